/*
 * Decides on launch, from the saved IS_LOGIN value, whether to skip straight to the main screen or
 * show sign-in. The login button starts a Google sign-in whose result returns through
 * onActivityResult, which hands the account to login. The server's reply either fills the saved
 * user values and opens the main screen or shows the server's message; the values saved here let
 * the next launch skip sign-in.
 */
package com.mp.rewardsathi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.mp.rewardsathi.R;
import com.mp.rewardsathi.utils.BaseUrl;
import com.mp.rewardsathi.utils.Constant;
import com.mp.rewardsathi.utils.DialogManager;
import com.mp.rewardsathi.utils.VolleyUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The launcher: Google sign-in with an optional referral code, then the login request. A user
 * already signed in goes straight to the main screen.
 */
public class LoginActivity extends AppCompatActivity {

    private static final int RC_SIGN_IN = 100;
    private EditText referEditText;
    private GoogleSignInClient googleSignInClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked before setContentView so a signed-in user never builds the login layout; the
        // return stops the rest of onCreate on a finishing activity.
        if (Constant.getString(this, "IS_LOGIN").equals("TRUE")) {
            openMainActivity();
            return;
        }
        setContentView(R.layout.activity_login);
        referEditText = findViewById(R.id.refer_edittext);
        // The email is requested because login sends it to the server.
        googleSignInClient = GoogleSignIn.getClient(this,
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build());
        findViewById(R.id.btn_login).setOnClickListener(v ->
                startActivityForResult(googleSignInClient.getSignInIntent(), RC_SIGN_IN));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are ignored; getResult throws ApiException when sign-in fails, and
        // its status code is shown.
        if (requestCode == RC_SIGN_IN) {
            try {
                login(GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class));
            } catch (ApiException e) {
                Toast.makeText(this, "Google sign-in failed (" + e.getStatusCode() + ")", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void login(GoogleSignInAccount account) {
        Map<String, String> params = new HashMap<>();
        params.put("email", account.getEmail());
        // A missing display name or photo is sent as an empty string; the referral code is trimmed
        // and may be empty.
        params.put("name", account.getDisplayName() == null ? "" : account.getDisplayName());
        params.put("photo", account.getPhotoUrl() == null ? "" : account.getPhotoUrl().toString());
        params.put("refer_code", referEditText.getText().toString().trim());
        DialogManager.showLoadingDialog(this);
        VolleyUtils.makePostRequest(this, new BaseUrl().getLoginUrl(), params, response -> {
            // Dismissed before the status is read, so the dialog closes on both success and
            // refusal; IS_LOGIN is written last, after the user values.
            DialogManager.dismissLoadingDialog();
            if (response.getString("status").equals("true")) {
                JSONObject data = response.getJSONObject("data");
                Constant.setString(this, "USER_ID", data.getString("user_id"));
                Constant.setString(this, "USER_GMAIL", data.getString("email"));
                Constant.setString(this, "USER_NAME", data.getString("name"));
                Constant.setString(this, "PROFILE_PIC", data.getString("picture"));
                Constant.setString(this, "IS_LOGIN", "TRUE");
                openMainActivity();
            } else {
                Toast.makeText(this, response.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void openMainActivity() {
        // finish removes the login screen so Back from the main screen does not return to it.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
