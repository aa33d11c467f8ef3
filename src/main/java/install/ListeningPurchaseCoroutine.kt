/*
 * Turns the billing client's purchase lists into the activity's pro state, then follows the
 * client's own pro-state flow. A PURCHASED trex_pro entry switches pro on and gets acknowledged if
 * it has not been already. Any other case switches pro off.
 */
package install

import com.android.billingclient.api.Purchase
import com.welvorix.amazfitwatchface.ui.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.listeningPurchase(activity: MainActivity) {
    val billingClient = activity.billingClientWrapper
    billingClient.purchases.collect { purchases ->
        val purchase = purchases.firstOrNull { p ->
            p.products.contains("trex_pro")
        }

        // Pending purchases do not unlock the pro version
        if (purchase != null && purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            launch(Dispatchers.Main) {
                MainActivity.applyProState(activity, true)
            }
            if (!purchase.isAcknowledged) {
                // Acknowledgement runs in the collector's context after the UI update has been
                // launched.
                billingClient.acknowledge(purchase)
            }
        } else {
            MainActivity.applyProState(activity, false)
        }
    }

    // This is reached only once the purchases flow completes, because collect suspends until then.
    billingClient.proState.collect { isPro ->
        launch(Dispatchers.Main) {
            MainActivity.applyProState(activity, isPro)
        }
    }
}
