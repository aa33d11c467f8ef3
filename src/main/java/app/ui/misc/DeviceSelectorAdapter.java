/*
 * RecyclerView adapter that shows one row per device with its icon and name, highlighting rows
 * whose selected flag is TRUE. onCreateViewHolder inflates the row layout and wraps it in a
 * binding. onBindViewHolder then fills that binding from the device at the given position. Each
 * bind sets the row click to a DeviceSelectSave built from the device and from a
 * ClearSelectionAction and a RefreshAction over this adapter. Both actions end by notifying the
 * adapter, so every row is rebound from the list.
 */
package app.ui.misc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvorix.amazfitwatchface.models.DeviceSelector;
import com.welvorix.amazfitwatchface.trex.R;

import java.util.List;

import binding.ItemDeviceSelectorBinding;
import runtime.Intrinsics;
import util.ViewUtils;

public final class DeviceSelectorAdapter extends RecyclerView.Adapter<DeviceSelectorAdapter.DeviceViewHolder> {

  public Context context;

  /**
   * ClearSelectionAction iterates this list, and getItemCount and onBindViewHolder read it by
   * index.
   */
  public final List<DeviceSelector> devices;

  public DeviceSelectorAdapter(Context context, List<DeviceSelector> devices) {
    Intrinsics.checkNotNullParameter("context", context);
    this.devices = devices;
    this.context = context;
  }

  @Override
  public final int getItemCount() {
    return devices.size();
  }

  public static final class DeviceViewHolder extends RecyclerView.ViewHolder {

    public final ItemDeviceSelectorBinding binding;

    public DeviceViewHolder(ItemDeviceSelectorBinding binding) {
      super((RelativeLayout) binding.root);
      this.binding = binding;
    }
  }

  /**
   * Holds only the binding from the latest onCreateViewHolder call; binding uses the copy kept in
   * each holder instead.
   */
  public ItemDeviceSelectorBinding binding;

  @Override
  public final void onBindViewHolder(DeviceViewHolder holder, int position) {
    Context context = this.context;
    DeviceSelector device = devices.get(position);
    // New action objects are made on every bind, and they hold this adapter rather than the
    // position.
    ClearSelectionAction unselectAll = new ClearSelectionAction(this);
    RefreshAction refresh = new RefreshAction(this);

    Intrinsics.checkNotNullParameter("context", context);
    // A selected flag that is null or FALSE gives an unselected row, because areEqual compares it
    // with TRUE.
    Intrinsics.checkNotNullParameter("device", device);

    ((ImageView) holder.binding.ivDeviceImage).setImageDrawable(context.getDrawable(device.getIconDrawableId()));
    ((TextView) holder.binding.tvDeviceName).setText(device.getName());
    ((RelativeLayout) holder.binding.root).setSelected(Intrinsics.areEqual(device.isSelected(), Boolean.TRUE));
    ((RelativeLayout) holder.binding.root).setOnClickListener(new DeviceSelectSave(unselectAll, device, refresh));
  }

  @Override
  public final DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    Intrinsics.checkNotNullParameter("parent", parent);
    // Inflated with a null parent, so the row's layout params are not taken from the RecyclerView.
    View view = LayoutInflater.from(context).inflate(R.layout.item_device_selector, null, false);
    // id tracks the view being looked up, so the exception below names the first one that is
    // missing.
    int id = R.id.ivDeviceImage;
    ImageView ivDeviceImage = (ImageView) ViewUtils.findChildViewById(view, R.id.ivDeviceImage);
    if (ivDeviceImage != null) {
      id = R.id.tvDeviceName;
      TextView tvDeviceName = (TextView) ViewUtils.findChildViewById(view, R.id.tvDeviceName);
      if (tvDeviceName != null) {
        RelativeLayout layout = (RelativeLayout) view;
        this.binding = new ItemDeviceSelectorBinding(layout, ivDeviceImage, tvDeviceName);
        ItemDeviceSelectorBinding binding = this.binding;
        if (binding == null) {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          throw null;
        }
        return new DeviceViewHolder(binding);
      }
    }
    // Reached when either child view is absent from the inflated layout, and the message carries
    // that view's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
  }
}
