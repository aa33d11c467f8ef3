/*
 * Shows a bottom sheet that finds or reuses a Bluetooth watch, connects to it and sends a
 * watch-face file to it. onCreateView reads the file arguments. onViewCreated wires the device
 * list, gets the BluetoothHandler singleton and observes its scan, connection and progress
 * LiveData, then either shows the device already held by MainActivity or starts a name-filtered
 * scan with a ScanTimer. A tapped device is connected on the background scope, and showConnected
 * switches the layout to the sync button. That button loads the file into memory and hands the
 * bytes and peripheral to handlePeripheral, while SyncEvent failures arrive through EventBus
 * between onStart and onStop.
 */
package watchface.directinstall

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import adapter.ScanBluetoothDeviceAdapter
import ads.InterstitialManager
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.LinearLayoutManager
import app.bluetooth.BluetoothHandler
import app.bluetooth.connectPeripheral
import app.bluetooth.handlePeripheral
import app.bluetooth.peripheral.Peripheral
import ble.SyncEvent
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.welvorix.amazfitwatchface.trex.R
import com.welvorix.amazfitwatchface.ui.MainActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import connection.ConnectionObserver
import databinding.SyncSheetBinding
import extensions.trackEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.ThreadMode
import prefs.PrefHelper
import progress.ProgressObserver2
import toast.ToastUtils
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream

class DirectInstallSheet : BottomSheetDialogFragment() {
    lateinit var binding: SyncSheetBinding
    /**
     * Filled from the "wfInternalFilePath" argument and read only when localInstall is true;
     * otherwise the sync button uses the downloaded file.
     */
    var watchFacePath: String? = null
    var localInstall: Boolean = false

    lateinit var bluetoothHandler: BluetoothHandler
    /**
     * The sync button ignores its file logic unless this is non-null; on start it is taken from
     * MainActivity when that activity already holds a device.
     */
    var connectedDevice: Peripheral? = null

    var scanTimer: ScanTimer? = null
    /**
     * Set to true only when a scan is started, so onDismiss stops scanning only in that case.
     */
    var isScanning = false
    /**
     * Keyed by device address; the list's tap handler looks the tapped item up here, and an
     * address with no entry makes the tap do nothing.
     */
    var scannedDevices: HashMap<String, Peripheral> = hashMapOf()
    lateinit var scanBluetoothDeviceAdapter: ScanBluetoothDeviceAdapter
    /**
     * Lazy because requireContext only works once the fragment is attached, which is true by
     * onViewCreated.
     */
    private val analytics by lazy { FirebaseAnalytics.getInstance(requireContext()) }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        arguments?.getString("fileName")
        watchFacePath = arguments?.getString("wfInternalFilePath")
        // The elvis covers a missing arguments bundle, where the safe call yields null.
        localInstall = arguments?.getBoolean("localInstall") ?: false
        binding = SyncSheetBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        analytics.trackEvent("direct_sync_scanning_device")
        binding.ivClose.setOnClickListener {
            dismiss()
        }
        // The callback stops the scan before connecting. It reads bluetoothHandler, which is
        // assigned further down in this method, so it must not run before that point; taps come
        // only after the view is shown.
        scanBluetoothDeviceAdapter = ScanBluetoothDeviceAdapter(layoutInflater, binding.scanRecyclerView) {
            bluetoothHandler.central.stopScan()

            val device = scannedDevices[it.address]
            device?.let {
                val connectCallback = PeripheralConnectCallback(this@DirectInstallSheet)
                scope.launch { bluetoothHandler.connectPeripheral(it, connectCallback) }
            }
        }

        binding.scanRecyclerView.layoutManager = LinearLayoutManager(requireContext())

        binding.scanRecyclerView.adapter = scanBluetoothDeviceAdapter

