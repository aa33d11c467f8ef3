/*
 * Shows one watch face's details and drives its download. onCreate reads the "face" argument and a
 * remote-config flag, onCreateView builds the view binding, and onViewCreated fills the views,
 * subscribes four observers to the shared WatchFaceSaveViewModel, loads ads and applies the
 * free-user download limit. When the inherited sync flow calls onReadyToSync, a download URL is
 * chosen and handed to the view model, and onDownloadFinished then counts that download against a
 * countdown kept in preferences. The same preference keys and defaults connect the limit display
 * in onViewCreated to the counting in onDownloadFinished, so the two must change together.
 */
package com.welvorix.amazfitwatchface.ui.detail;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;
import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.model.GlideUrl;
import com.google.android.material.transition.MaterialSharedAxis;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.nex3z.flowlayout.FlowLayout;
import com.welvorix.amazfitwatchface.models.WatchFaceItem;
import com.welvorix.amazfitwatchface.trex.R;
import com.welvorix.amazfitwatchface.ui.MainActivity;

import java.io.File;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import ads.InterstitialManager;
import ads.RewardedManager;

import app.detail.callbacks.ActionClickListener;
import app.detail.callbacks.ActionClickListener2;
import app.detail.callbacks.DownloadErrorObserver;
import app.detail.callbacks.DownloadProgressObserver;
import app.detail.callbacks.InterstitialAdListener;
import app.detail.callbacks.MultiClickListener;
import app.detail.callbacks.OnClickHandler;
import app.detail.callbacks.RewardClickListener;
import app.detail.callbacks.WatchFaceSaveViewModel;
import app.tasks.ProgressObserver;
import app.ui.misc.FaceDownloadClickListener;

import databinding.DetailBinding;

import install.SyncInstallActivity;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.io.FilesKt;
import kotlin.text.StringsKt;

import listeners.DownloadUrlListener;

import observers.ErrorMessageObserver;

import prefs.PrefHelper;

public final class FaceDetailFragment extends SyncInstallActivity {
    /**
     * Built in onCreateView. onViewCreated and the update and setup methods read it without a null
     * check, so they must run after onCreateView.
     */
    public DetailBinding binding;
    /**
     * Set once in onCreate from the argument bundle. It supplies the title, tags, images, favorite
     * state and download URLs.
     */
    public WatchFaceItem face;
    /**
     * When false, fetchBinFile shows an interstitial first and defers onDownloadSucceeded to the
     * ad's completion callback; when true it calls onDownloadSucceeded directly.
     */
    public boolean loaderReady;
    public Menu optionsMenu;
    /**
     * Read from remote config once in onCreate. When true it hides the free-user views, skips the
     * countdown in onDownloadFinished and lifts the 24-hour wait in onViewCreated.
     */
    public boolean removeFreeUserLimit;
    /**
     * Kotlin's lazy runs ViewModelLazyInitializer on the first getValue call with this fragment as
     * owner, so each later getViewModel call returns that same instance.
     */
    public final Lazy viewModel = kotlin.LazyKt.lazy(new ViewModelLazyInitializer(this));

    public final WatchFaceSaveViewModel getViewModel() {
        return (WatchFaceSaveViewModel) this.viewModel.getValue();
    }

