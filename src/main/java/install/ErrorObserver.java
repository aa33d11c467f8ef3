package install;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.Observer;

import com.welvorix.amazfitwatchface.ui.home.HomeFragment;

/**
 * Two roles. As the Observer of HomeViewModel.loadingState it shows the load-more spinner while a
 * further page loads. As the folder picker's result callback it keeps the read/write grant for the
 * picked tree, uses that tree for installing and continues the install flow.
 */
public final class ErrorObserver implements Observer<Boolean>, ActivityResultCallback<ActivityResult> {
    public final SyncInstallActivity fragment;

    public ErrorObserver(SyncInstallActivity fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Boolean loading) {
        // This role needs the instance to be a HomeFragment, or the cast throws
        // ClassCastException.
        HomeFragment homeFragment = (HomeFragment) fragment;
        homeFragment.binding.progressLoadmore.setVisibility(Boolean.TRUE.equals(loading) ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        Intent data = result.getData();
        // A cancelled picker leaves the flow where it is.
        if (result.getResultCode() != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        // Persisting the grant keeps access to the tree across process restarts. Without it, the
        // URI stops working once the process ends.
        fragment.requireActivity().getContentResolver().takePersistableUriPermission(uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        fragment.treeUri = uri;
        // Both fields are set before onReadyToSync so the flow sees the chosen tree.
        fragment.hasPersistedUri = true;
        fragment.onReadyToSync();
    }
}
