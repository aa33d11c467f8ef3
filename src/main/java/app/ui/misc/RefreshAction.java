/*
 * Callback that only tells its adapter the whole data set changed, so every visible device row is
 * rebound from the current list; it returns Unit for Function0.
 */
package app.ui.misc;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RefreshAction extends Lambda implements Function0 {
  public final DeviceSelectorAdapter adapter;

  public RefreshAction(DeviceSelectorAdapter adapter) {
    super(0);
    this.adapter = adapter;
  }

  @Override // kotlin.jvm.functions.Function0
  public final Object invoke() {
    adapter.notifyDataSetChanged();
    return Unit.INSTANCE;
  }
}
