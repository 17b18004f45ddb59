/*
 * Handles taps on a home-screen card, choosing what to do from the action code given at
 * construction: 0 opens Settings, and any other value checks connectivity and then asks RevenueCat
 * for offerings. The connectivity result is written to home.isReady, so this listener also updates
 * the flag that StartInteractListener reads.
 */
package app.billing2

import android.content.Intent
import android.view.View
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getOfferingsWith
import com.pririlia.millo.R
import com.pririlia.millo.home.Hom
import com.pririlia.millo.sett.Settings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 카드 클릭 리스너 (설정/광고제거 공용).
 *
 * - [action] 0: 설정 화면 이동, 그 외: 광고제거(구독) 오퍼링 조회
 */
class HomeClickListener(
    private val home: Hom,
    private val action: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // 설정 버튼: 설정 화면으로 이동
                home.startActivity(Intent(home, Settings::class.java))
            }
            else -> {
                // 광고제거: 네트워크 확인 후 RevenueCat 오퍼링 조회
                CoroutineScope(Dispatchers.IO).launch {
                    // The check runs on IO, and its result overwrites home.isReady before anything
                    // else reads it.
                    home.isReady = withContext(Dispatchers.IO) {
                        ConnectivityChecker(home).check()
                    }
                    // Back on Main before touching the UI; getOfferingsWith takes the error
                    // handler first and the success handler second.
                    withContext(Dispatchers.Main) {
                        if (home.isReady) {
                            Purchases.sharedInstance.getOfferingsWith(HomeStateHandler(home, 3), MonthlyPurchaseLauncher(home))
                        } else home.showToast(home.getString(R.string.pctti))
                    }
                }
            }
        }
    }
}
