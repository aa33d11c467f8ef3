/*
 * Walks the user through the checks a watch-face sync needs, then hands off to the subclass
 * through onReadyToSync. There are two routes. The direct route goes requestMissingPermissions,
 * then ensureLocationEnabled, then ensureBluetoothEnabled. The Zepp route goes
 * checkZeppAppAndInstall, then requestStorageAccess. showInstallMethodChooser picks the route from
 * the stored TREX_PATH value or from the user's choice, and INSTALLATION_METHOD_DIRECTLY_SELECTED
 * records it so installWithSavedMethod can repeat it. Steps that wait on the user stop the chain,
 * and their outcomes go to the observers given to the launchers or, for location, to
 * locationModeReceiver.
 */
package install

import android.Manifest
import android.app.AlertDialog
import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.DocumentsContract
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContract
import android.content.res.Resources
import androidx.activity.result.ActivityResultLauncher
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.welvorix.amazfitwatchface.trex.R
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import app.ui.misc.ActionClick
import app.ui.misc.CallbackDismissClickListener
import app.ui.misc.DismissClickListener
import app.ui.misc.InstallDialogs
import app.ui.misc.OpenVideoClickListener
import app.ui.misc.PermissionDialog
import app.ui.misc.RememberCheckListener
import app.ui.misc.ViaZeppClick
import io.buffer.BufferOps
import observer.EmptyObserver
import prefs.PrefHelper
import progress.ProgressObserver
import watchface.directinstall.DirectInstallSheet
import toast.ToastUtils
import util.ViewUtils

/**
 * 同步安装前，向用户申请存储目录访问、蓝牙、位置等权限
 */
abstract class SyncInstallActivity : Fragment() {
    //如果持久 URI 权限集合包含 treeUri，则将 hasPersistedUri 设置为 true
    @JvmField var hasPersistedUri = false
    //打开输入文件夹的URI
    @JvmField var treeUri: Uri? = null
    //应用程序的私有目录中的一个子目录，用于存放特定应用程序的文件
    private var treePath = "primary:Android/data/com.huami.watch.hmwatchmanager"

    companion object {
        /**
         * Assigned as the whole flags value of the folder-picker intent, so that intent carries no
         * flags.
         */
        const val DEFAULT_FLAG = 0
    }

    /**
     * Lazy because getInstance needs a Context and X() throws until the fragment is attached; the
     * first use comes through getAnalytics() from the chooser callbacks. The JvmName keeps this
     * getter's JVM name apart from the public getAnalytics() below.
     */
    @get:JvmName("analyticsInstance")
    private val analytics: FirebaseAnalytics by lazy {
        FirebaseAnalytics.getInstance(X())
    }

    /**
     * Lazy for the same attachment reason; the system service is fetched on the first
     * ensureBluetoothEnabled call.
     */
    private val bluetoothManager: BluetoothManager by lazy {
        X().getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
    }

