package ads;

import events.EventBus;
import navigation.NavigationRequest;

/**
 * Turns the end of the app open ad flow, whether it was shown or failed, into one navigation
 * event.
 */
public final class ShowCompleteNavigator implements AppOpenManager.OnShowAdCompleteListener {

    @Override
    public void onShowAdComplete() {
        // Publish a navigation request once the app open ad flow has finished.
        EventBus.getInstance().post(new NavigationRequest());
    }
}
