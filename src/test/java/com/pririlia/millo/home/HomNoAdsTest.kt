/*
 * Exercises Hom's remove-ads purchase against RevenueCat Purchases. It covers purchases refused
 * while offline or while the store declines them, the toast each purchase error code maps to, and
 * an accepted purchase that clears the user document's ads flag and hides the banner. support.Home
 * signs a user in before each test, and end() undoes that.
 */
package com.pririlia.millo.home

import android.view.View
import androidx.core.view.isVisible
import app.billing2.*
import com.pririlia.millo.R
import com.revenuecat.purchases.*
import com.revenuecat.purchases.PurchasesErrorCode.*
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import support.*
import support.Home.toast
import support.Home.until

@RunWith(RobolectricTestRunner::class)
class HomNoAdsTest {
    @After
    fun end() = Home.leave()

    /**
     * Polls, running main-looper work, until the latest toast equals the given string, and fails
     * once Home.until gives up.
     */
    private fun Hom.shows(id: Int) = until { toast() == getString(id) }

    @Test
    fun unpaidPurchaseIsRefused() {
        Home.user("h1")
        val hom = Home.start()
        // Offline, the click must end in the pctti toast. Back online, a store that refuses
        // purchases gives pdono, and the ads flag, button and unloaded state stay unchanged.
        Network.online(false)
        hom.noAdBtn.performClick()
        hom.shows(R.string.pctti)
        Network.online(true)
        hom.noAdBtn.performClick()
        hom.shows(R.string.pdono)
        assertTrue(Home.ads("h1")!! && hom.noAdBtn.isVisible && !hom.isLoaded)
    }

    @Test
    fun errorToasts() {
        Home.user("h1")
        val hom = Home.start()
        // A StoreProblemError sent to HomeStateHandler must show oemi99, while
        // PurchaseResultHandler below shows nothing for the same code.
        HomeStateHandler(hom, 3)(PurchasesError(StoreProblemError, ""))
        hom.shows(R.string.oemi99)
        mapOf(
            PurchaseNotAllowedError to R.string.pdono, PurchaseInvalidError to R.string.picps,
            PurchaseCancelledError to R.string.purchase_cancelled, ProductAlreadyPurchasedError to R.string.asbd,
            ProductNotAvailableForPurchaseError to R.string.ssygjh, StoreProblemError to null,
        ).forEach { (code, id) ->
            ShadowToast.reset()
            // Each code goes through PurchaseResultHandler after a toast reset. A null id means no
            // toast may appear.
            PurchaseResultHandler(hom, 0)(PurchasesError(code, ""), false)
            assertEquals(id?.let(hom::getString), toast())
        }
    }

    @Test
    fun acceptedPurchaseRemovesAds() {
        Home.user("paid")
        val hom = Home.start()
        // Reset in finally so a failing wait cannot leave later tests with a store that accepts
        // purchases.
        Purchases.sharedInstance.storeAcceptsPurchases = true
        try {
            hom.noAdBtn.performClick()
            hom.shows(R.string.psu)
        } finally {
            Purchases.sharedInstance.storeAcceptsPurchases = false
        }
        assertTrue(Home.ads("paid") == false && !hom.noAdBtn.isVisible && !hom.mAdView.isVisible && hom.isLoaded)
        // Paid, document still says ads: Start fetches it once online (kind 0).
        Home.user("paid")
        Network.online(false)
        val off = Home.start { toast() == it.getString(R.string.pctti) }
        // Keeps the offline start's banner request so the last check can see that a new one was
        // made once ads were switched off.
        val banner = off.mAdView.request
        Network.online(true)
        off.findViewById<View>(R.id.startHome).performClick()
        until { !off.mAdView.isVisible }
        assertTrue(Home.ads("paid") == false && !off.noAdBtn.isVisible && off.mAdView.request !== banner)
    }
}
