/*
 * RevenueCat purchase-error callback that does nothing with the error it receives.
 */
package app.auth

import com.revenuecat.purchases.PurchasesError

object PurchaseErrorHandler : (PurchasesError) -> Unit {
    // Errors are ignored
    override operator fun invoke(error: PurchasesError) {
    }
}
