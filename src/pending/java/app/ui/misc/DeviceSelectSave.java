package app.ui.misc;

import android.content.SharedPreferences;
import android.view.View;

import com.welvorix.amazfitwatchface.models.DeviceSelector;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Collections;

/**
 * Marks one device as the only selected item and stores it as JSON under SELECTED_DEVICE.
 */
public final class DeviceSelectSave implements View.OnClickListener {
    public final tb.a_2 resetAllItemState;
    public final DeviceSelector device;
    public final tb.a_2 onItemSelected;

    public DeviceSelectSave(tb.a_2 resetAllItemState, DeviceSelector device, tb.a_2 onItemSelected) {
        this.resetAllItemState = resetAllItemState;
        this.device = device;
        this.onItemSelected = onItemSelected;
    }

    @Override
    public final void onClick(View it) {
        tb.a_2 resetAllItemState = this.resetAllItemState;
        DeviceSelector device = this.device;
        tb.a_2 onItemSelected = this.onItemSelected;
        ub.i_2.f("$resetAllItemState", resetAllItemState);
        ub.i_2.f("$device", device);
        ub.i_2.f("$onItemSelected", onItemSelected);
        // Clearing all items first keeps at most one device flagged selected.
        resetAllItemState.invoke();
        device.setSelected(true);
        SharedPreferences.Editor editor = fb.a_2.d().a.edit();
        // Serialize the selected device to JSON
        t9.i_2 gson = new t9.i_2(v9.f_2.y, t9.b_2.IDENTITY, Collections.emptyMap(), true, false, t9.u_2.DEFAULT,
                Collections.emptyList(), Collections.emptyList(), Collections.emptyList(), t9.v_2.DOUBLE,
                t9.v_2.LAZILY_PARSED_NUMBER);
        Class type = DeviceSelector.class;
        StringWriter stringWriter = new StringWriter();
        try {
            gson.e(device, type, gson.d(stringWriter));
        } catch (IOException e) {
            // Writing to a StringWriter should not fail with I/O errors; any that occurs is
            // rethrown unchecked.
            throw new t9.n_2(e);
        }
        // apply writes asynchronously, so onItemSelected may run before the value reaches disk.
        editor.putString("SELECTED_DEVICE", stringWriter.toString()).apply();
        onItemSelected.invoke();
    }
}
