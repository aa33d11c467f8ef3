package status;

import androidx.lifecycle.Observer;

import com.welvorix.amazfitwatchface.ui.home.HomeFragment;

import toast.ToastUtils;

/**
 * Observes HomeViewModel.errorMessage: a failed load shows the error as a toast and ends the
 * pull-to-refresh indicator.
 */
public final class ProgressObserver implements Observer<String> {
    public final HomeFragment fragment;

    public ProgressObserver(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(String message) {
        // The indicator is reset on every error, whether or not a pull started the load.
        fragment.binding.swipeRefreshLayout.setRefreshing(false);
        ToastUtils.showError(fragment.requireContext(), message).show();
    }
}