        // Maps the stored model key to a display name, e.g. "trexpro" gives "Amazfit T-Rex Pro";
        // an unknown or absent key leaves it empty.
        var watchFaceName = ""
        if (PrefHelper.contains("TREX_PATH")) {
            when (PrefHelper.getString("TREX_PATH")) {
                "trexv2" -> {
                    watchFaceName = "Amazfit T-Rex"
                }

                "trexpro" -> {
                    watchFaceName = "Amazfit T-Rex Pro"
                }

                else -> {
                    watchFaceName = ""
                }
            }
        }

        // The mapped name is only the default passed with the "DEVICE_NAME" key.
        val nameDevice = PrefHelper.getString("DEVICE_NAME", watchFaceName)
        binding.tvScanningSmartwatch.text =
            String.format(getString(R.string.scanning_device), nameDevice)

        // The button hides itself and shows the progress bar before checking whether a file
        // exists.
        binding.btnStartSync.setOnClickListener {
            val flags = 0
            val fadeInAnim = AnimationUtils.loadAnimation(requireContext(), R.anim.fade_in)
            fadeInAnim.fillAfter = true
            binding.tvSyncNoted.startAnimation(fadeInAnim)
            binding.btnStartSync.visibility = View.GONE
            binding.rlProgressBar.visibility = View.VISIBLE
            connectedDevice?.let {
                var file: File?
                if (localInstall && watchFacePath != null) {
                    // takeIf turns a missing file into null, which leads to the NOT FOUND log
                    // instead of an exception.
                    file = File(watchFacePath!!).takeIf { it.exists() }
                } else {
                    // Otherwise use the downloaded watch face from internal storage
                    val dir = File(context?.filesDir, "watchface")
                    // Creating the directory when absent keeps the lookup below uniform; the file
                    // check still decides whether sync goes on.
                    if (!dir.exists()) {
                        dir.mkdir()
                    }
                    val fileName = PrefHelper.getString("DOWNLOADED_WF_FILE_NAME")
                    file = File(dir, fileName).takeIf { it.exists() }
                }
                if (file != null) {
                    Log.i("WfSync", "Watch face exit: ${file.path}")
                    val inputStream = BufferedInputStream(FileInputStream(file))
                    val buf = ByteArray(8192)
                    // The buffer starts at no less than 8192 bytes, or the stream's reported
                    // available size if that is larger.
                    val byteBuilder = ByteArrayOutputStream(Math.max(buf.size, inputStream.available()))
                    var read: Int
                    var sum = 0L
                    // read returns -1 at end of stream, so the loop stops once no positive count
                    // comes back.
                    while (inputStream.read(buf).also { read = it } > 0) {
                        byteBuilder.write(buf, 0, read)
                        sum += read
                        // Caps the in-memory copy at 8 MiB (8 * 1024 * 1024 = 8388608 bytes), so
                        // an oversized file is refused with the sync error instead of filling the
                        // heap.
                        if (sum > 8388608L) {
                            inputStream.close()
                            Log.e("WfSync", "Too much data to read into memory. Got already $sum")
                            ToastUtils.error(requireContext(), getString(R.string.sync_fail)).show()
                            // This leaves only the let block, so the "direct_sync" event below is
                            // still tracked.
                            return@let
                        }
                    }
                    inputStream.close()
                    val fileInByte = byteBuilder.toByteArray()
                    // Both the bytes and the target peripheral are set on the handler before
                    // handlePeripheral is launched, since that call takes no arguments.
                    bluetoothHandler.firmwareData = fileInByte
                    bluetoothHandler.mPeripheral = it
                    scope.launch { bluetoothHandler.handlePeripheral() }
                } else {
                    Log.e("WfSync", "**** Watch face file NOT FOUND ***")
                }
            }
            analytics.trackEvent("direct_sync")
        }

        val bipBandPath = ""
        val bipUPath = ""
        PrefHelper.getString("BIP_PATH", bipBandPath)
        PrefHelper.getString("BIP_PATH", bipUPath)

        // Cancelled in showConnected and onDismiss.
        scanTimer = ScanTimer(this).apply { start() }

