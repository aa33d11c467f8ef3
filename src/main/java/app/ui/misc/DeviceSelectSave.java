/*
 * Row click listener that makes one device the selected entry and stores it. It runs
 * resetAllItemState, marks this device selected, and writes the device as Gson JSON under
 * SELECTED_DEVICE in shared preferences. Finally it calls onItemSelected so the caller can react.
 */
package app.ui.misc;

import android.content.SharedPreferences;
import android.view.View;

import com.welvorix.amazfitwatchface.models.DeviceSelector;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Collections;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import kotlin.jvm.functions.Function0;
import prefs.PrefHelper;
import runtime.Intrinsics;

public final class DeviceSelectSave implements View.OnClickListener {
    public final Function0 resetAllItemState;
    public final DeviceSelector device;
    public final Function0 onItemSelected;

    public DeviceSelectSave(Function0 resetAllItemState, DeviceSelector device, Function0 onItemSelected) {
        this.resetAllItemState = resetAllItemState;
        this.device = device;
        this.onItemSelected = onItemSelected;
    }

    @Override
    public final void onClick(View it) {
        Function0 resetAllItemState = this.resetAllItemState;
        DeviceSelector device = this.device;
        Function0 onItemSelected = this.onItemSelected;
        Intrinsics.checkNotNullParameter("$resetAllItemState", resetAllItemState);
        Intrinsics.checkNotNullParameter("$device", device);
        Intrinsics.checkNotNullParameter("$onItemSelected", onItemSelected);
        // The reset runs before setSelected(true), so this device ends up flagged whatever the
        // reset clears. The JSON written below therefore records it as selected.
        resetAllItemState.invoke();
        device.setSelected(true);
        SharedPreferences.Editor editor = PrefHelper.getInstance().prefs.edit();
        // Serialize the selected device to JSON
        Gson gson = new Gson();
        Class type = DeviceSelector.class;
        StringWriter stringWriter = new StringWriter();
        try {
            // The object is serialized by the declared type DeviceSelector. Any IOException from
            // the writer is rewrapped as Gson's unchecked JsonIOException.
            gson.toJson(device, type, gson.newJsonWriter(stringWriter));
        } catch (IOException e) {
            throw new JsonIOException(e);
        }
        // apply() writes to disk asynchronously, but the in-memory preferences already hold the
        // value when onItemSelected runs.
        editor.putString("SELECTED_DEVICE", stringWriter.toString()).apply();
        onItemSelected.invoke();
    }
}
