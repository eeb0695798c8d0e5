package com.mp.rewardsathi;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

import com.squareup.picasso.PicassoProvider;

import com.mp.rewardsathi.activity.MainActivity;
import com.mp.rewardsathi.utils.BaseUrl;
import com.mp.rewardsathi.utils.Constant;
import com.mp.rewardsathi.utils.VolleyUtils;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;

/** Starts the backend stand-in for each test and points BaseUrl's setting at it. */
public abstract class TestSupport {

    protected BackendServer server;
    protected Context context;

    @Before
    public void startBackend() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("rewardsathi.base_url", "http://127.0.0.1:" + server.getPort() + "/");
        context = RuntimeEnvironment.getApplication();
        // Android installs the manifest's providers at start; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.mp.rewardsathi.com.squareup.picasso");
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /**
     * Signs a user in with the login request the sign-in screen sends, then loads the profile and
     * app data as the main screen does. Returns the user id.
     */
    protected String signIn(String email, String referCode) {
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("name", email.substring(0, email.indexOf('@')));
        params.put("photo", "");
        params.put("refer_code", referCode);
        Constant.setString(context, "APP_DATA", "");
        VolleyUtils.makePostRequest(context, new BaseUrl().getLoginUrl(), params, response -> {
            Constant.setString(context, "USER_ID", response.getJSONObject("data").getString("user_id"));
            Constant.setString(context, "IS_LOGIN", "TRUE");
            MainActivity.setupUserProfile(context);
        });
        waitFor(() -> !Constant.getString(context, "APP_DATA").isEmpty());
        return Constant.getString(context, "USER_ID");
    }

    /**
     * Runs the main looper, its clock moving with real time, until the condition holds; Volley
     * replies arrive there and Picasso delivers after a delay.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
