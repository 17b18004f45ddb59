/*
 * Turns purchase results into UI and document updates. Case 0 gets an error plus a flag and shows
 * a toast for five error codes, ignoring all others. Any other case gets a transaction and
 * customer info; only an active noads entitlement changes anything.
 */
package app.billing2

import androidx.core.view.isVisible
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.PurchasesErrorCode
import com.revenuecat.purchases.models.StoreTransaction
import com.pririlia.millo.R
import com.pririlia.millo.home.Hom

class PurchaseResultHandler(private val home: Hom, private val caseId: Int) : (Any?, Any?) -> Unit {

    override fun invoke(_error: Any?, _cancelled: Any?) {
        when (caseId) {
            0 -> {
                val e = _error as PurchasesError
                val c = _cancelled as Boolean
                when (e.code) {
                    PurchasesErrorCode.PurchaseNotAllowedError -> home.showToast(home.getString(R.string.pdono))
                    PurchasesErrorCode.PurchaseInvalidError -> home.showToast(home.getString(R.string.picps))
                    // A user cancellation arrives here as an error code, so it gets its own toast.
                    PurchasesErrorCode.PurchaseCancelledError -> home.showToast(home.getString(R.string.purchase_cancelled))
                    PurchasesErrorCode.ProductAlreadyPurchasedError -> home.showToast(home.getString(R.string.asbd))
                    PurchasesErrorCode.ProductNotAvailableForPurchaseError -> home.showToast(home.getString(R.string.ssygjh))
                    else -> {}
                }
            }
            else -> {
                // Despite the parameter names, on success the first argument is a nullable
                // transaction and the second is the CustomerInfo.
                val r = _error as StoreTransaction?
                val i = _cancelled as CustomerInfo

                // Unlike the HomeStateHandler CustomerInfo branch, an inactive entitlement leaves
                // the views and document untouched.
                if (i.entitlements["noads"]?.isActive == true) {

                    // As in HomeStateHandler, a null currentId skips only this write.
                    home.currentId?.let { home.collectionReference.document(it).update(home.getString(R.string.adsl), false) }

                    home.showToast(home.getString(R.string.psu))
                    home.isLoaded = true
                    home.noAdBtn.isVisible = false
                    home.mAdView.isVisible = false
                }
            }
        }
    }
}
