// Stand-in for the CPX Research survey SDK's listener (not served by any registry here).
package com.makeopinion.cpxresearchlib;

import com.makeopinion.cpxresearchlib.models.TransactionItem;

import java.util.List;

public interface CPXResearchListener {
    void onSurveysDidClose();

    void onSurveysDidOpen();

    void onSurveysUpdated();

    void onSurveyDidClose();

    void onSurveyDidOpen();

    void onTransactionsUpdated(List<TransactionItem> transactionItems);
}