    /**
     * Registered by ensureLocationEnabled while location services are off. On a location mode
     * change it restarts the whole chain from the permission check rather than jumping to
     * Bluetooth, so any permission revoked in the meantime is asked for again.
     */
    @JvmField val locationModeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                LocationManager.MODE_CHANGED_ACTION -> {
                    isLocationEnabled()

                    requestMissingPermissions()
                }
            }
        }
    }

    /**
     * Runs after the property initializers above it, so it replaces the null treeUri. The value
     * must equal the tree URI that a persisted grant carries, because requestStorageAccess finds
     * an existing grant by comparing with ==.
     */
    init {
        // build initial URI as Zepp path
    treeUri = DocumentsContract.buildTreeDocumentUri(
        "com.android.externalstorage.documents",
        "primary:Android/data/com.huami.watch.hmwatchmanager"
    )
    }

    //打开文件夹选择器（授予目录访问权限）的结果回调
    private val folderPickerLauncher = V(
        ErrorObserver(this),
        StartActivityForResult()
    )

    //返回从系统“开启蓝牙”面板接收到的结果，在启动时请求用户启用蓝牙
    private val bluetoothEnableLauncher = V(
        EmptyObserver(this),
        StartActivityForResult()
    )

    //在 Android 应用程序中启动权限请求操作，返回授权结果的回调函数里
    private val permissionsLauncher = V(
        ProgressObserver(this),
        RequestMultiplePermissions()
    )

    // Basic permissions
    private val basePermissions = arrayOf(
        Manifest.permission.BLUETOOTH_SCAN,
        Manifest.permission.BLUETOOTH_CONNECT,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )
    //根据 Android 版本和 targetSdkVersion 确定所需权限，请求用户授予缺少的权限，然后检查位置服务和蓝牙。
    fun requestMissingPermissions() {
        // Define permissions based on Android SDK version
        val permissions = when {
            // On API 33 and up the list is the four base permissions plus POST_NOTIFICATIONS, five
            // in all, and no storage permission is asked for.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                basePermissions + Manifest.permission.POST_NOTIFICATIONS
            }
            // Taken only on API 31 or 32, since 33+ matched above, and only when the app also
            // targets 31+. It asks for six permissions: the base four plus legacy storage read and
            // write.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && X().applicationInfo.targetSdkVersion >= Build.VERSION_CODES.S -> {
                basePermissions + arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            }
            else -> {
                // Every other case, including API 31+ with a target below 31, asks for one
                // location permission. Example: a device on API 30 with targetSdkVersion 30 gets
                // ACCESS_FINE_LOCATION, while a device on API 28 gets ACCESS_COARSE_LOCATION
                // whatever the target.
                val fineLocation = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                    X().applicationInfo.targetSdkVersion >= Build.VERSION_CODES.Q) {
                    Manifest.permission.ACCESS_FINE_LOCATION
                } else {
                    Manifest.permission.ACCESS_COARSE_LOCATION
                }
                arrayOf(fineLocation)
            }
        }
        //运行时权限检查仅在 API 23 及以上进行
        val checkRuntimePermissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

        //遍历 permissions 中每个权限字符串 permission，以确定应用程序是否已经获得了相应的权限
        val missedPermissions = permissions.filter { permission ->
            checkRuntimePermissions && n()!!.applicationContext.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED
        }.toTypedArray()
        //如果应用程序没有获得所有必要的权限，则显示一个权限解释对话框，提示用户授予权限
        if (missedPermissions.isNotEmpty()) {
            // Below API 23 the filter keeps nothing, so the flow skips this and goes straight to
            // ensureLocationEnabled. Otherwise an explanation comes first. Its first lambda
            // launches the system prompt with only the missing permissions, whose result goes to
            // ProgressObserver, and the second shows the no-permission toast.
            PermissionDialog.showPermissionExplainDialog(
                X(),
                @JvmSerializableLambda {   permissionsLauncher.launch(missedPermissions)},
                @JvmSerializableLambda { ToastUtils.showError(X(), v(R.string.app_does_not_have_permission)).show() }
            )
        } else {
            //如果应用程序已经获得所有必要的权限，则调用 ensureLocationEnabled()
            ensureLocationEnabled()
        }
    }
    //检查当前设备是否启用了蓝牙功能，并在必要时请求用户启用蓝牙
    fun ensureBluetoothEnabled() {
        //检查当前设备是否支持蓝牙功能
        if (bluetoothManager.adapter != null) {
            //检查蓝牙适配器是否已启用
            if (bluetoothManager.adapter == null || !bluetoothManager.adapter!!.isEnabled) {
                //请求用户启用蓝牙
                val i = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                // The outcome of the enable panel is handled by EmptyObserver, so onReadyToSync is
                // called from there once Bluetooth is on.
                bluetoothEnableLauncher.launch(i)
            } else {
                //如果蓝牙适配器已经启用，则调用 onReadyToSync() 回调
                onReadyToSync()
            }
        } else {
            //如果当前设备不支持蓝牙功能，则显示一个错误提示，并提示用户当前设备不支持蓝牙功能。
            ToastUtils.showError(X(), "This device has no Bluetooth hardware").show()
        }
    }
    //检查当前设备是否启用了位置服务，并在必要时请求用户启用。如果位置服务已启用，则会调用 ensureBluetoothEnabled() 方法。
    fun ensureLocationEnabled() {
        // The location-services check runs on devices below S, where a BLE scan needs location
        // services whatever the targetSdkVersion. On S and above it goes straight to the
        // Bluetooth check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            // Only reached below API 31; when location is on, the flow falls through to the
            // Bluetooth check at once.
            if (!isLocationEnabled()) {
                // The chain resumes when locationModeReceiver, registered just below, sees a mode
                // change.
                AlertDialog.Builder(X())
                    .setTitle(v(R.string.location_service_not_enable))
                    .setMessage(v(R.string.location_service_explain))
                    .setPositiveButton(v(R.string.enable), LocationEnableClick(this))
                    .setNegativeButton(v(R.string.cancel), LocationCancelClick())
                    .create()
                    .show()
                // Registered each time this branch runs, so a mode change made from the settings
                // screen re-enters requestMissingPermissions.
                X().registerReceiver(locationModeReceiver, IntentFilter(LocationManager.MODE_CHANGED_ACTION))
                // Returning here keeps ensureBluetoothEnabled from running while location is still
                // off.
                return
            }
        }
        // Reached at once on API 31+, or below it once location is on.
        ensureBluetoothEnabled()
    }
    //根据不同的条件判断当前应用程序的安装方式，并根据所选择的安装方式展示不同的安装提示框
    fun showInstallMethodChooser() {
        // A stored TREX_PATH of "trexv2" skips the chooser and always takes the Zepp route. Any
        // other value clears BIP_PATH before going on.
        if (PrefHelper.contains("TREX_PATH") && PrefHelper.getString("TREX_PATH") == "trexv2") {
            checkZeppAppAndInstall()
            return
        } else {
            PrefHelper.putString("BIP_PATH", "")
        }
        // "gtr3" always takes the direct route, recording that choice before the permission chain
        // starts.
        if (PrefHelper.contains("TREX_PATH") && PrefHelper.getString("TREX_PATH") == "gtr3") {
            PrefHelper.putBoolean("INSTALLATION_METHOD_DIRECTLY_SELECTED", true)
            requestMissingPermissions()
            return
        } else {
            PrefHelper.putString("GTR3_PATH", "")
        }
        // From here TREX_PATH is neither of the two values, so the stored GTR3_PATH and
        // API_ENDING_PATH are emptied before the chooser is shown.
        PrefHelper.putString("GTR3_PATH", "")
        PrefHelper.putString("API_ENDING_PATH", "")
        PrefHelper.putString("GTR3_PATH", "")

        val context = X()
        // Direct choice: records the method, starts the permission chain, then logs
        // install_method=direct_sync.
        val onDirectSyncSelected: () -> Unit = {
            PrefHelper.putBoolean("INSTALLATION_METHOD_DIRECTLY_SELECTED", true)
            requestMissingPermissions()
            ViewUtils.logEvent(
                getAnalytics(),
                "install_method",
                "method",
                "direct_sync"
            )
        }
        // Zepp choice: starts the Zepp check and logs install_method=via_zepp. It does not write
        // INSTALLATION_METHOD_DIRECTLY_SELECTED itself; the branches of checkZeppAppAndInstall set
        // it to false.
        val onViaZeppSelected: () -> Unit = {
            checkZeppAppAndInstall()
            ViewUtils.logEvent(
                getAnalytics(),
                "install_method",
                "method",
                "via_zepp"
            )
        }
        val bottomSheet = BottomSheetDialog(context)
        val view = LayoutInflater.from(context)
            .inflate(R.layout.bottomsheet_choose_install_method, null, false)
        // ID of the view that was not found, reported in the exception below
        var missingId = R.id.btnDirectSync
        // Before each lookup, missingId moves to the view about to be searched, so the exception
        // below names the first absent view. For example, if btnDirectSync exists but
        // btnSyncViaZepp does not, missingId ends as btnSyncViaZepp.
        val btnDirectSync = ViewUtils.findChildViewById(view, R.id.btnDirectSync) as Button?
        if (btnDirectSync != null) {
            missingId = R.id.btnSyncViaZepp
            val btnSyncViaZepp = ViewUtils.findChildViewById(view, R.id.btnSyncViaZepp) as Button?
            if (btnSyncViaZepp != null) {
                missingId = R.id.chkRememberMethod
                val chkRememberMethod = ViewUtils.findChildViewById(view, R.id.chkRememberMethod) as CheckBox?
                if (chkRememberMethod != null) {
                    missingId = R.id.tvAndroid12Notice
                    val tvAndroid12Notice = ViewUtils.findChildViewById(view, R.id.tvAndroid12Notice) as TextView?
                    if (tvAndroid12Notice != null) {
                        // The layout's root must be a LinearLayout, or this cast throws
                        // ClassCastException.
                        bottomSheet.setContentView(view as LinearLayout)
                        btnDirectSync.setOnClickListener(ActionClick(0, onDirectSyncSelected, bottomSheet))
                        btnSyncViaZepp.setOnClickListener(ViaZeppClick(bottomSheet, onViaZeppSelected))
                        chkRememberMethod.setOnCheckedChangeListener(RememberCheckListener())
                        // The notice shows on API 31 only; API 32 and later hide it.
                        tvAndroid12Notice.visibility =
                            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.S) View.VISIBLE else View.GONE
                        bottomSheet.show()
                        // This return is the only way out of the method that avoids the exception
                        // below.
                        return
                    }
                }
            }
        }
        // Reached only when one of the four views is absent; getResourceName turns the id into its
        // package:type/name form for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
    //检测设备是否已安装 Zepp 应用，以及是否需要进行安装提示
    fun checkZeppAppAndInstall() {
        //检查 Zepp 应用是否已安装在设备上
        val pm = X().packageManager
        // Zepp counts as installed only when some activity resolves a bare ACTION_VIEW intent and
        // the package lookup succeeds; a NameNotFoundException maps to false.
        val probe = Intent(Intent.ACTION_VIEW).resolveActivity(pm)
        val zeppInstalled = if (probe != null) {
            try {
                pm.getPackageInfo("com.huami.watch.hmwatchmanager", PackageManager.GET_ACTIVITIES)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
        } else {
            false
        }
        //检查 Zepp 应用的版本是否符合要求
        if (zeppInstalled) {
            val context = X()
            //检查 Zepp 应用的版本是否符合要求
            val zeppVersionSufficient = if(PrefHelper.contains("TREX_PATH") && PrefHelper.getString("TREX_PATH") == "trexv2" || PrefHelper.contains("TREX_PATH") && PrefHelper.getString("TREX_PATH") == "trexpro" ) {
                // Check Zepp version for trexpro and trexv2
                //判断应用程序是否安装了 com.huami.watch.hmwatchmanager 包（Zepp 应用程序）
                val pm: PackageManager = context.getPackageManager()
                // The same two-step probe, repeated for the version check. It is reached only when
                // TREX_PATH is trexv2 or trexpro; every other device gets false here and so skips
                // the warning.
                val sufficient = if (Intent(Intent.ACTION_VIEW).resolveActivity(pm) != null) {
                    try {
                        val info = pm.getPackageInfo("com.huami.watch.hmwatchmanager", PackageManager.GET_ACTIVITIES)
                        // The long code is read from API 28 and the int code is widened below it.
                        // For example, 100640 passes the check and 100639 does not.
                        val verCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode else info.versionCode.toLong()
                        val verName = info.versionName
                        Log.i("WatchFaceSync", "Zepp versionCode: $verCode, verName: $verName")
                        // Only Zepp builds with a version code strictly above 100639 count as
                        // sufficient. A failed package lookup also yields
                        // false.
                        verCode > 100639L
                    } catch (e: PackageManager.NameNotFoundException) { false }
                } else {
                    false
                }

                sufficient
            } else {
                false
            }

            //如果 Zepp 应用的版本符合要求，则调用 InstallDialogs.showZeppWarning()
            // 以显示安装警告，并将安装方式信息存储在 PrefHelper 中
            if (!zeppVersionSufficient) {
                // Insufficient version, or a device other than trexv2/trexpro: no warning is
                // shown, the method is stored as Zepp, and storage access is requested at once.
                PrefHelper.putBoolean(
                    "INSTALLATION_METHOD_DIRECTLY_SELECTED",
                    false
                )
                //请求存储目录访问权限（必要时显示说明对话框）
                requestStorageAccess()
                return
            } else {
                // Sufficient version: the same two steps run only from the warning's callback.
                InstallDialogs.showZeppWarning(context){
                    PrefHelper.putBoolean(
                        "INSTALLATION_METHOD_DIRECTLY_SELECTED",
                        false
                    )
                    //请求存储目录访问权限（必要时显示说明对话框）
                    requestStorageAccess()
                }
            }
        } else {
            //如果 Zepp 应用未安装，则调用 InstallDialogs.showZeppWarning() 以显示安装警告
            InstallDialogs.showZeppWarning(X()){
                // Zepp not installed: the warning is still shown, and its callback continues the
                // Zepp route.
                PrefHelper.putBoolean(
                    "INSTALLATION_METHOD_DIRECTLY_SELECTED",
                    false
                )
                //请求存储目录访问权限（必要时显示说明对话框）
                requestStorageAccess()
            }
        }
    }
    //展示定制的安装 Bottom Sheet 对话框
    fun showCustomBottomSheet(
        name: String,
        wfInternalFilePath: String?,
        localInstall: Boolean
    ) {
        // The inputs travel in the arguments bundle under the keys fileName, wfInternalFilePath
        // and localInstall.
        val df = DirectInstallSheet()
        val args = Bundle().apply {
            putString("fileName", name)
            putString("wfInternalFilePath", wfInternalFilePath)
            putBoolean("localInstall", localInstall)
        }
        df.arguments = args
        // Not cancelable, so a back press or an outside tap does not dismiss the sheet.
        df.isCancelable = false
        df.dialog?.setCancelable(false)
        // Shown through the parent fragment manager under a fixed tag.
        df.show(q(), "CustomBottomSheetDialogFragment")
    }
    //检查当前应用程序是否已经获得了 Zepp 应用的存储访问权限，并在必要时请求用户授予存储权限
    fun requestStorageAccess() {
        // Below API 29 no tree grant is checked, and the method goes straight to onReadyToSync.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Looks for a persisted grant whose URI equals treeUri. A match is taken again with
            // read and write and sets hasPersistedUri. Nothing in this class resets that flag, so
            // later calls skip the dialog.
            for (i in W().contentResolver.persistedUriPermissions.indices) {
                if (W().contentResolver.persistedUriPermissions[i].uri == treeUri) {
                    W().contentResolver.takePersistableUriPermission(
                        treeUri!!,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    )
                    hasPersistedUri = true
                    break
                }
            }

            //如果应用程序尚未获得存储权限，则显示一个对话框，提示用户授予存储权限
            if (!hasPersistedUri) {
                // No grant yet: an explanation dialog is shown and the method returns without
                // calling onReadyToSync. The picker's result goes to ErrorObserver, and the picker
                // opens at a document URI built from treePath, the same location treeUri points
                // to.
                val context = X()
                //打开文件夹选择器，初始位置为 Zepp 应用的数据目录
                val openFolderPicker: () -> Unit = {
                    val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
                    intent.flags = DEFAULT_FLAG
                    intent.putExtra(
                        DocumentsContract.EXTRA_INITIAL_URI,
                        DocumentsContract.buildDocumentUri(
                            "com.android.externalstorage.documents",
                            treePath
                        )
                    )
                    folderPickerLauncher.launch(intent)
                }
                val builder = AlertDialog.Builder(context)
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.dialog_scope_storage_request_explain, null, false)
                val btnOk = view.findViewById<View>(R.id.btn_ok) as Button
                builder.setView(view)
                builder.setCancelable(true)
                val dialog = builder.create()
                dialog.setCanceledOnTouchOutside(false)
                // This overrides the builder's setCancelable(true), so the back key does not close
                // the dialog. The OK button's listener is given both openFolderPicker and the
                // dialog.
                dialog.setCancelable(false)
                btnOk.setOnClickListener(CallbackDismissClickListener(openFolderPicker, dialog))
                dialog.show()
                return
            }
        }

        // Reached below API 29, or when a matching grant was found.
        onReadyToSync()
    }
    //检查当前设备是否启用了位置服务
    fun isLocationEnabled(): Boolean {
        val lm = X().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // From API 28 the single master switch is read. Below it, location counts as on when
        // either the GPS or the network provider is enabled.
        val caEnabled = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            lm.isLocationEnabled
        } else {
            val gpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
            val netEnabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            gpsEnabled || netEnabled
        }
        return caEnabled
    }

    /**
     * Subclass hook that runs the actual sync once the chosen route's checks have passed.
     */
    abstract fun onReadyToSync()

    // The remembered install method, without the chooser
    fun installWithSavedMethod() {
        // Repeats the stored route without the chooser: true runs the permission chain, anything
        // else runs the Zepp route.
        if (PrefHelper.getBoolean("INSTALLATION_METHOD_DIRECTLY_SELECTED")) requestMissingPermissions() else checkZeppAppAndInstall()
    }

    /**
     * Opens the same sheet with the same arguments; no permission checks run first.
     */
    fun installDirectly(name: String, wfInternalFilePath: String?, localInstall: Boolean) = showCustomBottomSheet(name, wfInternalFilePath, localInstall)

    // The short names this fragment, its subclasses and their listeners call for Fragment's own members
    fun X(): Context = requireContext()
    /**
     * W and X throw IllegalStateException when the fragment is not attached, while l and n return
     * null instead.
     */
    fun W(): FragmentActivity = requireActivity()
    fun v(id: Int): String = getString(id)
    fun o(): LayoutInflater = layoutInflater
    fun s(): Resources = resources
    fun l(): FragmentActivity? = activity
    fun n(): Context? = context
    fun q(): FragmentManager = parentFragmentManager
    fun w(): LifecycleOwner = viewLifecycleOwner
    fun c0(hasMenu: Boolean) = setHasOptionsMenu(hasMenu)
    /**
     * A launcher must be registered before the fragment is created, so this class calls V from
     * property initializers, which run during construction.
     */
    fun <I, O> V(callback: ActivityResultCallback<O>, contract: ActivityResultContract<I, O>): ActivityResultLauncher<I> =
        registerForActivityResult(contract, callback)

    /**
     * Public accessor used by the chooser callbacks; its first call creates the instance.
     */
    fun getAnalytics(): FirebaseAnalytics {
        return analytics
    }

    //显示一个名为 "dialog_guide_sync_android11" 的对话框
    fun showSyncGuideDialog(fileNameWithExension: String) {
        val context = X()
        // Each call builds a new dialog with the custom style and no title bar.
        val guideDialog = Dialog(context, R.style.AlertDialogCustom)
        guideDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        guideDialog.setContentView(R.layout.dialog_guide_sync_android11)
        // These casts are to non-null types, so a layout missing any of these ids makes the cast
        // throw while the dialog is being set up.
        val tvOpenYoutube = guideDialog.findViewById<View>(R.id.tv_open_youtube) as TextView
        val btnOpenIntent = guideDialog.findViewById<View>(R.id.btn_open_mifit) as Button
        val btnCancel = guideDialog.findViewById<View>(R.id.btn_cancel) as Button
        val ivBase = guideDialog.findViewById<View>(R.id.iv_base) as ImageView
        val rlNotice = guideDialog.findViewById<View>(R.id.rlNotice) as RelativeLayout // Find the RelativeLayout
        val tvNotice = guideDialog.findViewById<View>(R.id.tv_notice) as TextView
        val tvStep2 = guideDialog.findViewById<View>(R.id.tv_step2) as TextView
        val tvStep3 = guideDialog.findViewById<View>(R.id.tv_step3) as TextView
        val tvStep4 = guideDialog.findViewById<View>(R.id.tv_step4) as TextView

        // The key defaults to -1 when absent, so the layout's own image stays unless the stored
        // value is exactly 200.
        if(PrefHelper.getInt(-1, "TREX_FOLDER_NUMBER") != 200){}
        else{
            ivBase.setImageResource(R.drawable.install_guide_dialog_trexpro)
        }

        val youtubeID = "yoWaQTgkVLU"

        // The link row is shown only for a non-empty ID. With the literal above it is always
        // shown, and a tap goes to OpenVideoClickListener.
        if (youtubeID != "") {
            tvOpenYoutube.visibility = View.VISIBLE
            BufferOps.applyLinkStyle(tvOpenYoutube)
            tvOpenYoutube.setOnClickListener(OpenVideoClickListener(context))
        }

        // ActionClick receives 1, the dialog and the context here, unlike the chooser, which
        // passes 0, a callback and the sheet.
        btnOpenIntent.setOnClickListener(ActionClick(1,guideDialog,context))

        // Cancel only dismisses the dialog; nothing else in the flow runs from it.
        btnCancel.setOnClickListener(DismissClickListener(guideDialog))

        guideDialog.show()
    }

    /**
     * Subclass hook, called between the success toast and the guide dialog.
     */
    abstract fun onDownloadFinished()

    /**
     * Order: success toast, subclass cleanup through onDownloadFinished, then the guide dialog.
     */
    fun onDownloadSucceeded(binFileName: String) {
        ToastUtils.showSuccess(X(), v(R.string.download_succeed)).show()
        onDownloadFinished()
        showSyncGuideDialog(binFileName)
    }

    /**
     * Wraps requestMissingPermissions as a () -> Unit so it can be passed where a plain function
     * is expected; it holds the fragment strongly.
     */
    class PermissionRequestAction(private val activity: SyncInstallActivity) : () -> Unit {
        override fun invoke() {
            activity.requestMissingPermissions()
        }
    }

    /**
     * Shows the no-permission toast. The fragment must still be attached, because X() throws
     * otherwise.
     */
    class PermissionDeniedNoticeAction(private val activity: SyncInstallActivity) : () -> Unit {
        override fun invoke() {
            ToastUtils.showError(activity.X(), activity.v(R.string.app_does_not_have_permission)).show()
        }
    }

    /**
     * Same toast, and the same attachment requirement, as PermissionDeniedNoticeAction.
     */
    class PermissionDeniedAction(private val activity: SyncInstallActivity) : () -> Unit {
        override fun invoke() {
            ToastUtils.showError(activity.X(), activity.v(R.string.app_does_not_have_permission)).show()
        }
    }
}
