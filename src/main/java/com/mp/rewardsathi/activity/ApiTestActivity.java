/*
 * Tests one API call from a button. ApiUtils is initialized in onCreate, before the button can
 * send anything. Each tap posts a fixed name and email map to a fixed URL through
 * makeSecurePostRequest and writes either the JSON response or the error text into resultTextView.
 */
package com.mp.rewardsathi.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mp.rewardsathi.R;
import com.mp.rewardsathi.utils.ApiUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ApiTestActivity extends AppCompatActivity {

    private static final String TAG = "ApiTestActivity";
    private TextView resultTextView;
    private Button testApiButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_api_test);

        resultTextView = findViewById(R.id.resultTextView);
        testApiButton = findViewById(R.id.testApiButton);
        
        // Initialize API utils
        ApiUtils.initialize(this);

        testApiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                testApiCall();
            }
        });
    }

    private void testApiCall() {
        Map<String, String> params = new HashMap<>();
        // Add your test parameters here
        params.put("name", "John Doe");
        params.put("email", "johndoe@example.com");

        ApiUtils.makeSecurePostRequest(this, "https://your-api-endpoint.com/api", params, new ApiUtils.ApiResponseListener() {
            @Override
            public void onResponse(final JSONObject response) {
                Log.d(TAG, "API Response: " + response.toString());
                // The view update goes through runOnUiThread because views may only be changed on
                // the main thread; if the callback already runs there, the Runnable runs at once.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        resultTextView.setText("Response: " + response.toString());
                    }
                });
            }

            @Override
            public void onError(final String error) {
                // Errors are logged and shown, but nothing disables the button, so each tap sends
                // another request.
                Log.e(TAG, "API Error: " + error);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        resultTextView.setText("Error: " + error);
                    }
                });
            }
        });
    }
}
