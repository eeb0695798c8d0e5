package com.mp.rewardsathi.SDKs;

import android.app.Application;

import com.makeopinion.cpxresearchlib.CPXResearch;

/**
 * The app's Application. Holds the one CPXResearch instance that CPX_SDK uses.
 */
public class CPXApplication extends Application {

    private CPXResearch cpxResearch;

    @Override
    public void onCreate() {
        super.onCreate();
        cpxResearch = new CPXResearch(this);
    }

    public CPXResearch getCpxResearch() {
        return cpxResearch;
    }
}
