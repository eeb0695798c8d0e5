// Stand-in for the CPX Research survey SDK (not served by any registry here): the survey list is a Toast, the card a TextView.
package com.makeopinion.cpxresearchlib;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.makeopinion.cpxresearchlib.models.CPXCardConfiguration;

import java.util.ArrayList;
import java.util.List;

public class CPXResearch {

    private final List<CPXResearchListener> listeners = new ArrayList<>();

    public CPXResearch(Context context) {
    }

    public void registerListener(CPXResearchListener listener) {
        listeners.add(listener);
    }

    /** The stand-in shows no survey notice, so there is nothing to switch. */
    public void setSurveyVisibleIfAvailable(boolean visible, Activity activity) {
    }

    public void openSurveyList(Activity activity) {
        Toast.makeText(activity, "CPX Research surveys", Toast.LENGTH_SHORT).show();
        for (CPXResearchListener listener : listeners) {
            listener.onSurveysDidOpen();
        }
    }

    /** Adds one plain card in the configuration's colours, then tells the listeners. */
    public void insertCPXResearchCardsIntoContainer(Activity activity, ViewGroup container, CPXCardConfiguration configuration) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(configuration.getBackgroundColor());
        background.setCornerRadius(configuration.getCornerRadius());
        TextView card = new TextView(activity);
        card.setText("CPX Research surveys");
        card.setTextColor(configuration.getTextColor());
        card.setBackground(background);
        container.addView(card);
        for (CPXResearchListener listener : listeners) {
            listener.onSurveysUpdated();
        }
    }

    public List<Object> getSurveys() {
        return new ArrayList<>();
    }
}
