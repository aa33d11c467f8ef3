/*
 * Starts a Play Billing purchase for each ProductDetails it receives, wrapping it as the single
 * entry of the params list and passing it with the activity to the wrapper's launchBillingFlow.
 * onClickGetProVersion collects through take(1), so each click launches at most one flow.
 */
package com.welvorix.amazfitwatchface.ui

import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.flow.FlowCollector

class ProductPurchaseCollector(private val activity: MainActivity) : FlowCollector<ProductDetails> {
    override suspend fun emit(value: ProductDetails) {
        val productDetailsParamsList =
            ArrayList<BillingFlowParams.ProductDetailsParams>().apply {
                value.let { productDetails ->
                    add(
                        BillingFlowParams.ProductDetailsParams.newBuilder().apply {
                            setProductDetails(productDetails)
                        }.build(),
                    )
                }
            }

        val billingFlowParams =
            BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build()

        // Runs on the collecting coroutine's dispatcher, which is IO when called from
        // onClickGetProVersion.
        activity.billingClientWrapper.launchBillingFlow(activity, billingFlowParams)
    }
}
