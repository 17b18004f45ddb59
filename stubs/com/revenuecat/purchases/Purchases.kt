// Stand-in for the RevenueCat subscription SDK. No store is reachable: every user is unpaid (no
// active entitlement) and purchases are refused, unless a test itself sets storeAcceptsPurchases.
package com.revenuecat.purchases

import android.app.Activity
import com.revenuecat.purchases.models.StoreProduct
import com.revenuecat.purchases.models.StoreTransaction

class Purchases private constructor() {

    var appUserID = "anonymous"
        private set

    // Only a test's own call may set this; nothing in the app or its start does.
    var storeAcceptsPurchases = false

    private val entitlementsByUser = HashMap<String, MutableSet<String>>()

    internal fun customerInfo() = CustomerInfo(EntitlementInfos(entitlementsByUser[appUserID].orEmpty().toSet()))

    // Answers whether the user is new to the store.
    internal fun logIn(newAppUserID: String): Boolean {
        appUserID = newAppUserID
        return entitlementsByUser.putIfAbsent(newAppUserID, HashSet()) == null
    }

    internal fun purchase(params: PurchaseParams): StoreTransaction? {
        if (!storeAcceptsPurchases) return null
        entitlementsByUser.getOrPut(appUserID) { HashSet() }.add(NO_ADS)
        return StoreTransaction(params.product.id)
    }

    internal val offerings = Offerings(Offering(Package(StoreProduct("noads_monthly"))))

    companion object {
        private const val NO_ADS = "noads"

        // Ready at once; RevenueCat's sharedInstance throws until Purchases.configure has run.
        val sharedInstance = Purchases()
    }
}

fun Purchases.logInWith(
    appUserID: String,
    onError: (PurchasesError) -> Unit,
    onSuccess: (CustomerInfo, Boolean) -> Unit,
) {
    // onError is never called here, unlike the real login, which can fail.
    val created = logIn(appUserID)
    onSuccess(customerInfo(), created)
}

fun Purchases.getOfferingsWith(onError: (PurchasesError) -> Unit, onSuccess: (Offerings) -> Unit) {
    // onError is never called here; the real offerings fetch can fail.
    onSuccess(offerings)
}

fun Purchases.getCustomerInfoWith(onError: (PurchasesError) -> Unit, onSuccess: (CustomerInfo) -> Unit) {
    onSuccess(customerInfo())
}

fun Purchases.purchaseWith(
    purchaseParams: PurchaseParams,
    onError: (PurchasesError, Boolean) -> Unit,
    onSuccess: (StoreTransaction?, CustomerInfo) -> Unit,
) {
    val transaction = purchase(purchaseParams)
    if (transaction != null) {
        onSuccess(transaction, customerInfo())
    } else {
        onError(PurchasesError(PurchasesErrorCode.PurchaseNotAllowedError, "The store is not available on this device"), false)
    }
}

class CustomerInfo internal constructor(val entitlements: EntitlementInfos)

class EntitlementInfos internal constructor(private val active: Set<String>) {
    operator fun get(identifier: String) = if (identifier in active) EntitlementInfo(true) else null
}

class EntitlementInfo internal constructor(val isActive: Boolean)

class Offerings internal constructor(val current: Offering?)

class Offering internal constructor(val monthly: Package?)

class Package internal constructor(val product: StoreProduct)

class PurchaseParams private constructor(val product: StoreProduct) {
    class Builder(private val activity: Activity, private val product: StoreProduct) {
        /**
         * The activity is dropped; the real purchase opens the store's flow in it.
         */
        fun build() = PurchaseParams(product)
    }
}

class PurchasesError(val code: PurchasesErrorCode, val message: String)

enum class PurchasesErrorCode {
    PurchaseNotAllowedError,
    PurchaseInvalidError,
    PurchaseCancelledError,
    ProductAlreadyPurchasedError,
    ProductNotAvailableForPurchaseError,
    StoreProblemError,
}
