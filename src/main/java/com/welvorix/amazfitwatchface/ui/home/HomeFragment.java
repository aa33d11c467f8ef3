/*
 * Shows a paged two-column grid of watch faces, a collapsible menu of action buttons, an optional
 * banner ad and a flow for picking a file and installing it. onCreateView inflates the layout and
 * binds every required child view, failing at once if any is absent; onViewCreated then wires the
 * adapter to the shared items list, the scroll pagination listener, swipe refresh, the button
 * listeners and observers on the view model's LiveData. File picking starts in onReadyToSync, and
 * PickedFileHandler stores the result in selectedFile before installBinFile reads it. Events
 * received between onStart and onStop hide the loading shimmer once loading has ended.
 */
package com.welvorix.amazfitwatchface.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import picker.PickerState;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.welvorix.amazfitwatchface.trex.R;
import com.welvorix.amazfitwatchface.ui.MainActivity;

import databinding.HomeBinding;

import app.detail.callbacks.MultiClickListener;
import app.detail.callbacks.OnClickHandler;

import events.NavigationRequest;

import androidx.appcompat.app.ActionBar;

import provider.ContextProvider;

import kotlin.Lazy;
import kotlin.Unit;

import app.home.AdsInitListener;
import app.home.ExternalLinkClickListener;
import app.home.HomeClickListener;
import app.home.HomeViewModel;
import app.home.InstallMethodClickListener;
import home.ItemClickListener;
import app.home.LoadMoreListener;
import app.home.NavigateClickListener;
import app.home.WatchFaceAdapter;

import install.ErrorObserver;
import install.ItemsObserver;
import install.SyncInstallActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.activity.FilePicker;

import prefs.PrefHelper;

import refresh.ConnectionObserver;

import state.EmptyObserver;

import status.ProgressObserver;

import app.ui.misc.DocumentsHolder;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import androidx.viewbinding.ViewBindings;
import com.google.android.material.transition.MaterialSharedAxis;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import kotlin.LazyKt;
import kotlin.Pair;
import app.util2.CompatHelper;
import io.buffer.BufferOps;
import kotlin.io.FilesKt;

public final class HomeFragment extends SyncInstallActivity {
    /**
     * Zero, passed as the selector argument to several click listeners in onViewCreated.
     */
    public static final int DEFAULT_VALUE = 0;
    /**
     * This same list instance is handed to WatchFaceAdapter in onViewCreated, so the adapter reads whatever is
     * put into it here.
     */
    public ArrayList items = new ArrayList();
    /**
     * Null until onViewCreated builds it.
     */
    public WatchFaceAdapter adapter;
    /**
     * Null until onViewCreated, so calling reloadItems before the view exists throws
     * NullPointerException when it resets the counters.
     */
    public LoadMoreListener loadMoreListener;
    public GridLayoutManager gridLayoutManager;
    public AdView adView;
    public AdRequest adRequest;
    /**
     * One-based page number; reloadItems sets it back to 1 before asking the view model for data.
     */
    public int page = 1;
    /**
     * Set to true by reloadItems when a fresh load from page 1 starts.
     */
    public boolean isLoading;

    public HomeFragment() {
    }

    public NavController navController;
    public FilePicker filePicker;

    /**
     * The ViewModelLazy factory runs once, on the first getValue, so the view model is resolved
     * only when getViewModel is first called, and later calls return that same instance.
     */
    public final Lazy viewModel = LazyKt.lazy(new ViewModelLazy(this));

    public final HomeViewModel getViewModel() {
        return (HomeViewModel) viewModel.getValue();
    }

    /**
     * Each observer is built with this fragment so it can call back into it; as final fields, the
     * same instances are registered every time onViewCreated runs.
     */
    public final ItemsObserver itemsObserver = new ItemsObserver(this);
    public final ErrorObserver errorObserver = new ErrorObserver(this);
    public final EmptyObserver emptyObserver = new EmptyObserver(this);
    public final ProgressObserver progressObserver = new ProgressObserver(this);

