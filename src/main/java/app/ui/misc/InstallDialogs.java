/*
 * Builds the bottom sheets shown before a watch face is installed. showZeppWarning either
 * continues at once, when IGNORE_ZEPP_WARNING is set, or shows two download links with ignore and
 * ok buttons that both close the sheet and continue. showDeviceSelector shows a device list when
 * no folder number is stored or when forced, and it stores the confirmed device's values in
 * preferences. Both inflate a layout and look up each required child view, throwing
 * NullPointerException that names the first one missing.
 */
package app.ui.misc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvorix.amazfitwatchface.models.DeviceSelector;
import com.welvorix.amazfitwatchface.trex.R;

import androidx.viewbinding.ViewBindings;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import collections.ListHelper;
import io.buffer.BufferOps;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import prefs.PrefHelper;
import runtime.Intrinsics;

import java.util.List;

public final class InstallDialogs {
    public static void showZeppWarning(Context context, Function0 okClick) {
        // Once the ignore button has stored this flag, the sheet is skipped and okClick runs
        // straight away.
        if (PrefHelper.getBoolean("IGNORE_ZEPP_WARNING")) {
            okClick.invoke();
            return;
        }
        BottomSheetDialog bottomSheet = new BottomSheetDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_zepp_old_version_install, null, false);
        // Tracks the view being looked up so a missing one can be reported
        int viewId = R.id.btn_ignore;
        Button btnIgnore = (Button) ViewBindings.findChildViewById(view, R.id.btn_ignore);
        if (btnIgnore != null) {
            // viewId is advanced before each lookup, so when a lookup fails it holds the id of the
            // view that was not found.
            viewId = R.id.btn_ok;
            Button btnOk = (Button) ViewBindings.findChildViewById(view, R.id.btn_ok);
            if (btnOk != null) {
                viewId = R.id.tv_link_zepp_server_1;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_link_zepp_server_1);
                if (textView != null) {
                    viewId = R.id.tv_link_zepp_server_2;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_link_zepp_server_2);
                    if (textView2 != null) {
                        // The layout root is cast to ScrollView. Content and listeners are set
                        // only after all four views are found.
                        bottomSheet.setContentView((ScrollView) view);

                        BufferOps.applyLinkStyle(textView);
                        // The first link uses ClickHandler mode 0 and the second uses
                        // ZeppDownloadClick. Each warns if the package is installed and then opens
                        // its own download link.
                        textView.setOnClickListener(new ClickHandler(0, context));

                        BufferOps.applyLinkStyle(textView2);
                        textView2.setOnClickListener(new ZeppDownloadClick(context));

                        // Both buttons dismiss the sheet and call okClick, but only ignore also
                        // stores the flag that skips this sheet later.
                        btnIgnore.setOnClickListener(new DialogClick(0, bottomSheet, okClick));

                        btnOk.setOnClickListener(new BottomSheetOkClick(bottomSheet, okClick));

                        bottomSheet.setCanceledOnTouchOutside(true);
                        bottomSheet.setCancelable(true);
                        bottomSheet.show();
                        return;
                    }
                }
            }
        }
        // Reached when any lookup returned null.
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static void showDeviceSelector(Context context, boolean showUntilFinish, Function0 onItemSelected, Function0 onManualMethod, Function0 onViaZeppMethod, Function0 onDirectSyncMethod) {
        Intrinsics.checkNotNullParameter("context", context);
        boolean folderNumberRecorded =  PrefHelper.contains("TREX_FOLDER_NUMBER");
        // showUntilFinish forces the sheet even when a folder number is stored. Example: on a
        // first run with no TREX_FOLDER_NUMBER and showUntilFinish false, the sheet is shown and
        // cannot be cancelled.
        if(!folderNumberRecorded || showUntilFinish) {
            // The adapter displays this list, and DeviceSelectClick searches the same list in the
            // same order for the flagged entry.
            List devices = ListHelper.toList(new DeviceSelector[]{
                    new DeviceSelector(R.drawable.amazfit_trex, "Amazfit T-Rex", 0, "672c543f3dd3190e91fb4df744eae8aa", "trexv2", null),
                    new DeviceSelector(R.drawable.amazfit_trexpro, "Amazfit T-Rex Pro", 200, "9037be9595ef4e7186aeefc25afc8d98", "trexpro", null),
                    new DeviceSelector(R.drawable.amazfit_trex2, "Amazfit T-Rex 2",0, "", "gtr3", null)
            });

            // Stores the chosen device and continues with onItemSelected
            final class DeviceSelectSaveCallback extends Lambda implements Function1 {
                @Override
                public final Object invoke(Object o) {
                    DeviceSelector selector = (DeviceSelector) o;
                    Intrinsics.checkNotNullParameter("it", selector);
                    // Stores the folder number that saveFile turns into a numbered subfolder,
                    // where 0 means none, and the face id it uses as the folder and file name.
                    PrefHelper.putInt(selector.getReplaceFolderNumber(), "TREX_FOLDER_NUMBER");
                    PrefHelper.putString("TREX_WF_ID", selector.getReplaceWfName());
                    PrefHelper.putString("TREX_PATH", selector.getRequestEndingPath());
                    PrefHelper.putString("DEVICE_NAME", selector.getName());
                    onItemSelected.invoke();
                    return Unit.INSTANCE;
                }

                public DeviceSelectSaveCallback() {
                    // Arity 1 matches the single device argument passed by DeviceSelectClick.
                    super(1);
                }
            }
            DeviceSelectSaveCallback deviceSaveCallback = new DeviceSelectSaveCallback();

            BottomSheetDialog bottomSheet = new BottomSheetDialog(context);
            View view = LayoutInflater.from(context).inflate(R.layout.bottomsheet_select_smartwatch_type, null, false);
            // Tracks the view being looked up so a missing one can be reported
            int viewId = R.id.btnConfirm;
            Button btnConfirm = (Button) ViewBindings.findChildViewById(view, R.id.btnConfirm);
            if (btnConfirm != null) {
                viewId = R.id.rvChooseDevice;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rvChooseDevice);
                if (recyclerView != null) {
                    bottomSheet.setContentView((LinearLayout) view);
                    // When showUntilFinish is false, the back key and outside touches cannot close
                    // the sheet, so only a confirmed selection dismisses it.
                    bottomSheet.setCancelable(showUntilFinish);
                    bottomSheet.setCanceledOnTouchOutside(showUntilFinish);

                    recyclerView.setLayoutManager(new LinearLayoutManager(context));
                    recyclerView.setAdapter(new DeviceSelectorAdapter(context, devices));

                    // Confirm saves the flagged device through deviceSaveCallback and then closes
                    // the sheet.
                    DeviceSelectClick onClick = new DeviceSelectClick(devices, deviceSaveCallback, bottomSheet);
                    btnConfirm.setOnClickListener(onClick);

                    bottomSheet.show();
                    // onDirectSyncMethod runs right after show() without waiting for a confirmed
                    // device. The line below runs it when the sheet is skipped.
                    onDirectSyncMethod.invoke();
                    return;
                }
            }
            String resourceName = view.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        onDirectSyncMethod.invoke();
    }
}
