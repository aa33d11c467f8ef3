/*
 * Inflates the direct-install sheet and resolves each of its twelve child views by id in the
 * constructor. ConnectionObserver reads rlProgressBar's visibility to tell whether a send is under
 * way, then swaps it with btnStartSync.
 */
package databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.welvorix.amazfitwatchface.trex.R;

/** Views of layout sync_sheet, the direct-install bottom sheet (DirectInstallSheet). */
public final class SyncSheetBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView ivClose;
    public final TextView tvScanningSmartwatch;
    public final LinearLayout lnScanningDevice;
    public final RecyclerView scanRecyclerView;
    public final LinearLayout lnConnectedDevice;
    public final TextView tvConnectedDevice;
    public final TextView tvConnectedDeviceMac;
    public final Button btnStartSync;
    public final TextView tvSyncNoted;
    public final RelativeLayout rlProgressBar;
    public final ProgressBar progressBar;
    public final TextView tvPercentCount;

    private SyncSheetBinding(LinearLayout root) {
        this.root = root;
        // Each assignment casts the found view to its field's type. A view of another class under
        // that id throws ClassCastException here, and a missing id leaves the field null.
        ivClose = root.findViewById(R.id.ivClose);
        tvScanningSmartwatch = root.findViewById(R.id.tvScanningSmartwatch);
        lnScanningDevice = root.findViewById(R.id.lnScanningDevice);
        scanRecyclerView = root.findViewById(R.id.scanRecyclerView);
        lnConnectedDevice = root.findViewById(R.id.lnConnectedDevice);
        tvConnectedDevice = root.findViewById(R.id.tvConnectedDevice);
        tvConnectedDeviceMac = root.findViewById(R.id.tvConnectedDeviceMac);
        btnStartSync = root.findViewById(R.id.btnStartSync);
        tvSyncNoted = root.findViewById(R.id.tvSyncNoted);
        rlProgressBar = root.findViewById(R.id.rlProgressBar);
        progressBar = root.findViewById(R.id.progressBar);
        tvPercentCount = root.findViewById(R.id.tvPercentCount);
    }

    public static SyncSheetBinding inflate(LayoutInflater inflater) {
        // The cast fails unless sync_sheet's root is a LinearLayout.
        return new SyncSheetBinding((LinearLayout) inflater.inflate(R.layout.sync_sheet, null, false));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
