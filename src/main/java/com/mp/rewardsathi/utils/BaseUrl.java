/*
 * Each server address is one base string with a fixed path appended. The base is read once per
 * instance, so a change to the system property only reaches BaseUrl objects created after it.
 */
package com.mp.rewardsathi.utils;

/**
 * Server addresses. The base comes from the "rewardsathi.base_url" system property and ends with
 * "/".
 */
public class BaseUrl {

    private final String base = System.getProperty("rewardsathi.base_url", "http://127.0.0.1:8765/");

    public String getLoginUrl() {
        return base + "api/login";
    }

    public String getUserProfileUrl() {
        return base + "api/user_profile";
    }

    public String getReferedUserUrl() {
        return base + "api/refered_users";
    }

    public String getPromoCodeClaimUrl() {
        return base + "api/promocode_claim";
    }

    public String getQuickTaskClaimUrl() {
        return base + "api/quick_task_claim";
    }

    public String getClaimWeeklyRewardUrl() {
        return base + "api/claim_weekly_reward";
    }

    public String getWithdrawalListUrl() {
        return base + "api/withdrawal_list";
    }

    public String getWithdrawalUrl() {
        return base + "api/withdraw";
    }

    public String getTransactionHistoryUrl() {
        return base + "api/transaction_history";
    }

    public String getWithdrawalHistoryUrl() {
        return base + "api/withdrawal_history";
    }

    /**
     * Image folder; the caller appends the file name.
     */
    public String getImageUrl() {
        return base + "images/";
    }
}
