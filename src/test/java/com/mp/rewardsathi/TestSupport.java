package com.mp.rewardsathi;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import backend.BackendServer;

import com.squareup.picasso.PicassoProvider;

import com.mp.rewardsathi.activity.HistoryActivity;
import com.mp.rewardsathi.activity.MainActivity;
import com.mp.rewardsathi.utils.AppDataManager;
import com.mp.rewardsathi.utils.BaseUrl;
import com.mp.rewardsathi.utils.Constant;
import com.mp.rewardsathi.utils.VolleyUtils;

import java.lang.reflect.Field;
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

    /** Clicks sign-in and hands the sign-in screen's result back, as Google's would be. */
    protected static ShadowActivity signInWith(Activity activity, Intent result) {
        activity.findViewById(R.id.btn_login).performClick();
        ShadowActivity shadow = shadowOf(activity);
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK, result);
        return shadow;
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

    /** Sends a request through VolleyUtils as the saved user and returns the reply. */
    protected JSONObject post(String url, String... params) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < params.length; i += 2) map.put(params[i], params[i + 1]);
        JSONObject[] reply = new JSONObject[1];
        VolleyUtils.makePostRequest(context, url, map, r -> reply[0] = r);
        waitFor(() -> reply[0] != null);
        return reply[0];
    }

    /** The signed-in user's referral code from the saved app data. */
    protected String referralCode() throws Exception {
        return new JSONObject(AppDataManager.getJsonSection(context, "refer_info")).getString("referral_code");
    }

    /** Opens the history screen on a page and returns the page's view once its history has loaded. */
    protected View openPage(int position) {
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, new Intent(context, HistoryActivity.class)).setup().get();
        ((ViewPager2) history.findViewById(R.id.viewPager)).setCurrentItem(position, false);
        FragmentManager fragments = history.getSupportFragmentManager();
        waitFor(() -> fragments.findFragmentByTag("f" + position) != null && fragments.findFragmentByTag("f" + position)
                .requireView().findViewById(R.id.loadingView).getVisibility() == View.GONE);
        return fragments.findFragmentByTag("f" + position).requireView();
    }

    /**
     * Pulls to refresh: runs the listener set on the SwipeRefreshLayout in (or being) the view. A real
     * pull's end waits on a spinner animation that never runs under Robolectric.
     */
    public static void refresh(View view) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(view.findViewById(R.id.swipeRefreshLayout))).onRefresh();
    }

    /** Lays the list out and returns the item view at the position. */
    public static View row(RecyclerView list, int position) {
        list.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(4000, MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of the TextView with the id under the parent. */
    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The drawable resource the ImageView with the id under the parent shows. */
    public static int iconRes(View parent, int id) {
        return shadowOf(((ImageView) parent.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
