// Stand-in for the Adscend Media offerwall SDK's screen (not served by any registry here): a plain text screen.
package com.adscendmedia.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class OffersActivity extends Activity {

    public static Intent getIntentForOfferWall(Context context, String publisherId, String adwallId, String userId) {
        Intent intent = new Intent(context, OffersActivity.class);
        intent.putExtra("publisher_id", publisherId);
        intent.putExtra("adwall_id", adwallId);
        intent.putExtra("user_id", userId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        // The publisher id goes unread here, while the real Adscend offerwall uses it to load
        // offers.
        text.setText("Adscend offerwall " + getIntent().getStringExtra("adwall_id")
                + " for user " + getIntent().getStringExtra("user_id"));
        setContentView(text);
    }
}
