/*
 * LiveData that delivers each set value at most once: setValue raises the pending flag, and every
 * observer is wrapped in a SingleEventObserver, which consumes it.
 */
package app.ui.misc;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

import runtime.Intrinsics;

public final class SingleLiveEvent<T> extends MutableLiveData<T> {

  /**
   * Once a value is consumed the flag stays false, so LiveData's replay of the last value to a
   * newly active observer is dropped.
   */
  public final AtomicBoolean pending = new AtomicBoolean(false);

  @Override
  public final void observe(LifecycleOwner owner, Observer<? super T> observer) {
      Intrinsics.checkNotNullParameter("observer", observer);

      // This only warns; a second observer is still registered, but the shared flag lets just one
      // of them get each value.
      if (hasActiveObservers()) {
          Log.w("SingleLiveEvent", "Multiple observers registered but only one will be notified of changes.");
      }

      super.observe(owner, new SingleEventObserver(this, observer));
  }

  @Override
  public final void setValue(T t) {
    // The flag is set before super.setValue dispatches, so the wrappers see it as true during that
    // dispatch.
    pending.set(true);
    super.setValue(t);
  }
}
