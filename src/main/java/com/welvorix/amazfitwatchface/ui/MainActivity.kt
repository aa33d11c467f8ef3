/*
 * Sets up the activity's screen and wires app-wide services around it: remote config, donation and
 * review prompts, billing, ads, push token and device selection. onCreate starts the billing
 * connection and collects the pro-version flow, and each value goes through applyProState.
 * applyProState updates the first menu item, stores "PRO_VERSION_IS_ACTIVATED" and refreshes an
 * open FaceDetailFragment. The first menu item calls onClickGetProVersion, which queries product
 * details and passes the first non-empty result to ProductPurchaseCollector. EventBus registration
 * lasts from onStart to onStop, and onDestroy ends billing and resets the filter and search
 * preferences.
 */
package com.welvorix.amazfitwatchface.ui

import android.app.Dialog
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.navigation.Navigation
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.welvorix.amazfitwatchface.trex.R
import com.welvorix.amazfitwatchface.trex.databinding.ActivityMainBinding
import com.welvorix.amazfitwatchface.ui.detail.FaceDetailFragment
import com.welvorix.amazfitwatchface.ui.home.HomeFragment
import ads.AppOpenManager
import ads.InterstitialManager
import ads.ShowCompleteNavigator
import androidx.lifecycle.lifecycleScope
import install.listeningPurchase
import ads.RewardedManager
import billing.BillingClientWrapper
import app.bluetooth.peripheral.Peripheral
import app.ui.misc.InstallDialogs
import events.PeripheralEvent
import extensions.logEvent
import extensions.logEventWithParam
import prefs.PrefHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainActivity : AppCompatActivity() {
    var optionsMenu: Menu? = null
    /**
     * This class only clears it, when a PeripheralDisconnected event arrives.
     */
    var connectedDevice: Peripheral? = null
    /**
     * Assigned in onCreate, and read by onDestroy and onClickGetProVersion, so neither may run
     * before onCreate.
     */
    lateinit var billingClientWrapper: BillingClientWrapper
    /**
     * Deferred so the instance is obtained with this activity as context on first use rather than
     * at construction.
     */
    private val analyticsLazy: Lazy<FirebaseAnalytics> =
        lazy {
            FirebaseAnalytics.getInstance(this)
        }

    val analytics: FirebaseAnalytics
        get() = analyticsLazy.value

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ActivityMainBinding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        Navigation.findNavController(this, R.id.nav_host_fragment)

        // set up remote config
        val mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        val configSettings = remoteConfigSettings { }
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings)
        mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(this) { }
        // Values from this XML resource apply to any key the fetched config does not provide.
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)

        supportActionBar?.run {
            setBackgroundDrawable(
                ContextCompat.getDrawable(this@MainActivity, R.drawable.toolbar_bg),
            )
        }

        // donation dialog
        if (!PrefHelper.getFlag("DONT_ASK_DONATION_AGAIN") &&
            PrefHelper.getInt(1, "RATING_COUNT") % 24 == 0
        ) {
            // Shown whenever the stored RATING_COUNT is a multiple of 24, e.g. 24 or 48. The count
            // is read before the rating block below increments it, and it only advances while
            // rating prompts are enabled.
            analytics.logEvent("donation_show_suggest")
            val onCoffeeClick: () -> Unit = { onClickGetProVersion() }
            // This local shadows the analytics property, and the button listeners below use it.
            val analytics = FirebaseAnalytics.getInstance(this)
            val dialogSuggestDonation = Dialog(this, R.style.AlertDialogCustom)
            dialogSuggestDonation.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialogSuggestDonation.setContentView(R.layout.dialog_suggest_donation)
            // The casts expect the layout to hold an ImageView and two TextViews with these ids,
            // and a different view type throws ClassCastException.
            val btnCoffee = dialogSuggestDonation.findViewById<View>(R.id.btn_coffee) as ImageView
            val btnNoThanks = dialogSuggestDonation.findViewById<View>(R.id.btn_no_thanks) as TextView
            val btnDontAsk = dialogSuggestDonation.findViewById<View>(R.id.btn_dont_ask) as TextView
            btnCoffee.setOnClickListener {
                onCoffeeClick()
            }
            btnDontAsk.setOnClickListener {
                analytics.logEvent("donation_dont_ask_again")
                // The persisted flag fails the check above, so the dialog is not shown on later
                // launches.
                PrefHelper.putBoolean("DONT_ASK_DONATION_AGAIN", true)
                dialogSuggestDonation.dismiss()
            }
            btnNoThanks.setOnClickListener {
                analytics.logEvent("donation_no_thanks")
                dialogSuggestDonation.dismiss()
            }
            dialogSuggestDonation.show()
        }

        if (!PrefHelper.getFlag("DONT_ASK_RATING_AGAIN")) {
            val ratingCount = PrefHelper.getInt(1, "RATING_COUNT")
            // A review is requested on every ninth count, e.g. 9, 18 or 27, and Play may still
            // decide not to display it.
            if (ratingCount % 9 == 0) {
                val manager = ReviewManagerFactory.create((if (applicationContext == null) this else applicationContext)!!)
                val flow = manager.requestReviewFlow()
                flow.addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        // The flow is launched only when the request task succeeded; a failed
                        // request shows nothing.
                        manager.launchReviewFlow(this, task.result)
                    }
                }
            }
            // Increments once per onCreate while rating prompts are enabled, so both the donation
            // and review checks advance with it.
            PrefHelper.putInt(ratingCount + 1, "RATING_COUNT")
        }

        billingClientWrapper = BillingClientWrapper(this)

        // Starts at false and is handed to the billing connection.
        val isProFebContainer = MutableLiveData(false)
        billingClientWrapper.startBillingConnection(isProFebContainer)
        lifecycleScope.launch { listeningPurchase(this@MainActivity) }
        // The collection never completes on its own, so it runs in the activity's lifecycle scope
        // and ends at onDestroy; pro state changes are applied on the main thread because they
        // touch the menu and fragments.
        lifecycleScope.launch(Dispatchers.IO) {
            billingClientWrapper.isProVersion.collect { isProVersion ->
                withContext(Dispatchers.Main) {
                    applyProState(this@MainActivity, isProVersion)
                }
            }
        }

        // The flag is read from the currently active config, which may still be the default or
        // earlier value because fetchAndActivate completes asynchronously.
        if (FirebaseRemoteConfig.getInstance().getBoolean("trex_enable_ads") &&
            !PrefHelper.getBoolean("PRO_VERSION_IS_ACTIVATED")
        ) {
            // The manager is created only once and then reused by later activities, but each
            // onCreate asks it to load again.
            if (InterstitialManager.instance == null) {
                InterstitialManager.instance = InterstitialManager()
            }
            InterstitialManager.instance?.loadAd(this)
            if (RewardedManager.instance == null) {
                RewardedManager.instance = RewardedManager()
            }
            RewardedManager.instance?.loadAd(this)
        }

        FirebaseMessaging.getInstance().token.addOnCompleteListener { }
    }

    /**
     * onDestroy also runs when the activity is recreated, so the reset filter values apply then as
     * well.
     */
    override fun onDestroy() {
        billingClientWrapper.terminateBillingConnection()
        clearPreferences()
        super.onDestroy()
    }

    /**
     * Does nothing once the pro flag is stored. Each call starts its own collector, and take(1)
     * limits it to one purchase launch.
     */
    fun onClickGetProVersion() {
        if (!PrefHelper.getBoolean("PRO_VERSION_IS_ACTIVATED")) {
            analytics.logEvent("go_pro_by_menu")
            billingClientWrapper.queryProductDetails()
            // productDetails may first emit an empty list before the query returns; empty lists
            // are skipped and the first product of the first non empty list starts one purchase.
            lifecycleScope.launch(Dispatchers.IO) {
                billingClientWrapper.productDetails
                    .filter { it.isNotEmpty() }
                    .map { it.first() }
                    .take(1)
                    .collect(ProductPurchaseCollector(this@MainActivity))
            }
        }
    }

    /**
     * Reloads only when the nav host's first child fragment is a HomeFragment.
     */
    fun refreshHomeScreen() {
        updateTitle()
        (
                supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
                    ?.childFragmentManager
                    ?.fragments
                    ?.get(0)
                        as? HomeFragment
                )?.reloadItems()
    }

    fun updateTitle() {
        // Falls back to the app name until a device name is stored.
        supportActionBar?.title = PrefHelper.getString("DEVICE_NAME", getString(R.string.app_name))
    }

    /**
     * Delivered on the main thread, and only between onStart and onStop, because registration
     * lasts that long.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PeripheralEvent) {
        if (event == PeripheralEvent.PeripheralDisconnected) {
            connectedDevice = null
        }
    }

    /**
     * Sets the first item from the stored flag, because the billing flow may not have emitted yet
     * when the menu is built.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        optionsMenu = menu
        menuInflater.inflate(R.menu.top_menu, menu)

        val isProVersion = PrefHelper.getBoolean("PRO_VERSION_IS_ACTIVATED")
        optionsMenu?.getItem(0)?.run {
            icon = ContextCompat.getDrawable(
                this@MainActivity,
                if (isProVersion) R.drawable.ic_diamond else R.drawable.ic_coin,
            )
        }
        optionsMenu?.getItem(0)?.title =
            getString(if (isProVersion) R.string.pro_version else R.string.title_remove_ads)
        // Returning the super result keeps the default handling for the menu.
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // what to do when the menu item is selected:
        if (item.itemId == R.id.remove_ads) {
            onClickGetProVersion()
        }
        // Other items fall through to the default handling.
        return super.onOptionsItemSelected(item)
    }

    public override fun onStart() {
        super.onStart()
        // Registration here pairs with the unregister in onStop, so an activity that has stopped
        // receives no events.
        EventBus.getDefault().register(this)
        if (AppOpenManager.instance == null) {
            AppOpenManager.instance = AppOpenManager()
        }
        // The shared app-open manager loads an ad and then asks to show one if available.
        AppOpenManager.instance?.run {
            loadAd(this@MainActivity)
            showAdIfAvailable(this@MainActivity, ShowCompleteNavigator())
        }
        // no device has been chosen yet
        if (!PrefHelper.contains("DEVICE_NAME")) {
            // The device selector receives four callbacks: a home refresh, a reload of the primary
            // navigation fragment's first child when it is a HomeFragment, a no-op, and a title
            // update.
            InstallDialogs.showDeviceSelector(
                this,
                false,
                ::refreshHomeScreen,
                {
                    (
                            supportFragmentManager.primaryNavigationFragment
                                ?.childFragmentManager
                                ?.fragments
                                ?.firstOrNull()
                                    as? HomeFragment
                            )?.reloadItems()
                },
                {
                    // Do nothing.
                },
                ::updateTitle,
            )
        }
        // Logs "trex" as the device when no name is stored.
        PrefHelper.getString("DEVICE_NAME", "trex")?.run {
            analytics.logEventWithParam("device", "device", this)
        }
    }

    public override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    /**
     * Returns the nav host's first child fragment, or null when the host or its children are
     * missing.
     */
    private fun navFragment(): Fragment? {
        val hostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
        return hostFragment
            ?.childFragmentManager
            ?.fragments
            ?.getOrNull(0)
    }

    companion object {
        const val DEFAULT_FRAGMENT_INDEX = 0

        /**
         * Called on the main thread from the billing flow collector. If the menu is not built yet,
         * only the stored flag and fragment change, and onCreateOptionsMenu reads that flag later.
         */
        fun applyProState(
            activity: MainActivity,
            isProVersion: Boolean,
        ) {
            activity.optionsMenu?.getItem(0)?.run {
                icon = ContextCompat.getDrawable(activity, if (isProVersion) R.drawable.ic_diamond else R.drawable.ic_coin)
            }
            activity.optionsMenu?.getItem(0)?.title =
                activity.getString(if (isProVersion) R.string.pro_version else R.string.title_remove_ads)
            // onClickGetProVersion, onCreateOptionsMenu and the ad setup in onCreate all read this
            // flag.
            PrefHelper.putBoolean("PRO_VERSION_IS_ACTIVATED", isProVersion)
            (activity.navFragment() as? FaceDetailFragment)?.run {
                updateFreeUserLimitUi()
                setupDownloadButton()
            }
            activity.analytics.logEventWithParam("user_type", "user_type", if (isProVersion) "PRO" else "FREE")
        }

        /**
         * Removes the search and language keys, and sets each of the eight feature filters
         * explicitly to false instead of removing it.
         */
        fun clearPreferences() {
            PrefHelper.remove("LIST_FILTER_COMPATIBLE")
            PrefHelper.remove("SELECTED_LANGUAGE")
            PrefHelper.remove("SELECTED_LANGUAGE_VALUE")
            PrefHelper.remove("FILTER_SEARCH_VALUE")
            PrefHelper.remove("FILTER_CLOCK_TYPE")
            PrefHelper.remove("IS_ENABLE_SEARCH_MOD")
            PrefHelper.putBoolean("FILTER_DIGITAL", false)
            PrefHelper.putBoolean("FILTER_ANALOG", false)
            PrefHelper.putBoolean("FILTER_DATE", false)
            PrefHelper.putBoolean("FILTER_SECONDS", false)
            PrefHelper.putBoolean("FILTER_STEPS", false)
            PrefHelper.putBoolean("FILTER_PULSE", false)
            PrefHelper.putBoolean("FILTER_DISTANCE", false)
            PrefHelper.putBoolean("FILTER_CALORIES", false)
        }
    }
}
