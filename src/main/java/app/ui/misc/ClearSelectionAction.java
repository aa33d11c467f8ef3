/*
 * Callback that marks every device in the adapter's list as not selected, then asks the adapter to
 * redraw all rows, and returns Unit as Function0 requires.
 */
package app.ui.misc;

import com.welvorix.amazfitwatchface.models.DeviceSelector;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ClearSelectionAction extends Lambda implements Function0 {
  public final DeviceSelectorAdapter adapter;

  public ClearSelectionAction(DeviceSelectorAdapter adapter) {
    super(0);
    this.adapter = adapter;
  }

  @Override // kotlin.jvm.functions.Function0
  public final Object invoke() {
    Iterator iterator = adapter.devices.iterator();
    while (iterator.hasNext()) {
      ((DeviceSelector) iterator.next()).setSelected(Boolean.FALSE);
    }
    // A single full refresh after the loop covers every row whose selected state may have changed.
    adapter.notifyDataSetChanged();
    return Unit.INSTANCE;
  }
}