        Log.i(
            "WfSync", "bluetoothHanlder == null " +
                    "===>>>> INIT bluetoothHanlder"
        )
        bluetoothHandler = BluetoothHandler.getInstance(requireContext())

        // Observers are bound to viewLifecycleOwner, so they detach when the sheet's view is
        // destroyed.
        bluetoothHandler.scannedPeripheral.observe(viewLifecycleOwner, PeripheralObserver(this))
        bluetoothHandler.connectionState.observe(viewLifecycleOwner, ConnectionObserver(this))
        bluetoothHandler.transferProgress.observe(viewLifecycleOwner, ProgressObserver2(this))

        // Casts the host to MainActivity, so this sheet must be shown from that activity.
        if ((activity as MainActivity).connectedDevice != null) {
            connectedDevice = (activity as MainActivity).connectedDevice
        }
        if (connectedDevice != null) {
            Log.i("WfSync", "Skip connected to: ${connectedDevice?.name}")
            // On reuse the device is refreshed and the connected layout is shown without the fade.
            connectedDevice?.refresh()
            showConnected(false)
        } else {
            binding.lnScanningDevice.visibility = View.VISIBLE
            isScanning = true
            // Passes these four strings to startScan together with the scan callback.
            bluetoothHandler.startScan(arrayOf("Amazfit", "Xiaomi", "Smart", "Band"), ScanResultCallback(this))
        }

        // Load an interstitial ad when ads are enabled and the pro version is not active
        if (FirebaseRemoteConfig.getInstance().getBoolean("trex_enable_ads") && !PrefHelper.getBoolean(
                "PRO_VERSION_IS_ACTIVATED"
            )
        ) {
            // Creates the shared InterstitialManager on first use and reuses it afterwards.
            if (InterstitialManager.instance == null) {
                InterstitialManager.instance = InterstitialManager()
            }
            InterstitialManager.instance?.loadAd(requireContext())
        }
    }

    /**
     * Call this method when the device is connected.
     */
    fun showConnected(needsAnimationOut: Boolean?) {
        // A true flag fades the scanning block out; false or null hides it at once.
        scanTimer?.cancel()
        val fadeOutAnim = AnimationUtils.loadAnimation(requireContext(), R.anim.fade_out)
        fadeOutAnim.duration = 300
        fadeOutAnim.fillAfter = true
        fadeOutAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                // fillAfter only keeps the faded frame, so the block is set to GONE at the end to
                // free its space.
                binding.lnScanningDevice.visibility = View.GONE
            }
        })
        if (needsAnimationOut == true) binding.lnScanningDevice.startAnimation(fadeOutAnim)
        else binding.lnScanningDevice.visibility = View.GONE

        // Stops the scan again so this is safe whichever path reached it, including reuse of a
        // known device.
        bluetoothHandler.central.stopScan()
        binding.lnConnectedDevice.visibility = View.VISIBLE
        binding.tvScanningSmartwatch.text = getString(R.string.connected_to)
        binding.tvConnectedDevice.text = connectedDevice?.name
        binding.tvConnectedDeviceMac.text = connectedDevice?.address
        binding.btnStartSync.visibility = View.VISIBLE
    }

    override fun onDismiss(dialog: DialogInterface) {
        scanTimer?.cancel()
        if (isScanning) {
            Log.i("WfSync", "onDismiss stopScanning bluetooth")
            // Guarded by isScanning because a reused device never started a scan.
            bluetoothHandler.central.stopScan()
        }
        super.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()
        // Paired with unregister in onStop, so SyncEvents reach this sheet only while it is
        // started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: SyncEvent) {
        // Only NO_RESOURCES is acted on; other SyncEvent values are ignored here.
        if (event == SyncEvent.NO_RESOURCES) {
            ToastUtils.error(
                requireContext(), getString(R.string.sync_fail)
            ).show()
        }
    }

    /**
     * SupervisorJob keeps one failed connect or transfer from cancelling other launches. The IO
     * dispatcher keeps Bluetooth work off the main thread. Although declared last, it is
     * initialized at construction, before any lifecycle callback uses it.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
}
