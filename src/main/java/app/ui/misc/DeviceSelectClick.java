/*
 * Confirm-button listener for the device list. It takes the first DeviceSelector whose isSelected
 * equals TRUE, passes it to onDeviceSelected and closes the bottom sheet. If no entry is flagged,
 * the click does nothing and the sheet stays open.
 */
package app.ui.misc;

import android.view.View;

import com.welvorix.amazfitwatchface.models.DeviceSelector;

import androidx.appcompat.app.AppCompatDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import kotlin.jvm.functions.Function1;
import runtime.Intrinsics;

import java.util.Iterator;
import java.util.List;

public final class DeviceSelectClick implements View.OnClickListener {
    public final List devices;
    public final Function1 onDeviceSelected;
    public final BottomSheetDialog bottomSheet;

    public DeviceSelectClick(List devices, Function1 onDeviceSelected, BottomSheetDialog bottomSheet) {
        this.devices = devices;
        this.onDeviceSelected = onDeviceSelected;
        this.bottomSheet = bottomSheet;
    }

    @Override
    public final void onClick(View it) {
        Iterable devices = this.devices;
        Function1 onDeviceSelected = this.onDeviceSelected;
        AppCompatDialog bottomSheet = this.bottomSheet;
        Intrinsics.checkNotNullParameter("$devices", devices);
        Intrinsics.checkNotNullParameter("$onDeviceSelected", onDeviceSelected);
        Intrinsics.checkNotNullParameter("$bottomSheet", bottomSheet);
        Object selected;
        Object obj;
        Iterator iterator = devices.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                selected = null;
                break;
            }

            obj = iterator.next();
            // Entries are checked in list order and the loop stops at the first match, so any
            // later flagged entries are ignored.
            if(Intrinsics.areEqual(((DeviceSelector) obj).isSelected(), Boolean.TRUE)) {
                selected = obj;
                break;
            }
        }
        // selected stays null when the iterator runs out without a match, which includes an empty
        // list.
        DeviceSelector selector = (DeviceSelector) selected;
        if (selector != null) {
            // The callback runs before dismiss, so the sheet is still showing while the choice is
            // saved.
            onDeviceSelected.invoke(selector);
            bottomSheet.dismiss();
        }
    }
}
