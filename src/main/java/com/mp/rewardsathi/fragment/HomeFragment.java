/*
 * Drives the home screen: it shows the stored balance, fills three lists, and sends taps to
 * partner offerwalls, in-app activities or external links. The featured and task partner lists are
 * hard-coded, and their click handlers switch on the item title to reach an SDK call or a Custom
 * Tab URL that carries the stored USER_ID. Quick tasks come from the "quick_tasks" JSON section.
 * Tapping one opens its URL for a result, and returning posts the adapter's last tapped task title
 * to the claim endpoint, whose reply updates the stored balance and total earnings. onResume
 * re-reads the stored balance into the header.
 */
package com.mp.rewardsathi.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mp.rewardsathi.R;
import com.mp.rewardsathi.SDKs.Adjump_SDK;
import com.mp.rewardsathi.SDKs.Adscend_SDK;
import com.mp.rewardsathi.SDKs.CPX_SDK;
import com.mp.rewardsathi.SDKs.Pubscale_SDK;
import com.mp.rewardsathi.activity.MainActivity;
import com.mp.rewardsathi.activity.WalletActivity;
import com.mp.rewardsathi.activity.WeeklyRewardActivity;
import com.mp.rewardsathi.adapter.FeaturedPartnerAdapter;
import com.mp.rewardsathi.adapter.QuickTaskAdapter;
import com.mp.rewardsathi.adapter.TaskPartnerAdapter;
import com.mp.rewardsathi.model.FeaturePartnerModel;
import com.mp.rewardsathi.model.QuickTask;
import com.mp.rewardsathi.model.TaskPartnerModel;
import com.mp.rewardsathi.utils.AppDataManager;
import com.mp.rewardsathi.utils.BaseUrl;
import com.mp.rewardsathi.utils.Constant;
import com.mp.rewardsathi.utils.VolleyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.youmi.overseas.android.YoumiOffersWallSdk;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment {
    /**
     * These are the values of a card's "click_action" field that handleClickAction recognises; any
     * other value matches no case and does nothing.
     */
    private static final String CLICK_ACTION_URL = "url";
    private static final String CLICK_ACTION_IN_APP = "in_app";
    /**
     * Request code for quick-task launches; onActivityResult claims a task only for results
     * carrying this code.
     */
    private static final int QUICK_TASK_REQUEST_CODE = 1001;
    /**
     * Held as a field because onActivityResult asks it which task was tapped last.
     */
    private QuickTaskAdapter quickTaskAdapter;

    private RecyclerView featuredPartnersRecyclerView;
    private RecyclerView taskPartnersRecyclerView;
    private RecyclerView quickTasksRecyclerView;
    private TextView balanceTxt;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every view field is bound before the setup calls below, since each setup method writes
        // an adapter into one of them.
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        // Initialize views
        balanceTxt = view.findViewById(R.id.balanceTxt);
        featuredPartnersRecyclerView = view.findViewById(R.id.featuredPartnersRecyclerView);
        taskPartnersRecyclerView = view.findViewById(R.id.taskPartnersRecyclerView);
        quickTasksRecyclerView = view.findViewById(R.id.quickTasksRecyclerView);

        // Set up card click listeners
        view.findViewById(R.id.giveway_code_card).setOnClickListener(v -> {
            startActivity(new Intent(getContext(), WeeklyRewardActivity.class));
            // Called right after startActivity so the fade pair applies to this transition.
            requireActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        });

        // Goes straight to the CPX offerwall, the same handler a "CPX Research" partner title
        // reaches.
        view.findViewById(R.id.cpx_card).setOnClickListener(v -> handleCPXClick());

        View redeemButton = view.findViewById(R.id.redeemButton);
        redeemButton.setOnClickListener(view1 -> {
            startActivity(new Intent(requireActivity(), WalletActivity.class));
            requireActivity().overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
        });
        // Setup RecyclerViews
        setupFeaturedPartners();
        setupTaskPartners();
        // Assigns quickTaskAdapter, which onActivityResult later reads to find the tapped task.
        setupQuickTasks();



        return view;
    }

    /**
     * The titles given here are the keys handleFeaturedPartnerClick switches on, so renaming a
     * title stops its tap from opening the partner.
     */
    private void setupFeaturedPartners() {
        List<FeaturePartnerModel> partners = new ArrayList<>();
        partners.add(new FeaturePartnerModel(R.drawable.icon_pubscale, "Pubscale", "Complete Offers", R.color.pubscale_color));
        partners.add(new FeaturePartnerModel(R.drawable.icon_timewall, "TimeWall", "Complete Offers", R.color.timewall_color));
        partners.add(new FeaturePartnerModel(R.drawable.icon_wannad, "Wannad", "Complete Offers", R.color.wannad_color));

        FeaturedPartnerAdapter partnerAdapter = new FeaturedPartnerAdapter(partners, getContext());
        featuredPartnersRecyclerView.setAdapter(partnerAdapter);

        partnerAdapter.setOnItemClickListener(this::handleFeaturedPartnerClick);

    }

    private void setupTaskPartners() {
        List<TaskPartnerModel> taskPartners = new ArrayList<>();
        taskPartners.add(new TaskPartnerModel(R.drawable.icon_youmi, "Youmi", "⭐⭐⭐⭐⭐", R.color.youmi_color));
        taskPartners.add(new TaskPartnerModel(R.drawable.icon_adjump, "Adjump", "⭐⭐⭐", R.color.adjump_color));

        TaskPartnerAdapter taskAdapter = new TaskPartnerAdapter(taskPartners, getContext());
        taskPartnersRecyclerView.setAdapter(taskAdapter);

        taskAdapter.setOnItemClickListener(this::handleClickTaskPartner);

    }

    /**
     * Matches the exact title string; an unmatched title falls through and the tap does nothing.
     */
    private void handleFeaturedPartnerClick(FeaturePartnerModel partner) {

        switch (partner.getTitle()) {
            case "TimeWall":
                handleTimewallClick();
                break;
            case "Wannad":
                handleWannadClick();
                break;

            case "CPX Research":
                handleCPXClick();
                break;
            case "Youmi":
                handleYoumiClick();
                break;
            case "Adscend":
                handleAdscendClick();
                break;
            case "Pubscale":
                handlePubscaleClick();
                break;

        }
    }

    private void handleAdjumpClick() {
        Adjump_SDK.lounchAdjumpOfferwall(getContext());
    }

    /**
     * Same dispatch as the featured list, plus MMWall and Adjump; unmatched titles are ignored.
     */
    private void handleClickTaskPartner(TaskPartnerModel partner) {
        switch (partner.getTitle()) {
            case "TimeWall":
                handleTimewallClick();
                break;
            case "Wannad":
                handleWannadClick();
                break;
            case "MMWall":
                handleMMWallClick();
                break;
            case "CPX Research":

                handleCPXClick();
                break;
            case "Youmi":
                handleYoumiClick();
                break;
            case "Adscend":
                handleAdscendClick();
                break;
            case "Pubscale":
                handlePubscaleClick();
                break;
            case "Adjump":
                handleAdjumpClick();
                break;
        }
    }

    /**
     * Appends the stored USER_ID to the wall URL and opens it in a Custom Tab with the page title
     * shown and an orange toolbar.
     */
    private void handleWannadClick() {
        String wannadUrl = "https://earn.wannads.com/wall?apiKey=YOUR_WANNADS_API_KEY&userId=" + Constant.getString(getContext(), "USER_ID");
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setShowTitle(true);
        builder.setToolbarColor(ContextCompat.getColor(getContext(), R.color.orange_color));
        CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.launchUrl(getContext(), Uri.parse(wannadUrl));
    }

    /**
     * Same Custom Tab setup as Wannad, with the user id carried in the u parameter.
     */
    private void handleMMWallClick() {

        String mmWallUrl = "https://wall.make-money.top/?p=YOUR_MMWALL_PUBLISHER_ID&u=" + Constant.getString(getContext(), "USER_ID");
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setShowTitle(true);
        builder.setToolbarColor(ContextCompat.getColor(getContext(), R.color.orange_color));
        CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.launchUrl(getContext(), Uri.parse(mmWallUrl));
    }

    /**
     * Hands the stored USER_ID to the Youmi SDK, which opens its own wall.
     */
    private void handleYoumiClick() {
        YoumiOffersWallSdk.getInstance().startOffersWall(getContext(), Constant.getString(getContext(), "USER_ID"));
    }

    /**
     * Same Custom Tab pattern with a green toolbar, with the user id carried in the uid parameter.
     */
    private void handleTimewallClick() {
        String timeWallUrl = "https://timewall.io/users/login?oid=YOUR_TIMEWALL_OID&uid=" + Constant.getString(getContext(), "USER_ID");
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setShowTitle(true);
        builder.setToolbarColor(ContextCompat.getColor(getContext(), R.color.green_color));
        CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.launchUrl(getContext(), Uri.parse(timeWallUrl));
    }

    /**
     * All this tap does is call Adscend_SDK.initializeAdscendSDK with the current context.
     */
    private void handleAdscendClick() {
        Adscend_SDK.initializeAdscendSDK(getContext());
    }

    private void handlePubscaleClick() {
        // runOnUiThread runs the runnable at once when already on the main thread and posts it
        // otherwise, so the SDK call always runs on the main thread.
        getActivity().runOnUiThread(() -> Pubscale_SDK.showPubscaleOfferwall(getActivity()));
    }

    private void handleCPXClick() {
        getActivity().runOnUiThread(() -> CPX_SDK.showCPXCOfferwall(getActivity()));
    }

    /**
     * Reads click_action and action_data as strings; if either is missing, the JSONException is
     * printed and nothing opens.
     */
    private void handleActionCardClick(JSONObject card) {
        try {
            String clickAction = card.getString("click_action");
            String actionData = card.getString("action_data");
            handleClickAction(clickAction, actionData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * For "in_app", the activity class is resolved by name: with package name com.mp.rewardsathi
     * and action data "WalletActivity", it loads com.mp.rewardsathi.activity.WalletActivity. An
     * unknown name is printed as a ClassNotFoundException and nothing starts.
     */
    private void handleClickAction(String clickAction, String actionData) {
        switch (clickAction) {
            case CLICK_ACTION_URL:
                Intent webIntent = new Intent(Intent.ACTION_VIEW);
                webIntent.setData(Uri.parse(actionData));
                startActivity(webIntent);
                break;

            case CLICK_ACTION_IN_APP:
                try {
                    Class<?> activityClass = Class.forName(getContext().getPackageName() + ".activity." + actionData);
                    Intent intent = new Intent(getContext(), activityClass);
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Each entry must supply icon, color, title, subtitle, points and url as strings. A
     * JSONException stops the loop but keeps the tasks already added, so if the third of five
     * entries lacks url, two tasks are shown. The adapter is built even from an empty list.
     */
    private void setupQuickTasks() {
        List<QuickTask> quickTasks = new ArrayList<>();
        try {
            String quickTasksJson = AppDataManager.getJsonSection(getContext(), "quick_tasks");
            JSONArray quickTasksArray = new JSONArray(quickTasksJson);

            for (int i = 0; i < quickTasksArray.length(); i++) {
                JSONObject task = quickTasksArray.getJSONObject(i);
                // Resource ids are looked up by name in this package: an icon value of
                // "icon_youmi" resolves to R.drawable.icon_youmi, and a name with no matching
                // resource yields 0.
                int iconResId = getContext().getResources().getIdentifier(task.getString("icon"), "drawable", getContext().getPackageName());
                int bgColorResId = getContext().getResources().getIdentifier(task.getString("color"), "color", getContext().getPackageName());

                quickTasks.add(new QuickTask(
                        iconResId,
                        bgColorResId,
                        task.getString("title"),
                        task.getString("subtitle"),
                        task.getString("points"),
                        task.getString("url")
                ));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        quickTaskAdapter = new QuickTaskAdapter(getContext(), quickTasks);
        quickTasksRecyclerView.setAdapter(quickTaskAdapter);
        quickTaskAdapter.setOnItemClickListener(this::handleQuickTasksClick);
    }

    /**
     * Uses startActivityForResult so that returning from the task triggers the claim; if no app
     * can view the URL, a toast is shown instead.
     */
    private void handleQuickTasksClick(QuickTask task) {
        try {
            String actionData = task.getUrl();
            Intent webIntent = new Intent(Intent.ACTION_VIEW);
            webIntent.setData(Uri.parse(actionData));
            startActivityForResult(webIntent, QUICK_TASK_REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            // Handle error if no app can handle the intent
            Toast.makeText(getContext(), "No app found to handle this action", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Claim the last clicked quick task when returning from it
        if (requestCode == QUICK_TASK_REQUEST_CODE) {
            // resultCode is not checked, so any return carrying the quick-task code, cancelled or
            // not, claims the last tapped task; if no task was tapped, no request is sent.
            QuickTask task = quickTaskAdapter.getLastClickedTask();
            if (task != null) {
                handleVolleyOnQuickTask(task.getTitle());
            }
        }
    }

    /**
     * Success means a "status" string equal to "true". On success, the returned balance and
     * total_earning are stored, the main profile is refreshed and the server's msg is toasted; any
     * other status only toasts msg.
     */
    private void handleVolleyOnQuickTask(String taskTitle) {
        Map postParam = new HashMap<>();
        postParam.put("taskTitle", taskTitle);
        // Kept for the reply, which may come after this fragment has left its activity.
        Context context = getContext();

        VolleyUtils.makePostRequest(context,
                new BaseUrl().getQuickTaskClaimUrl(),
                postParam,
                response -> {
                    if (response.getString("status").equals("true")) {

                        JSONObject data = response.getJSONObject("data");
                        // These stored values are what updateBalance and the profile screen read
                        // back later.
                        Constant.setString(context, "USER_BALANCE", data.getString("balance"));
                        Constant.setString(context, "USER_TOTAL_EARNING", data.getString("total_earning"));
                        MainActivity.setupUserProfile(context);
                        Toast.makeText(context, response.getString("msg"), Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(context, response.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                }
        );

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the stored balance each time the fragment resumes, for example after returning
        // from the wallet.
        updateBalance();

    }

    private void updateBalance() {
        String balance = Constant.getString(getContext(), "USER_BALANCE");
        balanceTxt.setText(balance);
    }
}
