package ads;

import events.NavigationRequest;
import org.greenrobot.eventbus.EventBus;

/**
 * Turns the end of the app open ad flow, whether it was shown or failed, into one navigation
 * event.
 */
public final class ShowCompleteNavigator implements AppOpenManager.OnShowAdCompleteListener {

    @Override
    public void onShowAdComplete() {
        // Publish a navigation request once the app open ad flow has finished.
        EventBus.getDefault().post(new NavigationRequest());
    }
}
