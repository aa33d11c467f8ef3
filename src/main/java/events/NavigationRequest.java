package events;

/** The EventBus event posted when the app-open ad flow has finished. */
public final class NavigationRequest {
}
