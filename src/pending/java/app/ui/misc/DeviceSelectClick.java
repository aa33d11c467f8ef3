package app.ui.misc;

import android.view.View;

import com.welvorix.amazfitwatchface.models.DeviceSelector;

import java.util.Iterator;
import java.util.List;

/**
 * Confirm handler: reports the first device flagged selected, then closes the sheet.
 */
public final class DeviceSelectClick implements View.OnClickListener {
    public final List devices;
    public final tb.l_2 onDeviceSelected;
    public final com.google.android.material.bottomsheet.b_2 bottomSheet;

    public DeviceSelectClick(List devices, tb.l_2 onDeviceSelected, com.google.android.material.bottomsheet.b_2 bottomSheet) {
        this.devices = devices;
        this.onDeviceSelected = onDeviceSelected;
        this.bottomSheet = bottomSheet;
    }

    @Override
    public final void onClick(View it) {
        Iterable devices = this.devices;
        tb.l_2 onDeviceSelected = this.onDeviceSelected;
        f.o_2 bottomSheet = this.bottomSheet;
        ub.i_2.f("$devices", devices);
        ub.i_2.f("$onDeviceSelected", onDeviceSelected);
        ub.i_2.f("$bottomSheet", bottomSheet);
        Object selected;
        Object obj;
        Iterator iterator = devices.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                selected = null;
                break;
            }

            obj = iterator.next();
            // Compared against Boolean.TRUE so a null selected flag counts as not selected.
            if(ub.i_2.a(((DeviceSelector) obj).isSelected(), Boolean.TRUE)) {
                selected = obj;
                break;
            }
        }
        DeviceSelector selector = (DeviceSelector) selected;
        // With no selected device the click does nothing and the sheet stays open.
        if (selector != null) {
            onDeviceSelected.invoke(selector);
            bottomSheet.dismiss();
        }
    }
}
