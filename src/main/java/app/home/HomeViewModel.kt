/*
 * Fetches pages of watch face items from WatchFaceApi, using filter, sort, language and path
 * settings read from PrefHelper, and publishes them through LiveData and SingleLiveEvent fields.
 * Construction starts a load of page 1 only if a path key is stored. loadData first checks
 * connectivity, then records the page and raises one of two loading flags. It runs the API call on
 * the IO dispatcher inside a coroutine started with launch, publishes either the items or the
 * error message, and then lowers the same flag it raised.
 */
package app.home

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import toast.ToastUtils
import com.welvorix.amazfitwatchface.models.FilterRequest
import com.welvorix.amazfitwatchface.models.WatchFaceItem
import com.welvorix.amazfitwatchface.trex.R
import app.ui.misc.Result
import app.ui.misc.SingleLiveEvent
import base.BaseViewModel
import prefs.PrefHelper
import api.WatchFaceApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeViewModel constructor(var api: WatchFaceApi, var context: Context) :
    BaseViewModel() {

    /**
     * isLoading tracks first loads and loadingState tracks later pages; each call raises and
     * lowers only the one that matches its isFirstLoad value.
     */
    val isLoading = MutableLiveData<Boolean>(true)
    val loadingState = SingleLiveEvent<Boolean>()
    val watchFaces = SingleLiveEvent<List<WatchFaceItem>>()
    val errorMessage = SingleLiveEvent<String>()

    var page = 1

    /**
     * If none of the five keys is stored, nothing is requested and isLoading stays true until
     * loadData is called from outside.
     */
    init {
        if (
            PrefHelper.hasKey("TREX_PATH")
            || PrefHelper.hasKey("BIP_PATH")
            || PrefHelper.hasKey("GTS2_PATH")
            || PrefHelper.hasKey("GTR3_PATH")
            || PrefHelper.hasKey("API_ENDING_PATH")
        ) {
            loadData(page, true)
        }
    }

    fun loadData(page: Int, isFirstLoad: Boolean?) {
        // On API 23 and up, a network counts as connected only if it reports Wi-Fi, cellular,
        // Ethernet or Bluetooth transport; no active network or null capabilities gives false.
        val isConnected: Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = connectivityManager.activeNetwork
            if (activeNetwork != null) {
                val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
                (capabilities != null &&
                        (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)))
            } else false
        } else {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            // Below API 23 the deprecated NetworkInfo is used, and a null value counts as offline.
            @Suppress("DEPRECATION") val network = connectivityManager.activeNetworkInfo
            network?.isConnected ?: false
        }
        // When offline, this shows a toast and returns before page changes; a first load clears
        // isLoading, which starts true, so no loading indicator is left on.
        if (!isConnected) {
            ToastUtils.makeToast(
                context,
                context.getString(R.string.no_network_connection)
            ).show()
            if (isFirstLoad == true) isLoading.setValue(false)
            return
        }
        // The page is stored only after the connectivity check passes, so a failed offline attempt
        // keeps the previous page.
        this.page = page

        // A null isFirstLoad is treated like false, so it drives loadingState rather than
        // isLoading.
        if (isFirstLoad == true) {
            isLoading.setValue(true)
        } else {
            loadingState.setValue(true)
        }

        launch {

            val selectedLangValue = PrefHelper.getStringVal("SELECTED_LANGUAGE_VALUE", null)
            val filterClockType = PrefHelper.getStringVal("FILTER_CLOCK_TYPE", null)
            val filterSearchValue = PrefHelper.getStringVal("FILTER_SEARCH_VALUE", null)

            // The stored compatibility list is split on a fixed three-character separator, and an
            // empty stored value gives an empty list.
            val tempListSelected = TextUtils.split(
                PrefHelper.getStringVal("LIST_FILTER_COMPATIBLE", ""),
                "\u201a\u2017\u201a"
            )
            val listSelected: ArrayList<String> = ArrayList(
                tempListSelected.toList()
            )
            // A compatible type is sent only when exactly one is selected; zero or several
            // selections send null.
            val xiaomiType = if (listSelected.size == 1) listSelected[0] else null
            var selectedValue = PrefHelper.getStringVal("SELECTED_SORT_METHOD_VALUE", "newest")
            // In search mode the sort value is dropped and null is sent instead.
            if (PrefHelper.isEnabled("IS_ENABLE_SEARCH_MOD")) {
                selectedValue = null
            }
            // With no TREX_PATH the path is "trexv2", and a stored API_ENDING_PATH overrides
            // either value.
            var categoryPath = if (PrefHelper.hasKey("TREX_PATH"))
                PrefHelper.getStringVal("TREX_PATH") else "trexv2"

            if (PrefHelper.hasKey("API_ENDING_PATH"))
                categoryPath = PrefHelper.getStringVal("API_ENDING_PATH")

            val result = withContext(Dispatchers.IO) {
                // Each enabled flag sends its keyword and each disabled one sends an empty string
                // in the same slot; FILTER_PULSE sends "heartrate".
                val filters = FilterRequest(
                    if (PrefHelper.getBooleanVal("FILTER_DIGITAL")) "digital" else "",
                    if (PrefHelper.getBooleanVal("FILTER_ANALOG")) "analog" else "",
                    if (PrefHelper.getBooleanVal("FILTER_DATE")) "date" else "",
                    if (PrefHelper.getBooleanVal("FILTER_SECONDS")) "seconds" else "",
                    if (PrefHelper.getBooleanVal("FILTER_STEPS")) "steps" else "",
                    if (PrefHelper.getBooleanVal("FILTER_PULSE")) "heartrate" else "",
                    if (PrefHelper.getBooleanVal("FILTER_DISTANCE")) "distance" else "",
                    if (PrefHelper.getBooleanVal("FILTER_CALORIES")) "calories" else ""
                )
                api.getWatchFaces(
                    categoryPath,
                    page,
                    selectedLangValue,
                    filterClockType,
                    filterSearchValue,
                    xiaomiType,
                    filters
                )
            }

            // A result that is neither Success nor Failure publishes nothing, but the loading flag
            // below is still cleared.
            if (result is Result.Success) {
                watchFaces.setValue(result.data)
            } else if (result is Result.Failure) {
                // A failure is passed to Crashlytics before its message is published.
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(result.exception)
                errorMessage.setValue(result.exception.message)
            }
            if (isFirstLoad == true) {
                isLoading.setValue(false)
            } else {
                loadingState.setValue(false)
            }
        }

    }
}