    /**
     * Sets shared-axis transitions along X, forward for enter and exit and backward for reenter
     * and return. It then reads the free-limit flag and loads the face before any view exists.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setEnterTransition(new MaterialSharedAxis(MaterialSharedAxis.X, true));
        setExitTransition(new MaterialSharedAxis(MaterialSharedAxis.X, true));
        setReenterTransition(new MaterialSharedAxis(MaterialSharedAxis.X, false));
        setReturnTransition(new MaterialSharedAxis(MaterialSharedAxis.X, false));
        // Read here rather than per screen update, so a remote change takes effect only when the
        // fragment is created again.
        this.removeFreeUserLimit = FirebaseRemoteConfig.getInstance().getBoolean("trex_remove_free_user_limit");
        // Calling getViewModel here creates the view model early, and only when an inherited tree
        // URI is already present.
        Uri selected = this.treeUri;
        if (selected != null) {
            WatchFaceSaveViewModel viewModel = getViewModel();
            viewModel.permUri = selected;
        }
        // The "face" argument is required for normal use; onViewCreated and the download paths dereference
        // this.face without a null check.
        if (getArguments() != null && getArguments().containsKey("face")) {
            Bundle bundle = getArguments();
            WatchFaceItem parcelable;
            if (bundle != null) {
                parcelable = (WatchFaceItem) bundle.getParcelable("face");
            } else {
                parcelable = null;
            }
            // requireNonNull throws NullPointerException if the key exists but maps to null, so a
            // bad argument fails here instead of in onViewCreated.
            this.face = Objects.requireNonNull(parcelable);
            Activity activity = l();
            if (activity != null) {
                activity.setTitle(this.face.getName());
            }
        } else {
            // Without the argument, only a crash-report key records the case and face stays null.
            try {
                FirebaseCrashlytics.getInstance().setCustomKey("face", "null");
            } catch (IllegalArgumentException e) {
                Context context = n();
                // Rethrown only for debuggable builds
                if (context != null && (context.getApplicationInfo().flags & 2) != 0) {
                    throw e;
                }
                Log.e("FirebaseCrashlytics", "Attempting to set custom attribute with null key, ignoring.", null);
            }
        }
    }

    /**
     * Stores the menu in optionsMenu and hides its first item. menu.getItem(0) expects the menu to
     * hold at least one item.
     */
    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        this.optionsMenu = menu;
        MenuItem firstItem = menu.getItem(0);
        if (firstItem != null) {
            firstItem.setVisible(false);
        }
    }

    /**
     * Only the toolbar home button is handled, by navigating up. Returning false for any other
     * item lets other handlers process it.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        boolean z;
        if (item.getItemId() == android.R.id.home) {
            NavHostFragment.findNavController(this).navigateUp();
            z = true;
        } else {
            z = false;
        }
        return z;
    }

    @Override
    public final void onDestroy() {
        // unregisterReceiver throws IllegalArgumentException when locationModeReceiver was never
        // registered. The catch prints that error so destruction still completes.
        try {
            X().unregisterReceiver(this.locationModeReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Called after the unregister whether or not it succeeded.
        super.onDestroy();
    }

    /**
     * Looks up each required child in a fixed order and sets i before each lookup, so a missing
     * view is reported by the resource name of the first one absent. The layout is inflated
     * without a parent and is not attached.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = o().inflate(R.layout.fragment_face_detail, null, false);
        int i = R.id.adReward;
        LinearLayout adReward = (LinearLayout) ViewBindings.findChildViewById(view, R.id.adReward);
        if (adReward != null) {
            i = R.id.btn_download;
            Button btnDownload = (Button) ViewBindings.findChildViewById(view, R.id.btn_download);
            if (btnDownload != null) {
                i = R.id.face_image;
                ImageView faceImage = (ImageView) ViewBindings.findChildViewById(view, R.id.face_image);
                if (faceImage != null) {
                    i = R.id.flow_layout;
                    FlowLayout flowLayout = (FlowLayout) ViewBindings.findChildViewById(view, R.id.flow_layout);
                    if (flowLayout != null) {
                        i = R.id.ivAds;
                        ImageView ivAds = (ImageView) ViewBindings.findChildViewById(view, R.id.ivAds);
                        if (ivAds != null) {
                            i = R.id.ivFavorite;
                            ImageView favoriteButton = (ImageView) ViewBindings.findChildViewById(view, R.id.ivFavorite);
                            if (favoriteButton != null) {
                                i = R.id.progressBar;
                                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progressBar);
                                if (progressBar != null) {
                                    i = R.id.rlProgressBar;
                                    RelativeLayout rlProgressBar = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.rlProgressBar);
                                    if (rlProgressBar != null) {
                                        i = R.id.tv_description;
                                        TextView description = (TextView) ViewBindings.findChildViewById(view, R.id.tv_description);
                                        if (description != null) {
                                            i = R.id.tv_description_title;
                                            TextView tvDescriptionTitle = (TextView) ViewBindings.findChildViewById(view, R.id.tv_description_title);
                                            if (tvDescriptionTitle != null) {
                                                i = R.id.tv_free_user_alert;
                                                TextView freeUserAlert = (TextView) ViewBindings.findChildViewById(view, R.id.tv_free_user_alert);
                                                if (freeUserAlert != null) {
                                                    i = R.id.tv_free_user_description;
                                                    TextView freeUserDescription = (TextView) ViewBindings.findChildViewById(view, R.id.tv_free_user_description);
                                                    if (freeUserDescription != null) {
                                                        i = R.id.tvPercentCount;
                                                        TextView percentCount = (TextView) ViewBindings.findChildViewById(view, R.id.tvPercentCount);
                                                        if (percentCount != null) {
                                                            i = R.id.tv_tags;
                                                            TextView tags = (TextView) ViewBindings.findChildViewById(view, R.id.tv_tags);
                                                            if (tags != null) {
                                                                i = R.id.tv_updated_time;
                                                                TextView updatedTime = (TextView) ViewBindings.findChildViewById(view, R.id.tv_updated_time);
                                                                if (updatedTime != null) {
                                                                    i = R.id.tvWatchAds;
                                                                    TextView watchAds = (TextView) ViewBindings.findChildViewById(view, R.id.tvWatchAds);
                                                                    if (watchAds != null) {
                                                                        // The root is cast without a check, so a layout
                                                                        // whose root is not a ScrollView throws
                                                                        // ClassCastException here.
                                                                        ScrollView root = (ScrollView) view;
                                                                        this.binding = new DetailBinding(root, adReward, btnDownload, faceImage, flowLayout, favoriteButton, progressBar, rlProgressBar, description, freeUserAlert, freeUserDescription, percentCount, tags, updatedTime);
                                                                        return root;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, with i holding the ID that failed. For
        // example, if every view through tvPercentCount was found, the message names tv_tags.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Fills the screen in this order: action bar, observers, ads, updated time, tags, description,
     * image, favorite state, progress style, limit text and download button. The free-user checks
     * come last and may override the button that setupDownloadButton configured.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentActivity fragmentActivity = l();
        AppCompatActivity activity;
        // Action-bar setup applies only when the host is MainActivity; under any other host both
        // action-bar steps are skipped.
        if (fragmentActivity instanceof MainActivity) {
            activity = (MainActivity) fragmentActivity;
        } else {
            activity = null;
        }
        if (activity != null) {
            ActionBar b = activity.getSupportActionBar();
            if (b != null) {
                b.setDisplayHomeAsUpEnabled(true);
            }
        }
        ActionBar actionBar = activity != null ? activity.getSupportActionBar() : null;
        if (actionBar != null) {
            actionBar.setTitle(this.face.getName());
        }
        c0(true);
        // Each observer is bound to the LifecycleOwner given as the first argument, so LiveData
        // stops delivering to it once that owner is destroyed.
        getViewModel().downloadingFlag.observe(w(), new DownloadProgressObserver(this));
        getViewModel().progress.observe(w(), new ProgressObserver(this));
        getViewModel().downloadedFileName.observe(w(), new ErrorMessageObserver(this));
        getViewModel().downloadFailed.observe(w(), new DownloadErrorObserver(this));
        // Ads load only when remote config enables them and pro is not activated.
        if (FirebaseRemoteConfig.getInstance().getBoolean("trex_enable_ads") && !PrefHelper.getBooleanVal("PRO_VERSION_IS_ACTIVATED")) {
            // Ads are set up only when the watch companion app is installed
            PackageManager packageManager = X().getPackageManager();
            boolean installed;
            // getPackageInfo throws NameNotFoundException when the companion package is absent.
            // installed then stays false and no ad is loaded.
            if (new Intent("android.intent.action.VIEW").resolveActivity(packageManager) != null) {
                try {
                    packageManager.getPackageInfo("com.huami.watch.hmwatchmanager", PackageManager.GET_ACTIVITIES);
                    installed = true;
                } catch (PackageManager.NameNotFoundException e) {
                    installed = false;
                }
            } else {
                installed = false;
            }
            if (installed) {
                if (InterstitialManager.instance == null) {
                    InterstitialManager.instance = new InterstitialManager();
                }
                InterstitialManager interstitialManager = InterstitialManager.instance;
                if (interstitialManager != null) {
                    interstitialManager.loadAd(X());
                }
                // After the rewarded load is started, the rewarded manager gets this fragment's
                // InterstitialAdListener as its listener.
                InterstitialAdListener interstitialListener = new InterstitialAdListener(this);
                if (RewardedManager.instance == null) {
                    RewardedManager.instance = new RewardedManager();
                }
                RewardedManager rewardedManager = RewardedManager.instance;
                if (rewardedManager != null) {
                    rewardedManager.loadAd(X());
                }
                if (RewardedManager.instance == null) {
                    RewardedManager.instance = new RewardedManager();
                }
                RewardedManager rewardedManager2 = RewardedManager.instance;
                if (rewardedManager2 != null) {
                    rewardedManager2.listener = interstitialListener;
                }
            }
        }
        // updatedAt is an offset from the start of the current month
        Calendar cal = Calendar.getInstance();
        // Calendar field 11 is HOUR_OF_DAY, 12 MINUTE, 13 SECOND, 14 MILLISECOND and 5
        // DAY_OF_MONTH. The base is therefore 00:00:00.000 on day 1 of the current month in the
        // default time zone.
        cal.set(11, 0);
        cal.clear(12);
        cal.clear(13);
        cal.clear(14);
        cal.set(5, 1);
        // Example: updatedAt "3600000" is one hour past the base, shown as 01/MM/yyyy 01:00 AM
        // with the 12-hour hh field and English AM/PM. A null or non-numeric value, such as an
        // http URL, makes parseLong throw NumberFormatException, and the catch hides the view.
        try {
            Format f = new SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.ENGLISH);
            String date = f.format(Long.valueOf(Long.parseLong(this.face.getUpdatedAt()) + cal.getTimeInMillis()));
            TextView textView = this.binding.updatedTime;
            Context context = n();
            textView.setText(context != null ? context.getString(R.string.updated, date) : null);
            this.binding.updatedTime.setVisibility(0);
        } catch (Exception e) {
            this.binding.updatedTime.setVisibility(8);
        }
        this.binding.updatedTime.setVisibility(8);
        // Tags become white chips in the flow layout and empty strings are skipped. A tag
        // containing a space is split on spaces into one chip per part, so "sport digital" yields
        // "sport" and "digital".
        Iterable tags = this.face.getTags();
        if (tags != null) {
            for (String tag : (Iterable<String>) tags) {
                if (!"".equals(tag)) {
                    if (StringsKt.contains((CharSequence) tag, (CharSequence) " ", false)) {
                        for (String part : (List<String>) StringsKt.split((CharSequence) tag, new String[]{" "}, false, 0)) {
                            TextView partView = new TextView(n());
                            partView.setText(part);
                            partView.setBackgroundResource(R.drawable.bg_tag_item);
                            partView.setTextColor(ContextCompat.getColor(X(), R.color.white));
                            this.binding.flowLayout.addView(partView);
                        }
                        // Skips the whole-tag chip so a split tag is not also added unsplit.
                        continue;
                    }
                    TextView tagView = new TextView(n());
                    tagView.setText(tag);
                    tagView.setBackgroundResource(R.drawable.bg_tag_item);
                    tagView.setTextColor(ContextCompat.getColor(X(), R.color.white));
                    this.binding.flowLayout.addView(tagView);
                }
            }
        }
        this.binding.description.setText(this.face.getDescription());
        this.binding.description.setVisibility(8);
        // Spinner used as Glide's placeholder until the image arrives.
        CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(X());
        circularProgressDrawable.setStrokeWidth(8.0F);
        circularProgressDrawable.setCenterRadius(30.0F);
        circularProgressDrawable.start();
        RequestBuilder requestBuilder;
        // An updatedAt starting with lowercase "http" is treated as the full image URL and loaded
        // with thumb_normal as a thumbnail request; otherwise only thumb_normal is loaded. A
        // numeric updatedAt therefore serves as a date above and never as an image here.
        if (this.face.getUpdatedAt() != null && StringsKt.startsWith(this.face.getUpdatedAt(), "http", false)) {
            requestBuilder = Glide.with(X()).load(new GlideUrl(this.face.getUpdatedAt())).placeholder(circularProgressDrawable);
            requestBuilder.thumbnail(Glide.with(X()).load(this.face.getThumb_normal()));
        } else {
            requestBuilder = Glide.with(X()).load(new GlideUrl(this.face.getThumb_normal())).placeholder(circularProgressDrawable);
        }
        requestBuilder.into(this.binding.faceImage);
        this.binding.tags.setVisibility(0);
        // Favorite ids are stored as one string joined by a separator
        String[] favoriteIds = TextUtils.split(PrefHelper.getStringVal("FAVORITES_IDS", ""), "\u201a\u2017\u201a");
        // An empty preference string splits into an empty array, so no face shows as a favorite.
        // contains compares the face ID with each stored ID using equals.
        ArrayList favorites = new ArrayList<>(Arrays.asList(favoriteIds));
        if (favorites.contains(this.face.getId())) {
            this.binding.favoriteButton.setImageDrawable(ContextCompat.getDrawable(X(), R.drawable.ic_favorites_selected));
            this.binding.favoriteButton.setBackgroundResource(R.drawable.bg_favorite_selected);
        } else {
            this.binding.favoriteButton.setImageDrawable(ContextCompat.getDrawable(X(), R.drawable.ic_favorites_normal));
            this.binding.favoriteButton.setBackgroundResource(R.drawable.bg_favorite);
        }
        this.binding.favoriteButton.setOnClickListener(new MultiClickListener(this, 0));
        // Clearing the tint list lets the gradient drawable keep its own colors instead of a theme
        // tint.
        this.binding.progressBar.setProgressTintList(null);
        this.binding.progressBar.setProgressDrawable(ContextCompat.getDrawable(X(), R.drawable.gradient_progress));
        // The generic limit text and the Download button are applied first. The non-pro branch
        // below may then replace the alert text and the button's label and listener.
        updateFreeUserLimitUi();
        setupDownloadButton();
        if (!PrefHelper.getBoolean("PRO_VERSION_IS_ACTIVATED")) {
            // A missing timestamp defaults to 0, which makes diff far more than a day; the else
            // branch then removes the key and returns with the normal button.
            long downloadTime = PrefHelper.getInstance().prefs.getLong("FREE_USER_LAST_DOWNLOAD_TIME_IN_MILLI", 0L);
            long diff = System.currentTimeMillis() - downloadTime;
            // Non-pro users are blocked from premium faces regardless of the countdown, and the
            // button gets the go-pro label and a new listener. The reward row is updated only when
            // enable_reward_vs_premium_ads is on; otherwise the method returns first.
            if (this.face.isPremiumFace()) {
                this.binding.freeUserDescription.setVisibility(8);
                this.binding.freeUserAlert.setText(v(R.string.face_for_premium));
                this.binding.btnDownload.setText(v(R.string.go_pro_to_unlimited));
                this.binding.btnDownload.setOnClickListener(new OnClickHandler(0, activity));
                if (!FirebaseRemoteConfig.getInstance().getBoolean("enable_reward_vs_premium_ads")) {
                    return;
                }
            } else {
                // 86400000 ms is 24 hours. Example: limit reached at time T and now T+2h gives
                // diff 7200000, less than a day, so the alert shows T+24h as the reopening time.
                // Once diff reaches a day, or the remote flag is set, the stored time is removed
                // and the method returns before updateAdVisibility.
                long day = 86400000;
                if (diff >= day || this.removeFreeUserLimit) {
                    PrefHelper.remove("FREE_USER_LAST_DOWNLOAD_TIME_IN_MILLI");
                    return;
                }
                String date2 = new SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.ENGLISH).format(Long.valueOf(downloadTime + day));
                this.binding.freeUserAlert.setText(s().getString(R.string.free_download_limit_reached, new Object[]{date2}));
                this.binding.btnDownload.setText(v(R.string.go_pro_to_unlimited));
                this.binding.btnDownload.setOnClickListener(new ActionClickListener(0, activity, this));
            }
            // Reached for a premium face with the reward flag on, or for a free face still inside
            // the 24-hour wait.
            updateAdVisibility();
        }
    }

    /**
     * The reward row is visible only when a rewarded ad is loaded, RewardedManager reports rewards
     * enabled and the companion package is installed; otherwise it is GONE. The click listener is
     * attached in every case, even while the row is hidden.
     */
    public final void updateAdVisibility() {
        View adReward = this.binding.adReward;
        if (RewardedManager.instance == null) {
            RewardedManager.instance = new RewardedManager();
        }
        RewardedManager rewardedManager = RewardedManager.instance;
        // installed starts true and is cleared only if no activity handles the VIEW intent or the
        // package lookup fails.
        boolean installed = true;
        int visibility = 0;
        if (rewardedManager != null && rewardedManager.rewardedAd != null && RewardedManager.isRewardedEnabled()) {
            PackageManager packageManager = X().getPackageManager();
            if (new Intent("android.intent.action.VIEW").resolveActivity(packageManager) != null) {
                try {
                    packageManager.getPackageInfo("com.huami.watch.hmwatchmanager", PackageManager.GET_ACTIVITIES);
                } catch (PackageManager.NameNotFoundException e) {
                    installed = false;
                }
            } else {
                installed = false;
            }
            if (!installed) {
                visibility = 8;
            }
        } else {
            visibility = 8;
        }
        adReward.setVisibility(visibility);
        this.binding.adReward.setOnClickListener(new RewardClickListener(this));
    }

    /**
     * With several URLs, a dialog lists each URL's last path segment and the chosen one reaches
     * saveWatchFace through the listener; with exactly one, index 0 is used directly. The list
     * needs at least one entry, because get(0) throws on an empty list. RATING_COUNT rises by one
     * on every call, before any choice is made.
     */
    @Override
    public final void onReadyToSync() {
        if (this.face.getDownloadUrls().size() > 1) {
            Context context = X();
            WatchFaceItem item = this.face;
            DownloadUrlListener listener = new DownloadUrlListener() {
                @Override
                public final void onUrlSelected(String url) {
                    FaceDetailFragment fragment = FaceDetailFragment.this;
                    // For a URL ending in faces/abc.bin, the name is "abc.bin" and the extension
                    // passed second is "bin".
                    String name = new File(url).getName();
                    String fileKey = FilesKt.getExtension(new File(url));
                    String thumbNormal = FaceDetailFragment.this.face.getThumb_normal();
                    fragment.getViewModel().saveWatchFace(name, fileKey, url, thumbNormal);
                }
            };
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogCustom);
            String[] items = new String[item.getDownloadUrls().size()];
            int length = item.getDownloadUrls().size();
            for (int i = 0; i < length; i++) {
                items[i] = new File((String) item.getDownloadUrls().get(i)).getName();
            }
            builder.setTitle(context.getString(R.string.choose_version));
            builder.setItems((CharSequence[]) items, new FaceDownloadClickListener(listener, item));
            Dialog dialog = builder.create();
            // Touching outside cancels the dialog without an item being chosen, so saveWatchFace
            // is not called.
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        } else {
            String url = (String) this.face.getDownloadUrls().get(0);
            String name = new File((String) this.face.getDownloadUrls().get(0)).getName();
            String fileKey = FilesKt.getExtension(new File((String) this.face.getDownloadUrls().get(0)));
            String thumbNormal = this.face.getThumb_normal();
            getViewModel().saveWatchFace(name, fileKey, url, thumbNormal);
        }
        PrefHelper.putInt(PrefHelper.getInstance().prefs.getInt("RATING_COUNT", 0) + 1, "RATING_COUNT");
    }

    /**
     * Skipped entirely when the remote flag removes the limit. Otherwise the countdown, default 3,
     * drops by one per finished download; at 0 the current time is stored and the count resets,
     * starting the 24-hour wait that onViewCreated checks. Example: 3, 2, 1, then 0 on the third
     * download stores the time and restores 3.
     */
    @Override
    public final void onDownloadFinished() {
        if (this.removeFreeUserLimit != true) {
            int countdownDownload = PrefHelper.getInt(3, "FREE_USER_DOWNLOAD_COUNTDOWN") - 1;
            PrefHelper.putInt(countdownDownload, "FREE_USER_DOWNLOAD_COUNTDOWN");
            if (countdownDownload == 0) {
                long currentTime = System.currentTimeMillis();
                PrefHelper.getInstance().prefs.edit().putLong("FREE_USER_LAST_DOWNLOAD_TIME_IN_MILLI", currentTime).apply();
                PrefHelper.putInt(3, "FREE_USER_DOWNLOAD_COUNTDOWN");
            }
        }
    }

    /**
     * Pro status or the remote flag hides both free-user views. Otherwise the alert shows the
     * remaining count, which is 3 if the countdown key was never written.
     */
    public final void updateFreeUserLimitUi() {
        if (PrefHelper.getBoolean("PRO_VERSION_IS_ACTIVATED") || this.removeFreeUserLimit) {
            this.binding.freeUserAlert.setVisibility(8);
            this.binding.freeUserDescription.setVisibility(8);
        } else {
            this.binding.freeUserAlert.setVisibility(0);
            this.binding.freeUserDescription.setVisibility(0);
            int leftDownload = PrefHelper.getInt(3, "FREE_USER_DOWNLOAD_COUNTDOWN");
            this.binding.freeUserAlert.setText(s().getString(R.string.download_times_left, new Object[]{Integer.valueOf(leftDownload)}));
        }
    }

    /**
     * Delegates to fetchBinFile with the same file name.
     */
    public final void installManually(String binFileName) {
        fetchBinFile(binFileName);
    }

    /**
     * The completion callback is installed before showInterstitial, so onDownloadSucceeded runs
     * when the ad flow completes. The lambda returns Unit because the callback is a Kotlin
     * function type.
     */
    public final void fetchBinFile(String binFileName) {
        if (!this.loaderReady) {
            if (InterstitialManager.instance == null) {
                InterstitialManager.instance = new InterstitialManager();
            }
            InterstitialManager interstitialManager = InterstitialManager.instance;
            if (interstitialManager != null) {
                interstitialManager.onCompleteCallback = () -> {
                    onDownloadSucceeded(binFileName);
                    return Unit.INSTANCE;
                };
            }
            if (InterstitialManager.instance == null) {
                InterstitialManager.instance = new InterstitialManager();
            }
            InterstitialManager interstitialManager2 = InterstitialManager.instance;
            if (interstitialManager2 != null) {
                interstitialManager2.showInterstitial(W());
            }
        } else {
            onDownloadSucceeded(binFileName);
        }
    }

    /**
     * Sets the default Download label and the ActionClickListener2 listener. onViewCreated calls
     * this before its limit checks, which may replace both.
     */
    public final void setupDownloadButton() {
        this.binding.btnDownload.setText(v(R.string.download));
        this.binding.btnDownload.setOnClickListener(new ActionClickListener2(this, 0));
    }
}