    /**
     * Overwritten on every pick result, with null when the picker returns nothing; installBinFile
     * opens this file.
     */
    public File selectedFile;

    /**
     * Null until onCreateView; every other view access goes through it.
     */
    public HomeBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The file picker is built here with W() cast to MainActivity, so
        // hosting this fragment in any other activity throws ClassCastException.
        super.onCreate(savedInstanceState);

        // Exit and enter slide forward along the X axis, while reenter and return use the backward
        // direction, so navigating back reverses the motion.
        setEnterTransition(new MaterialSharedAxis(MaterialSharedAxis.X, true));
        setExitTransition(new MaterialSharedAxis(MaterialSharedAxis.X, true));
        setReenterTransition(new MaterialSharedAxis(MaterialSharedAxis.X, false));
        setReturnTransition(new MaterialSharedAxis(MaterialSharedAxis.X, false));
        filePicker = new FilePicker((MainActivity) W());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent and not attached; the fragment framework attaches the returned
        // root itself.
        View view = o().inflate(R.layout.fragment_home, null, false);
        // Views are checked in order and the first missing ID throws, so removing any of these IDs
        // from the layout fails here at inflation instead of later on first use.
        ExtendedFloatingActionButton addFab = ViewBindings.findChildViewById(view, R.id.add_fab);
        if (addFab == null) {
            throw missingView(view, R.id.add_fab);
        }
        // cardViewAds, iv_empty, the ln_ views and tv_empty are only checked for presence; they
        // are not kept in the binding.
        if (ViewBindings.findChildViewById(view, R.id.cardViewAds) == null) {
            throw missingView(view, R.id.cardViewAds);
        }
        FloatingActionButton fabExternalInstall = ViewBindings.findChildViewById(view, R.id.fab_external_install);
        if (fabExternalInstall == null) {
            throw missingView(view, R.id.fab_external_install);
        }
        FloatingActionButton fabFavorite = ViewBindings.findChildViewById(view, R.id.fab_favorite);
        if (fabFavorite == null) {
            throw missingView(view, R.id.fab_favorite);
        }
        FloatingActionButton fabPrivacyPolicy = ViewBindings.findChildViewById(view, R.id.fab_privacy_policy);
        if (fabPrivacyPolicy == null) {
            throw missingView(view, R.id.fab_privacy_policy);
        }
        FloatingActionButton fabSearch = ViewBindings.findChildViewById(view, R.id.fab_search);
        if (fabSearch == null) {
            throw missingView(view, R.id.fab_search);
        }
        FloatingActionButton fabSwitchDevice = ViewBindings.findChildViewById(view, R.id.fab_switch_device);
        if (fabSwitchDevice == null) {
            throw missingView(view, R.id.fab_switch_device);
        }
        FrameLayout flAddWrapper = ViewBindings.findChildViewById(view, R.id.flAddWrapper);
        if (flAddWrapper == null) {
            throw missingView(view, R.id.flAddWrapper);
        }
        FrameLayout flAdsContainer = ViewBindings.findChildViewById(view, R.id.flAdsContainer);
        if (flAdsContainer == null) {
            throw missingView(view, R.id.flAdsContainer);
        }
        Group groupEmpty = ViewBindings.findChildViewById(view, R.id.group_empty);
        if (groupEmpty == null) {
            throw missingView(view, R.id.group_empty);
        }
        if (ViewBindings.findChildViewById(view, R.id.iv_empty) == null) {
            throw missingView(view, R.id.iv_empty);
        }
        if (ViewBindings.findChildViewById(view, R.id.ln_favorite) == null) {
            throw missingView(view, R.id.ln_favorite);
        }
        if (ViewBindings.findChildViewById(view, R.id.ln_install_local) == null) {
            throw missingView(view, R.id.ln_install_local);
        }
        if (ViewBindings.findChildViewById(view, R.id.ln_privacy_policy) == null) {
            throw missingView(view, R.id.ln_privacy_policy);
        }
        if (ViewBindings.findChildViewById(view, R.id.ln_search) == null) {
            throw missingView(view, R.id.ln_search);
        }
        if (ViewBindings.findChildViewById(view, R.id.ln_switch_device) == null) {
            throw missingView(view, R.id.ln_switch_device);
        }
        ProgressBar progressLoadmore = ViewBindings.findChildViewById(view, R.id.progress_loadmore);
        if (progressLoadmore == null) {
            throw missingView(view, R.id.progress_loadmore);
        }
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, R.id.recycler_view);
        if (recyclerView == null) {
            throw missingView(view, R.id.recycler_view);
        }
        ShimmerFrameLayout shimmerViewContainer = ViewBindings.findChildViewById(view, R.id.shimmer_view_container);
        if (shimmerViewContainer == null) {
            throw missingView(view, R.id.shimmer_view_container);
        }
        SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(view, R.id.swipeRefreshLayout);
        if (swipeRefreshLayout == null) {
            throw missingView(view, R.id.swipeRefreshLayout);
        }
        if (ViewBindings.findChildViewById(view, R.id.tv_empty) == null) {
            throw missingView(view, R.id.tv_empty);
        }
        TextView tvFavorite = ViewBindings.findChildViewById(view, R.id.tv_favorite);
        if (tvFavorite == null) {
            throw missingView(view, R.id.tv_favorite);
        }
        TextView tvInstallLocal = ViewBindings.findChildViewById(view, R.id.tv_install_local);
        if (tvInstallLocal == null) {
            throw missingView(view, R.id.tv_install_local);
        }
        TextView tvPrivacyPolicy = ViewBindings.findChildViewById(view, R.id.tv_privacy_policy);
        if (tvPrivacyPolicy == null) {
            throw missingView(view, R.id.tv_privacy_policy);
        }
        TextView tvSearch = ViewBindings.findChildViewById(view, R.id.tv_search);
        if (tvSearch == null) {
            throw missingView(view, R.id.tv_search);
        }
        TextView tvSwitchDevice = ViewBindings.findChildViewById(view, R.id.tv_switch_device);
        if (tvSwitchDevice == null) {
            throw missingView(view, R.id.tv_switch_device);
        }
        // The layout root must be a FrameLayout, or this cast throws ClassCastException.
        FrameLayout root = (FrameLayout) view;
        binding = new HomeBinding(root, addFab, fabExternalInstall, fabFavorite, fabPrivacyPolicy,
                fabSearch, fabSwitchDevice, flAddWrapper, flAdsContainer, groupEmpty, progressLoadmore,
                recyclerView, shimmerViewContainer, swipeRefreshLayout, tvFavorite, tvInstallLocal,
                tvPrivacyPolicy, tvSearch, tvSwitchDevice);
        return root;
    }

    /**
     * Returns rather than throws, so callers write "throw missingView(...)"; the message carries
     * the full resource name, for example "Missing required view with ID: <package>:id/add_fab".
     */
    private static NullPointerException missingView(View view, int id) {
        String resourceName = view.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onResume() {
        // Runs on every resume, so coming back from another screen always removes the up arrow and
        // resets the activity title; both steps are skipped when the host is not a MainActivity.
        super.onResume();
        Activity activity = l();
        MainActivity mainActivity = activity instanceof MainActivity ? (MainActivity) activity : null;
        if (mainActivity != null) {
            ActionBar supportActionBar = mainActivity.getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayHomeAsUpEnabled(false);
            }
        }
        if (mainActivity != null) {
            Context context = n();
            // With no context available the title is set to null.
            mainActivity.setTitle(context != null ? context.getString(R.string.app_name) : null);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Registers with the event bus. onMessageEvent is delivered only between this call and the
        // unregister in onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        setHasOptionsMenu(false);
        // Items are picked by position, so the menu must hold at least three items (Menu.getItem
        // throws IndexOutOfBoundsException otherwise), and reordering the menu changes which items
        // are made visible.
        MenuItem itemRefresh = menu.getItem(0);
        if (itemRefresh != null) {
            itemRefresh.setVisible(true);
        }

        MenuItem itemSearch = menu.getItem(1);
        if (itemSearch != null) {
            itemSearch.setVisible(true);
        }

        MenuItem itemFavorite = menu.getItem(2);
        if (itemFavorite != null) {
            itemFavorite.setVisible(true);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // The toolbar title is the saved device name, or the app name string when DEVICE_NAME has
        // never been stored.
        String str = PrefHelper.getString("DEVICE_NAME", v(R.string.app_name));
        Activity activity = l();
        MainActivity mainActivity1 = activity instanceof MainActivity ? (MainActivity) activity : null;
        ActionBar supportActionBar1 = mainActivity1 != null ? mainActivity1.getSupportActionBar() : null;
        if (supportActionBar1 != null) {
            supportActionBar1.setTitle(str);
        }
        // The view must sit inside a navigation host, or findNavController throws
        // IllegalStateException.
        navController = Navigation.findNavController(view);

        Context context = X();

        ItemClickListener itemClickListener = new ItemClickListener(this);

        // layout manager for rv
        // The grid manager has two columns, and the same instance is shared with
        // LoadMoreListener for pagination.
        gridLayoutManager = new GridLayoutManager(context, 2);
        // The same GridLayoutManager instance is handed to LoadMoreListener below, so the listener
        // reads the positions this manager reports.
        binding.recyclerView.setLayoutManager(gridLayoutManager);
        // The adapter keeps the items field itself, so anything placed in that list is what the
        // grid shows.
        adapter = new WatchFaceAdapter(items, X(), itemClickListener);
        binding.recyclerView.setAdapter(adapter);
        // Pagination on scroll
        loadMoreListener = new LoadMoreListener(this, gridLayoutManager);
        binding.recyclerView.addOnScrollListener(loadMoreListener);

        //Swipe to refresh
        binding.swipeRefreshLayout.setOnRefreshListener(new ConnectionObserver(this));

        // The extended button starts collapsed to its icon only.
        binding.addFab.shrink();

        binding.addFab.setOnClickListener(new HomeClickListener(DEFAULT_VALUE, this));
        binding.fabFavorite.setOnClickListener(new NavigateClickListener(this, DEFAULT_VALUE));
        binding.fabExternalInstall.setOnClickListener(new InstallMethodClickListener(this));
        binding.fabPrivacyPolicy.setOnClickListener(new ExternalLinkClickListener(DEFAULT_VALUE, this));
        binding.fabSearch.setOnClickListener(new MultiClickListener(this, 1));
        binding.fabSwitchDevice.setOnClickListener(new OnClickHandler(1, this));
        // Each of the four LiveData streams gets one of the final observer fields, bound to the
        // lifecycle owner passed here, so delivery stops and resumes with that owner.
        getViewModel().getWatchFaces().observe(w(), itemsObserver);
        getViewModel().getLoadingState().observe(w(), errorObserver);
        getViewModel().isLoading().observe(w(), emptyObserver);
        getViewModel().getErrorMessage().observe(w(), progressObserver);

        // The ad wrapper is hidden and setup ends when the remote flag "trex_enable_ads" is false
        // or the pro flag is saved as true; otherwise a banner still needs three more remote
        // flags, all true.
        if (!FirebaseRemoteConfig.getInstance().getBoolean("trex_enable_ads") || PrefHelper.getBoolean("PRO_VERSION_IS_ACTIVATED")) {
            binding.flAddWrapper.setVisibility(View.GONE);
            return;
        }

        // Init Ads
        boolean enableAds = FirebaseRemoteConfig.getInstance().getBoolean("enable_ads");
        boolean enableBannerAds = FirebaseRemoteConfig.getInstance().getBoolean("enable_banner_ads");
        if (FirebaseRemoteConfig.getInstance().getBoolean("trex_enable_banner_ads") && enableAds && enableBannerAds) {
            // The Mobile Ads SDK is initialized before the AdView is created and loaded.
            MobileAds.initialize(X(), new AdsInitListener());
            adView = new AdView(X());
            adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

            Activity activity1 = l();
            Display display;
            if (activity1 != null) {
                WindowManager windowManager = activity1.getWindowManager();
                display = windowManager != null ? windowManager.getDefaultDisplay() : null;
            } else {
                display = null;
            }

            DisplayMetrics outMetrics = new DisplayMetrics();
            if (display != null) {
                display.getMetrics(outMetrics);
            }

            float density = outMetrics.density;
            ViewGroup adContainer1 = binding.flAdsContainer;
            // getWidth is 0 until the container has been laid out, which is usual this early, so
            // the screen width is used instead.
            float widthPx = adContainer1.getWidth();
            if (widthPx == 0.0F) {
                widthPx = outMetrics.widthPixels;
            }

            // Pixels are converted to dp for the adaptive size, truncated toward zero: a 1080 px
            // width at density 2.75 gives 392.7, so 392 dp.
            int adWidth = (int) (widthPx / (float) density);
            // Asks for an anchored adaptive banner fitted to that dp width in the current
            // orientation.
            AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(X(), adWidth);
            adView.setAdSize(adSize);

            ViewGroup adContainer2 = binding.flAdsContainer;
            adContainer2.addView(adView);
            // The request is built once and kept in the field, so a later onViewCreated reuses it.
            if (adRequest == null) {
                adRequest = new AdRequest.Builder().build();
            }
            if (adRequest != null) {
                adView.loadAd(adRequest);
            }
            // The wrapper is shown only after the AdView has been added and its load started.
            binding.flAddWrapper.setVisibility(View.VISIBLE);
        } else {
            binding.flAddWrapper.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onReadyToSync() {
        // A new PickerState with a fresh PickedFileHandler is set before the launch, so the result
        // of this pick is routed to that handler.
        filePicker.state = new PickerState((ContextProvider) filePicker.contextLazy.getValue(), new PickedFileHandler());
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.setType("*/*");
        filePicker.resultLauncher.launch(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(NavigationRequest navigationRequest) {
        // The NavigationRequest payload is not read; the shimmer stops only when isLoading holds
        // exactly false, so a null value (nothing posted yet) or true leaves it running.
        boolean loadingFinished = Boolean.FALSE.equals(getViewModel().isLoading().getValue());
        if (loadingFinished) {
            binding.shimmerViewContainer.stopShimmer();
            binding.shimmerViewContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onDownloadFinished() {
    }

    public final void reloadItems() {
        // Resets both the fragment's paging and the scroll listener's counters, so scrolling after
        // a refresh pages again from the start instead of continuing from the old count.
        isLoading = true;
        // reset the pagination state of the scroll listener
        loadMoreListener.currentPage = 0;
        loadMoreListener.previousTotalItemCount = 0;
        loadMoreListener.loading = true;
        page = 1;
        // Requests page 1 with true as the second argument of loadData.
        getViewModel().loadData(page, true);
    }

    public final void installBinFile(String binName) {
        String watchFaceId;
        // An ID is chosen only when a file was picked and has a name: the saved TREX_WF_ID if
        // present, else a fixed default; otherwise it stays null and an empty string is passed to
        // saveFile.
        if (selectedFile != null && selectedFile.getName() != null) {
            watchFaceId = PrefHelper.contains("TREX_WF_ID") ? PrefHelper.get("TREX_WF_ID").toString() : "672c543f3dd3190e91fb4df744eae8aa";
        } else {
            watchFaceId = null;
        }

        // Despite its name, this holds the file's extension, for example "bin" for "face.bin", or
        // "" when no file is selected.
        String absoluteFilePath = this.selectedFile != null ? FilesKt.getExtension(this.selectedFile) : "";
        DocumentsHolder.DocumentOps ops = DocumentsHolder.ops;
        Context context = X();
        // treeUri comes from the superclass.
        Uri permUri = this.treeUri;
        // saveFile is handed a callback that receives an OutputStream and copies selectedFile into
        // it.
        ops.saveFile(context, permUri, watchFaceId != null ? watchFaceId : "", absoluteFilePath, new Function1() {
            @Override
            public Object invoke(Object value) {
                OutputStream outputStream = (OutputStream) value;
                FileInputStream inputStream;
                try {
                    // invoke declares no checked exceptions, so FileNotFoundException is passed
                    // through unchanged via rethrow.
                    inputStream = new FileInputStream(HomeFragment.this.selectedFile);
                } catch (FileNotFoundException e) {
                    throw rethrow(e);
                }
                // Records any copy failure so closeFinally receives it together with the input
                // stream.
                Throwable failure = null;
                try {
                    CompatHelper.copyStream(inputStream, outputStream);
                    return Unit.INSTANCE;
                } catch (Throwable e) {
                    failure = e;
                    throw rethrow(e);
                } finally {
                    BufferOps.closeFinally(inputStream, failure);
                }
            }
        });
        // Reported with the picked name once saveFile has returned.
        onDownloadSucceeded(binName);
    }

    // Rethrows a checked exception unchanged from a callback that declares none
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The generic cast is erased at runtime, so the original throwable is thrown as it is; the
        // RuntimeException return type lets callers write "throw rethrow(e)" so the compiler sees
        // the branch end.
        throw (T) thrown;
    }

    /**
     * Shows or hides the five action buttons and their five labels together, swaps the main button
     * icon between the clear and menu icons, and records the state in isFabMenuOpen.
     */
    public final void setFabMenuVisible(boolean visible) {
        MaterialButton menuButton;
        int iconRes;

        if (visible) {
            binding.fabSwitchDevice.show();
            binding.fabExternalInstall.show();
            binding.fabSearch.show();
            binding.fabFavorite.show();
            binding.fabPrivacyPolicy.show();
            menuButton = binding.addFab;
            iconRes = R.drawable.ic_clear_white_24dp;
        } else {
            binding.fabSwitchDevice.hide();
            binding.fabExternalInstall.hide();
            binding.fabSearch.hide();
            binding.fabFavorite.hide();
            binding.fabPrivacyPolicy.hide();
            menuButton = binding.addFab;
            iconRes = R.drawable.ic_menu;
        }

        menuButton.setIconResource(iconRes);
        binding.tvSwitchDevice.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.tvInstallLocal.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.tvSearch.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.tvFavorite.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.tvPrivacyPolicy.setVisibility(visible ? View.VISIBLE : View.GONE);

        // Kept in step with the last call so other code can tell whether the menu is expanded.
        isFabMenuOpen = visible;
    }

    /**
     * False until setFabMenuVisible(true) is called.
     */
    public boolean isFabMenuOpen = false;

    /**
     * Receives a Pair of display name and copied File from the picker; a null pair or a null part
     * clears selectedFile and does nothing else.
     */
    private final class PickedFileHandler extends Lambda implements Function1 {
        PickedFileHandler() {
            // Arity 1: the function takes one argument.
            super(1);
        }

        @Override
        public final Object invoke(Object value) {
            Pair result = (Pair) value;
            String name = result != null ? (String) result.getFirst() : null;
            File file = result != null ? (File) result.getSecond() : null;
            // Assigned before either branch runs, because installBinFile reads selectedFile rather
            // than taking the file as an argument.
            selectedFile = file;
            if (name != null && file != null) {
                String filePath = file.getPath();
                // The saved installation method picks the route: true opens the bottom sheet with
                // the name and path, and false installs at once.
                boolean installDirectly = PrefHelper.readBoolean("INSTALLATION_METHOD_DIRECTLY_SELECTED");
                if (installDirectly) {
                    showCustomBottomSheet(name, filePath, true);
                } else {
                    installBinFile(name);
                }

            }

            return Unit.INSTANCE;
        }
    }

}
