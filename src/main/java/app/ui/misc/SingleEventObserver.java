/*
 * Wrapper observer that SingleLiveEvent registers. On each change it forwards the value to the
 * wrapped observer only when the event's pending flag is set, and it clears that flag atomically
 * in the same step.
 */
package app.ui.misc;

import androidx.lifecycle.Observer;

import runtime.Intrinsics;

public final class SingleEventObserver implements Observer {
    public final SingleLiveEvent owner;
    public final Observer observer;

    public SingleEventObserver(SingleLiveEvent singleLiveEvent, Observer observer) {
        this.owner = singleLiveEvent;
        this.observer = observer;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object t) {
        SingleLiveEvent singleLiveEvent = this.owner;
        Observer observer = this.observer;
        // When several wrappers watch one event, only the first to win compareAndSet is notified,
        // and the others see false and skip the value.
        Intrinsics.checkNotNullParameter("this$0", singleLiveEvent);
        Intrinsics.checkNotNullParameter("$observer", observer);
        // Forward only the first notification after each new value.
        if (singleLiveEvent.pending.compareAndSet(true, false)) {
            observer.onChanged(t);
        }
    }
}
