/*
 * Lets the user redeem a giveaway code and reach the app's social channels. The code field
 * uppercases input. claimCode trims it, rejects an empty value, shows a loading dialog and posts
 * it as promocode. On a "true" status it stores the returned balance and total earning through
 * Constant and plays the confetti view. The server's message is shown as a toast in both outcomes.
 * Three cards open links read from Constant at tap time.
 */
package com.mp.rewardsathi.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mp.rewardsathi.R;
import com.mp.rewardsathi.utils.BaseUrl;
import com.mp.rewardsathi.utils.Constant;
import com.mp.rewardsathi.utils.DialogManager;
import com.mp.rewardsathi.utils.VolleyUtils;
import com.mp.rewardsathi.view.ConfettiView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GiveawayCodeActivity extends AppCompatActivity {

    private EditText giveawayCodeInput;
    private Button claimButton;
    private ImageView image;
    private ConfettiView confettiView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_giveaway_code);

        giveawayCodeInput = findViewById(R.id.giveawayCodeInput);
        claimButton = findViewById(R.id.claimButton);
        confettiView = findViewById(R.id.confettiView);
        image = findViewById(R.id.imageView);
        // Each setImageResource call replaces the previous drawable, so after these six calls the
        // view shows icon_signup.
        image.setImageResource(R.drawable.ic_refer_percent);
        image.setImageResource(R.drawable.ic_refer_signup);
        image.setImageResource(R.drawable.ic_refer_task);
        image.setImageResource(R.drawable.ic_refer_withdrawal);
        image.setImageResource(R.drawable.icon_gift);
        image.setImageResource(R.drawable.icon_signup);


        // The AllCaps filter converts typed letters to upper case, so for example "win50" is
        // entered and sent as "WIN50".
        giveawayCodeInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        claimButton.setOnClickListener(v -> claimCode());

        // The links are read inside the listeners, so each tap uses the value stored at that
        // moment rather than the value at onCreate.
        findViewById(R.id.telegramCard).setOnClickListener(v -> openUrl(Constant.getString(this, "TELEGRAM_LINK")));
        findViewById(R.id.whatsappCard).setOnClickListener(v -> openUrl(Constant.getString(this, "WHATSAPP_LINK")));
        findViewById(R.id.instagramCard).setOnClickListener(v -> openUrl(Constant.getString(this, "INSTAGRAM_LINK")));

        giveawayCodeInput.clearFocus();
        // Customize confetti animation
        confettiView.setAnimationDuration(3000L); // 3 seconds
        confettiView.setSpeedFactor(0.5f);
    }

    private void claimCode() {
        String code = giveawayCodeInput.getText().toString().trim();
        // Trimming first means a code of only spaces counts as empty and sends no request.
        if (code.isEmpty()) {
            Toast.makeText(this, "Please enter Giveaway Code", Toast.LENGTH_SHORT).show();
            return;
        }
        DialogManager.showLoadingDialog(this);
        Map<String, String> params = new HashMap<>();
        params.put("promocode", code);
        BaseUrl baseUrl = new BaseUrl();
        VolleyUtils.makePostRequest(this, baseUrl.getPromoCodeClaimUrl(), params, response -> {
            // The loading dialog is dismissed before parsing, so it closes on both the success and
            // the failure status.
            DialogManager.dismissLoadingDialog();
            if (response.getString("status").equals("true")) {
                JSONObject data = response.getJSONObject("data");
                // Stores the server's new balance and total earning under the USER_BALANCE and
                // USER_TOTAL_EARNING keys.
                Constant.setString(this, "USER_BALANCE", data.getString("balance"));
                Constant.setString(this, "USER_TOTAL_EARNING", data.getString("total_earning"));
                
                // Show confetti animation
                confettiView.setVisibility(View.VISIBLE);
                confettiView.start();
                Toast.makeText(this, response.getString("msg"), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, response.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app opens an unset or unparsable link, so the tap opens nothing.
        }
    }
}
