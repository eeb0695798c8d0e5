// Stand-in for the CPX Research survey SDK's transaction (not served by any registry here).
package com.makeopinion.cpxresearchlib.models;

public class TransactionItem {

    private String earningPublisher = "";

    public String getEarningPublisher() {
        return earningPublisher;
    }
}
