/*
 * Shows dialogs over the given context. The loading dialog lives in a static field, so any code
 * can close it without holding a reference. The rules dialog can be cancelled, and its text comes
 * from saved preferences.
 */
package com.mp.rewardsathi.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import com.mp.rewardsathi.R;

/**
 * One shared loading dialog, and the weekly reward rules dialog.
 */
public class DialogManager {

    private static Dialog loadingDialog;

    public static void showLoadingDialog(Context context) {
        // Closing any earlier dialog first keeps at most one loading dialog on screen. Without it,
        // an older dialog would be left open when the field is overwritten.
        dismissLoadingDialog();
        loadingDialog = new Dialog(context);
        loadingDialog.setContentView(R.layout.dialog_loading);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();
    }

    public static void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // The field is cleared even when the dialog was not showing, so a later dismiss does
        // nothing.
        loadingDialog = null;
    }

    /**
     * States the saved weekly requirement, e.g. "Earn at least 50 points this week ...".
     */
    public static void showWeeklyRewardRuleDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_weeklyreward_rules);
        dialog.setCancelable(true);
        TextView subtitle = dialog.findViewById(R.id.subtitle);
        subtitle.setText("Earn at least " + Constant.getString(context, "REQUIRED_BALANCE_FOR_WEEKLY_REWARD")
                + " points this week to unlock the weekly reward. It can be claimed once a week.");
        dialog.show();
    }
}
