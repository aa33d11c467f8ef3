package binding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/** Views of layout item_device_selector, looked up by DeviceSelectorAdapter. */
public final class ItemDeviceSelectorBinding implements ViewBinding {
    public final RelativeLayout root;
    public final ImageView ivDeviceImage;
    public final TextView tvDeviceName;

    public ItemDeviceSelectorBinding(RelativeLayout root, ImageView ivDeviceImage, TextView tvDeviceName) {
        this.root = root;
        this.ivDeviceImage = ivDeviceImage;
        this.tvDeviceName = tvDeviceName;
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }
}
