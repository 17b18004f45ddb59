/*
 * Starts a purchase of the current offering's monthly product, routing failure to
 * PurchaseResultHandler case 0 and success to case 1. With no current offering, monthly package or
 * product, nothing happens.
 */
package app.billing2

import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.PurchaseParams
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.purchaseWith
import com.pririlia.millo.home.Hom

class MonthlyPurchaseLauncher(private val home: Hom) : (Any) -> Unit {

    override fun invoke(_offerings: Any) {
        // Throws if anything other than Offerings is passed.
        val offerings = _offerings as Offerings
        offerings.current?.monthly?.product?.let { product ->
            val purchaseParams = PurchaseParams.Builder(home, product).build()
            Purchases.sharedInstance.purchaseWith(
                purchaseParams,
                onError = PurchaseResultHandler(home, 0),
                onSuccess = PurchaseResultHandler(home, 1)
            )
        }
    }
}
