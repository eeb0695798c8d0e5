package com.mp.rewardsathi.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.mp.rewardsathi.R;

/**
 * Fragment for the rewards section.
 */
public class RewardFragment extends Fragment {

    /**
     * Inflates the rewards layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate layout
        return inflater.inflate(R.layout.fragment_reward, container, false);
    }
}
