/*
 * Callbacks for document reads, purchase errors and customer info, each tied to one Hom. The two
 * status cases either show the report dialog or fetch customer info through a new handler of case
 * 4, which lands in the CustomerInfo branch. That branch syncs the noads entitlement to the ad
 * button, banner, isLoaded and the adsl field of the currentId document.
 */
package app.billing2

import androidx.core.view.isVisible
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getCustomerInfoWith
import com.pririlia.millo.R
import com.pririlia.millo.home.Hom
import com.google.android.gms.ads.AdRequest
import com.google.firebase.firestore.DocumentSnapshot

/**
 * One callback type whose caseId picks the input: cases 0 to 2 take a DocumentSnapshot, case 3 shows a
 * purchase error toast, and any other value takes CustomerInfo.
 */
class HomeStateHandler(private val home: Hom, private val caseId: Int) : (Any?) -> Unit {

    override fun invoke(_data: Any?) {
        // 0-2: document snapshot callbacks, 3: purchase error, otherwise: customer info
        when (caseId) {
            0 -> {
                val d = _data as DocumentSnapshot
                if (d.exists()) {
                    // get with a Boolean class yields null when the field is absent, and the ==
                    // true checks below treat null as false.
                    val result = d.get(home.getString(R.string.status), Boolean::class.java)
                    val resu = d.get(home.getString(R.string.adsl), Boolean::class.java)
                    if (result == true) {
                        Hom.showReportDialog(home)
                    } else {
                        // Case 4 is not matched by 0 to 3, so the result is handled by the else
                        // branch below.
                        Purchases.sharedInstance.getCustomerInfoWith(
                            onError = ErrorLogger,
                            onSuccess = HomeStateHandler(home, 4)
                        )
                        home.loadSettings()
                        if (resu == true) {
                            // A banner request is made only if the view is hidden at this moment
                            // and adsl is true.
                            if (!home.mAdView.isVisible) {
                                val adRequest = AdRequest.Builder().build()
                                home.mAdView.loadAd(adRequest)
                            }
                        }
                    }
                }
            }
            1 -> {
                val d = _data as DocumentSnapshot
                if (d.exists()) {
                    val result = d.get(home.getString(R.string.status), Boolean::class.java)
                    if (result == true) {
                        Hom.showReportDialog(home)
                    } else {
                        Purchases.sharedInstance.getCustomerInfoWith(
                            onError = ErrorLogger,
                            onSuccess = HomeStateHandler(home, 4)
                        )
                        home.loadSettings()
                    }
                }
            }
            2 -> {
                val dd = _data as DocumentSnapshot
                if (dd.exists()) {
                    // Reading as Number accepts either a stored integer or a double; a double such
                    // as 12.9 becomes 12 through toLong.
                    val timestamp = dd.get(home.getString(R.string.ido), Number::class.java)?.toLong()
                    val text = dd.getString(home.getString(R.string.sign))
                    // Both fields must be present to be stored; a partial document shows the same
                    // toast as a missing one.
                    if (timestamp != null && text != null) {
                        home.timestamp = timestamp
                        home.pendingText = text
                    } else {
                        home.showToast(home.getString(R.string.c_i))
                    }
                } else {
                    home.showToast(home.getString(R.string.c_i))
                }
            }
            3 -> {
                home.showToast(home.getString(R.string.oemi99))
            }
            else -> {
                // Every caseId above 3 must be given a CustomerInfo, or this cast throws; an
                // absent noads entitlement counts as inactive.
                if ((_data as CustomerInfo).entitlements["noads"]?.isActive == true) {
                    // With no currentId the document write is skipped, but the flags and views
                    // below still change.
                    home.currentId?.let { home.collectionReference.document(it).update(home.getString(R.string.adsl), false) }
                    home.isLoaded = true
                    home.noAdBtn.isVisible = false
                    home.mAdView.isVisible = false
                } else {
                    // Writing true here marks ads as wanted again for this document whenever the
                    // entitlement is not active.
                    home.currentId?.let { home.collectionReference.document(it).update(home.getString(R.string.adsl), true) }
                    home.isLoaded = false
                    home.noAdBtn.isVisible = true
                    home.mAdView.isVisible = true
                }
            }
        }
    }
}
