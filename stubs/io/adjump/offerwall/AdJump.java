// Stand-in for the AdJump offerwall SDK (not served by any registry here): init reports success, the wall is a Toast.
package io.adjump.offerwall;

import android.content.Context;
import android.widget.Toast;

public class AdJump {

    public interface InitialisationListener {
        void onInitialisationError(Exception e);

        void onInitialisationSuccess();
    }

    private final Context context;
    private final String userId;
    private boolean available;

    public AdJump(Context context, String accountId, String appId, String userId) {
        this.context = context;
        this.userId = userId;
    }

    public void initialize(InitialisationListener listener) {
        available = true;
        listener.onInitialisationSuccess();
    }

    public boolean isAvailable() {
        return available;
    }

    public void launchOfferWall() {
        Toast.makeText(context, "AdJump offerwall for user " + userId, Toast.LENGTH_SHORT).show();
    }
}
