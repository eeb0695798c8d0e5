/*
 * Launches the API test screen under Robolectric, taps its test button and waits until the result
 * text begins with "Error: ", the outcome expected when the sample request gets no reply from its
 * endpoint.
 */
package com.mp.rewardsathi.activity;

import android.app.Activity;
import android.widget.TextView;

import com.mp.rewardsathi.R;
import com.mp.rewardsathi.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiTestActivityTest {

    @Test
    public void sampleRequestToUnreachableEndpointShowsError() {
        Activity a = Robolectric.setupActivity(ApiTestActivity.class);
        a.findViewById(R.id.testApiButton).performClick();
        TextView result = a.findViewById(R.id.resultTextView);
        TestSupport.waitFor(() -> result.getText().toString().startsWith("Error: "));
    }
}
