/*
 * Builds the favourites grid. onViewCreated sets up a two-column RecyclerView over the items list
 * and observes FavoriteViewModel's loading, faces and error LiveData. showFaces replaces the
 * list's contents, showError raises a toast, and a tap navigates to the detail screen with the
 * face as a Parcelable argument. Koin provides the view model lazily, so it is created on the
 * first getViewModel call.
 */
package com.welvorix.amazfitwatchface.ui.favorite;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.welvorix.amazfitwatchface.models.WatchFaceItem;
import com.welvorix.amazfitwatchface.trex.R;

import java.util.ArrayList;
import java.util.List;

import app.favorite.viewmodel.FavoriteViewModel;
import app.home.WatchFaceAdapter;
import app.tasks.PurchaseStateHandler;
import databinding.FavoriteBinding;
import detail.FaceDetailListener;
import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;
import org.koin.androidx.viewmodel.ext.android.LifecycleOwnerExtKt;
import toast.ToastUtils;

/**
 * Favourites screen: the faces stored in FAVORITES_IDS, fetched from the catalogue and shown in
 * the same grid as the home screen. Tapping one opens its details.
 */
public final class FavoriteFragment extends Fragment implements FaceDetailListener {
    public FavoriteBinding binding;
    /**
     * The adapter is built over this list, so showFaces changes this same list in place rather
     * than assigning a new one.
     */
    public final ArrayList items = new ArrayList();
    public WatchFaceAdapter adapter;

    public final Lazy viewModel = LifecycleOwnerExtKt.viewModel(this,
            Reflection.getOrCreateKotlinClass(FavoriteViewModel.class), null, null);

    public final FavoriteViewModel getViewModel() {
        return (FavoriteViewModel) viewModel.getValue();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment's onOptionsItemSelected is never invoked, and the Up
        // arrow would not navigate.
        setHasOptionsMenu(true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FavoriteBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // The adapter needs requireContext, so it is built once a view exists. The observers are
        // registered after it because showFaces calls notifyDataSetChanged on it.
        adapter = new WatchFaceAdapter(items, requireContext(), this);
        binding.recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        binding.recyclerView.setAdapter(adapter);
        // The loading flag drives the shimmer; faces and errors arrive once each.
        getViewModel().getLoading().observe(getViewLifecycleOwner(), new PurchaseStateHandler(this));
        // Observers tied to getViewLifecycleOwner stop when the view is destroyed, so a recreated
        // view does not receive duplicate callbacks.
        getViewModel().getFaces().observe(getViewLifecycleOwner(), this::showFaces);
        getViewModel().getError().observe(getViewLifecycleOwner(), this::showError);
    }

    @Override
    public final void onResume() {
        super.onResume();
        Activity activity = getActivity();
        // The host may not be an AppCompatActivity, or it may have no action bar; in either case
        // the title is skipped.
        ActionBar actionBar = activity instanceof AppCompatActivity ? ((AppCompatActivity) activity).getSupportActionBar() : null;
        if (actionBar != null) {
            actionBar.setTitle(getString(R.string.favorites));
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The Up arrow arrives as android.R.id.home, and navigateUp pops back to the previous
            // destination.
            return NavHostFragment.findNavController(this).navigateUp();
        }
        return super.onOptionsItemSelected(item);
    }

    public final void showFaces(List<WatchFaceItem> faces) {
        // Clearing first makes each emission replace the grid instead of appending to it; an empty
        // list leaves the grid empty.
        items.clear();
        items.addAll(faces);
        adapter.notifyDataSetChanged();
    }

    public final void showError(String message) {
        ToastUtils.showError(requireContext(), message).show();
    }

    @Override
    public final void onFaceClick(ImageView imageView, WatchFaceItem face) {
        Bundle args = new Bundle();
        // Uses the same argument key that ItemClickListener on the home screen passes to the
        // detail screen.
        args.putParcelable("face", face);
        NavHostFragment.findNavController(this).navigate(R.id.action_favoriteFragment_to_faceDetailFragment, args);
    }
}
