/*
 * Connects the CPX Research survey SDK to the app. A static method opens the survey list from any
 * activity. An instance is bound to the CPXApplication that owns the CPXResearch object; it
 * registers itself as the listener, turns on survey visibility and inserts styled survey cards
 * into a container. The listener callbacks only write debug log lines, and none of them changes
 * app state.
 */
package com.mp.rewardsathi.SDKs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.ViewGroup;

import com.makeopinion.cpxresearchlib.CPXResearchListener;
import com.makeopinion.cpxresearchlib.models.CPXCardConfiguration;
import com.makeopinion.cpxresearchlib.models.CPXCardStyle;
import com.makeopinion.cpxresearchlib.models.TransactionItem;
import com.mp.rewardsathi.R;

import java.util.List;

public class CPX_SDK implements CPXResearchListener {

    private final CPXApplication app;

    public CPX_SDK(CPXApplication app) {
        this.app = app;
    }

    /**
     * Gets the CPXResearch object from the activity's Application. The cast throws
     * ClassCastException when the app's Application class is not a CPXApplication. A null activity
     * or a null CPXResearch only logs an error.
     */
    public static void showCPXCOfferwall(Activity context) {//pass the context were you want to open the offerwall

        if (context != null) {
            CPXApplication app = (CPXApplication) context.getApplication();
            if (app != null && app.getCpxResearch() != null) {
                app.getCpxResearch().openSurveyList(context);//use this line to open the offerwall
            } else {
                Log.e("CPX_SDK", "Failed to open survey list: CPXResearch instance is null");
            }
        } else {
            Log.e("CPX_SDK", "Failed to open survey list: Activity is null");
        }
    }

    /**
     * Unlike showCPXCOfferwall, this does not null-check getCpxResearch(), so the app's
     * CPXResearch object must exist before this is called.
     */
    public void initializeCPX(Context context, Activity activity, ViewGroup container) {
        app.getCpxResearch().registerListener(this);//register the listener
        app.getCpxResearch().setSurveyVisibleIfAvailable(true, activity);
        insertCPXCardsIntoView(context, activity, container);
    }

    private void insertCPXCardsIntoView(Context context, Activity activity, ViewGroup container) {
        CPXCardConfiguration.Builder builder = new CPXCardConfiguration.Builder();
        // Card colors are parsed from hex strings, and the coin drawable stands in for the
        // currency name, which is hidden.
        CPXCardConfiguration configuration = builder
                .accentColor(Color.parseColor("#4800AA"))
                .backgroundColor(Color.parseColor("#FFFFFF"))
                .starColor(Color.parseColor("#FFAA00"))
                .inactiveStarColor(Color.parseColor("#838393"))
                .textColor(Color.parseColor("#8E8E93"))
                .dividerColor(Color.parseColor("#5A7DFE"))
                .cornerRadius(4f)
                .cpxCardStyle(CPXCardStyle.DEFAULT)
                .fixedCPXCardWidth(146)
                .currencyPrefixImage(R.drawable.ic_coin)
                .hideCurrencyName(true)
                .build();
        app.getCpxResearch().insertCPXResearchCardsIntoContainer(activity, container, configuration);
    }

    @Override
    public void onSurveysDidClose() {
        // Handle survey close event
        Log.d("CPX_SDK", "Surveys did close.");
    }

    @Override
    public void onSurveysDidOpen() {
        // Handle survey open event
        Log.d("CPX_SDK", "Surveys did open.");
    }

    @Override
    public void onSurveysUpdated() {
        // Handle survey updated event
        Log.d("CPX_SDK", "Surveys updated: " + app.getCpxResearch().getSurveys());
    }

    @Override
    public void onSurveyDidClose() {
        // Handle survey closed event
        Log.d("CPX_SDK", "Single survey closed.");
    }

    @Override
    public void onSurveyDidOpen() {
        // Handle survey opened event
        Log.d("CPX_SDK", "Single survey opened.");
    }

    /**
     * Logs the item count, then each item's publisher earning, one line per item.
     */
    @Override
    public void onTransactionsUpdated(List<TransactionItem> transactionItems) {
        // Handle transactions update event
        Log.d("CPX_SDK", String.format("Transactions updated with %d items", transactionItems.size()));
        for (TransactionItem item : transactionItems) {
            Log.d("CPX_SDK", item.getEarningPublisher());
        }
    }
}
