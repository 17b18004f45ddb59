/*
 * Purchase error callback that logs the error's message at error level under tag GOME.
 */
package app.billing2

import android.util.Log
import com.revenuecat.purchases.PurchasesError

object ErrorLogger : (PurchasesError) -> Unit {
    override fun invoke(error: PurchasesError) {
        Log.e("GOME", error.message)
    }
}
