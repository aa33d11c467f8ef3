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

import java.util.List;

public final class InstallDialogs {
    /**
     * Runs okClick directly once the user has chosen to ignore the warning; otherwise shows the
     * sheet.
     */
    public static void showZeppWarning(Context context, tb.a_2 okClick) {
        if (fb.a_2.b("IGNORE_ZEPP_WARNING")) {
            okClick.invoke();
            return;
        }
        com.google.android.material.bottomsheet.b_2 bottomSheet = new com.google.android.material.bottomsheet.b_2(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_zepp_old_version_install, null, false);
        // Tracks the view being looked up so a missing one can be reported
        int viewId = R.id.btn_ignore;
        // The views are looked up in order; the first missing one is named in the thrown
        // exception.
        Button btnIgnore = (Button) fc.d_2.m(view, R.id.btn_ignore);
        if (btnIgnore != null) {
            viewId = R.id.btn_ok;
            Button btnOk = (Button) fc.d_2.m(view, R.id.btn_ok);
            if (btnOk != null) {
                viewId = R.id.tv_link_zepp_server_1;
                TextView textView = (TextView) fc.d_2.m(view, R.id.tv_link_zepp_server_1);
                if (textView != null) {
                    viewId = R.id.tv_link_zepp_server_2;
                    TextView textView2 = (TextView) fc.d_2.m(view, R.id.tv_link_zepp_server_2);
                    if (textView2 != null) {
                        // The cast requires the layout root to be a ScrollView.
                        bottomSheet.setContentView((ScrollView) view);

                        n1.b_2.m(textView);
                        textView.setOnClickListener(new ClickHandler(0, context));

                        n1.b_2.m(textView2);
                        textView2.setOnClickListener(new ZeppDownloadClick(context));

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
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Shows the picker when no folder number is stored or when showUntilFinish forces it;
     * otherwise goes straight to onDirectSyncMethod.
     */
    public static void showDeviceSelector(Context context, boolean showUntilFinish, tb.a_2 onItemSelected, tb.a_2 onManualMethod, tb.a_2 onViaZeppMethod, tb.a_2 onDirectSyncMethod) {
        ub.i_2.f("context", context);
        boolean folderNumberRecorded =  fb.a_2.a("TREX_FOLDER_NUMBER");
        if(!folderNumberRecorded || showUntilFinish) {
            List devices = a0.b_2.l(new DeviceSelector[]{
                    new DeviceSelector(R.drawable.amazfit_trex, "Amazfit T-Rex", 0, "672c543f3dd3190e91fb4df744eae8aa", "trexv2", null, 32, null),
                    new DeviceSelector(R.drawable.amazfit_trexpro, "Amazfit T-Rex Pro", 200, "9037be9595ef4e7186aeefc25afc8d98", "trexpro", null, 32, null),
                    new DeviceSelector(R.drawable.amazfit_trex2, "Amazfit T-Rex 2",0, "", "gtr3", null, 32, null)
            });

            // Stores the chosen device and continues with onItemSelected
            final class DeviceSelectSaveCallback extends ub.j_2 implements tb.l_2 {
                @Override
                public final Object invoke(Object o) {
                    DeviceSelector selector = (DeviceSelector) o;
                    ub.i_2.f("it", selector);
                    // These preference keys are read by saveFile to build the target folder and
                    // file name.
                    fb.a_2.i(selector.getReplaceFolderNumber(), "TREX_FOLDER_NUMBER");
                    fb.a_2.j("TREX_WF_ID", selector.getReplaceWfName());
                    fb.a_2.j("TREX_PATH", selector.getRequestEndingPath());
                    fb.a_2.j("DEVICE_NAME", selector.getName());
                    onItemSelected.invoke();
                    return gb.o_2.a;
                }

                public DeviceSelectSaveCallback() {
                    super(1);
                }
            }
            DeviceSelectSaveCallback deviceSaveCallback = new DeviceSelectSaveCallback();

            com.google.android.material.bottomsheet.b_2 bottomSheet = new com.google.android.material.bottomsheet.b_2(context);
            View view = LayoutInflater.from(context).inflate(R.layout.bottomsheet_select_smartwatch_type, null, false);
            // Tracks the view being looked up so a missing one can be reported
            int viewId = R.id.btnConfirm;
            Button btnConfirm = (Button) fc.d_2.m(view, R.id.btnConfirm);
            if (btnConfirm != null) {
                viewId = R.id.rvChooseDevice;
                RecyclerView recyclerView = (RecyclerView) fc.d_2.m(view, R.id.rvChooseDevice);
                if (recyclerView != null) {
                    bottomSheet.setContentView((LinearLayout) view);
                    // When the picker is forced, it can be dismissed; on first run it stays until
                    // a device is confirmed.
                    bottomSheet.setCancelable(showUntilFinish);
                    bottomSheet.setCanceledOnTouchOutside(showUntilFinish);

                    recyclerView.setLayoutManager(new LinearLayoutManager(1));
                    recyclerView.setAdapter(new DeviceSelectorAdapter(context, devices));

                    DeviceSelectClick onClick = new DeviceSelectClick(devices, deviceSaveCallback, bottomSheet);
                    btnConfirm.setOnClickListener(onClick);

                    bottomSheet.show();
                    // onDirectSyncMethod runs right after show, without waiting for a selection.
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
