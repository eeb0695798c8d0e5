/*
 * Shows the user's stored picture, name, email and balance, links three social icons to stored
 * URLs, and lists five menu rows whose taps this fragment handles as the adapter's listener. Every
 * link is read from Constant at tap time and opened through openUrl. The "app_links" section is
 * parsed into appLinks when the view is created.
 */
package com.mp.rewardsathi.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mp.rewardsathi.R;
import com.mp.rewardsathi.activity.LoginActivity;
import com.mp.rewardsathi.activity.WalletActivity;
import com.mp.rewardsathi.adapter.ProfileItemAdapter;
import com.mp.rewardsathi.model.ProfileItem;
import com.mp.rewardsathi.utils.AppDataManager;
import com.mp.rewardsathi.utils.Constant;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ProfileFragment extends Fragment implements ProfileItemAdapter.OnItemClickListener {

    private RecyclerView profileItemsRecyclerView;
    private CircleImageView profileImage;
    private TextView nameText;
    private TextView emailText;
    private TextView pointsText;
    /**
     * Stays null until loadAppLinks parses successfully.
     */
    private JSONObject appLinks;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        
        profileImage = view.findViewById(R.id.profileImage);
        nameText = view.findViewById(R.id.nameText);
        emailText = view.findViewById(R.id.emailText);
        pointsText = view.findViewById(R.id.pointsText);
        profileItemsRecyclerView = view.findViewById(R.id.profileItemsRecyclerView);
        
        // Add click listeners
        view.findViewById(R.id.instagramIcon).setOnClickListener(v -> 
            openUrl(Constant.getString(getContext(), "INSTAGRAM_LINK")));
        view.findViewById(R.id.telegramIcon).setOnClickListener(v -> 
            openUrl(Constant.getString(getContext(), "TELEGRAM_LINK")));
        view.findViewById(R.id.whatsappIcon).setOnClickListener(v -> 
            openUrl(Constant.getString(getContext(), "WHATSAPP_LINK")));
        
        setupUserProfile();
        setupProfileItems();
        loadAppLinks();
        
        return view;
    }

    private void setupUserProfile() {
        // Load profile picture
        String profilePicUrl = Constant.getString(getContext(), "PROFILE_PIC");
        // Picasso is skipped for an empty URL. When it does load, icon_profile serves as both
        // placeholder and error image, so a failed load looks the same as no picture.
        if (!profilePicUrl.isEmpty()) {
            Picasso.get()
                .load(profilePicUrl)
                .placeholder(R.drawable.icon_profile)
                .error(R.drawable.icon_profile)
                .into(profileImage);
        }
        
        // Set user details
        nameText.setText(Constant.getString(getContext(), "USER_NAME"));
        emailText.setText(Constant.getString(getContext(), "USER_GMAIL"));
        
        // Set points
        String points = Constant.getString(getContext(), "USER_BALANCE");
        // USER_BALANCE is the same key the home screen's claim reply writes, but here it is read
        // only when the view is created.
        pointsText.setText(points);
    }

    /**
     * Row titles double as the switch keys in onItemClick, so renaming a row here requires
     * renaming the matching case there.
     */
    private void setupProfileItems() {
        List<ProfileItem> items = new ArrayList<>();
        items.add(new ProfileItem("Wallet", R.drawable.ic_wallet));
        items.add(new ProfileItem("Privacy Policy", R.drawable.ic_privacy));
        items.add(new ProfileItem("Terms of Service", R.drawable.ic_terms));
        items.add(new ProfileItem("Help & Support", R.drawable.ic_help));
        items.add(new ProfileItem("Logout", R.drawable.ic_logout));

        ProfileItemAdapter adapter = new ProfileItemAdapter(items, this);
        profileItemsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        profileItemsRecyclerView.setAdapter(adapter);
    }

    /**
     * On any failure, the trace is printed and appLinks keeps its earlier value, which is null on
     * first load.
     */
    private void loadAppLinks() {
        try {
            String jsonString = AppDataManager.getJsonSection(getContext(), "app_links");
            appLinks = new JSONObject(jsonString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(ProfileItem item) {
        // Rows whose title matches no case do nothing; the three link rows read their URL from
        // Constant at tap time.
        switch (item.getTitle()) {
            case "Wallet":
                startActivity(new Intent(getActivity(),WalletActivity.class));
                break;

            case "Privacy Policy":
                openUrl(Constant.getString(getContext(), "PRIVACY_POLICY_URL"));
                break;
                case "Terms of Service":
                openUrl(Constant.getString(getContext(), "TERMS_CONDITIONS_URL"));
                break;
            case "Help & Support":
                openUrl(Constant.getString(getContext(), "CONTACT_LINK"));
                break;
            case "Logout":
                // Logout only sets IS_LOGIN to "FALSE" and leaves the other stored user values in
                // place. NEW_TASK with CLEAR_TASK starts LoginActivity in a fresh task with the
                // existing activities removed, and finishing the host stops it from remaining.
                Constant.setString(getContext(), "IS_LOGIN", "FALSE");
                Intent loginIntent = new Intent(getContext(), LoginActivity.class);

                loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                startActivity(loginIntent);
                requireActivity().finish();
                break;
        }
    }

    /**
     * A null or empty link is ignored, so tapping an unset social or policy link does nothing; any
     * non-empty string is handed to ACTION_VIEW.
     */
    private void openUrl(String url) {
        if (url != null && !url.isEmpty()) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        }
    }
}
