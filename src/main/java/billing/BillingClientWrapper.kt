package billing

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.tasks.PurchaseStateHandler
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

/**
 * The app's side of Play Billing: the connection, the pro product's details and the purchases, which
 * PurchaseStateHandler.onPurchasesUpdated publishes.
 */
class BillingClientWrapper(context: Context) {
    @JvmField
    val purchases = MutableStateFlow<List<Purchase>>(emptyList())
    val productDetails = MutableStateFlow<List<ProductDetails>>(emptyList())

    /** True while the pro product is owned and paid; a pending purchase does not count. */
    val isProVersion: Flow<Boolean> = purchases.map { list ->
        list.any { PRO_PRODUCT in it.products && it.purchaseState == Purchase.PurchaseState.PURCHASED }
    }
    val proState: Flow<Boolean> get() = isProVersion

    private val purchaseStateHandler = PurchaseStateHandler(this)
    private val billingClient = BillingClient.newBuilder(context)
        .setListener { result, list -> purchaseStateHandler.onPurchasesUpdated(result, list ?: emptyList<Purchase>()) }
        .enablePendingPurchases()
        .build()

    fun startBillingConnection(billingConnectionState: MutableLiveData<Boolean>) {
        billingClient.startConnection { result ->
            Log.d(TAG, "onBillingSetupFinished: ${result.responseCode} ${result.debugMessage}")
            if (result.responseCode == BillingClient.BillingResponseCode.OK) queryPurchases()
            billingConnectionState.postValue(result.responseCode == BillingClient.BillingResponseCode.OK)
        }
    }

    fun terminateBillingConnection() {
        billingClient.endConnection()
    }

    /** The purchases the account already owns: a pro version bought earlier is restored at each start. */
    private fun queryPurchases() {
        val params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
        billingClient.queryPurchasesAsync(params) { result, list ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) purchases.value = list
        }
    }

    fun queryProductDetails() {
        val product = QueryProductDetailsParams.Product.newBuilder()
            .setProductId(PRO_PRODUCT)
            .setProductType(BillingClient.ProductType.INAPP)
            .build()
        val params = QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build()
        billingClient.queryProductDetailsAsync(params) { result, list ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                productDetails.value = list
            } else {
                Log.e(TAG, result.debugMessage)
            }
        }
    }

    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): Boolean =
        billingClient.launchBillingFlow(activity, params).responseCode == BillingClient.BillingResponseCode.OK

    fun acknowledge(purchase: Purchase) {
        val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        billingClient.acknowledgePurchase(params) { result ->
            Log.d(TAG, "acknowledgePurchase: ${result.responseCode} ${result.debugMessage}")
        }
    }

    companion object {
        private const val TAG = "BillingClient"
        const val PRO_PRODUCT = "trex_pro"
    }
}
