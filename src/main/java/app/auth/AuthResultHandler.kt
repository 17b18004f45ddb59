package app.auth

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.logInWith
import com.pririlia.millo.R
import com.pririlia.millo.begin.Onboard
import com.pririlia.millo.home.Hom
import d8.l_2
import e8.d_2
import o8.a0_2
import o8.g_2
import o8.i_2

/**
 * Handles the i_2 result. When a() is true it logs into RevenueCat and opens Hom; otherwise it
 * writes device and account fields through dataStore.c.
 */
class AuthResultHandler (
    private val userSession: l_2,
    private val activity: Onboard,
    private val dataStore: g_2
) : (i_2) -> Unit {
    override fun invoke(result: i_2) {
        if (result.a()) {
            // 사용자 문서가 있으면 RevenueCat 로그인 후 홈 화면으로 이동
            Purchases.sharedInstance.logInWith(
                (userSession as d_2).b.a,
                PurchaseErrorHandler(),
                CustomerInfoHandler())
            // Dismissed before finish() so the dialog does not outlive its activity window.
            activity.loadingg.dismiss()
            val intent = Intent(activity, Hom::class.java).apply {
                // CLEAR_TOP reuses an existing Hom in the task and removes activities above it
                // instead of stacking another copy.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NO_ANIMATION
            }
            activity.startActivity(intent)
            activity.finish()
        } else {
            // 사용자 문서가 없으면 기기/계정 정보를 병합 저장
            dataStore.c(hashMapOf(
                activity.getString(R.string.device_brand) to activity.manufacturer,
                activity.getString(R.string.device_model_id) to activity.model,
                activity.getString(R.string.device_os) to activity.sdkVersion,
                activity.getString(R.string.user_name) to (userSession as d_2).b.c,
                activity.getString(R.string.user_photo) to (userSession.b.also { user ->
                    // 사진 주소 문자열을 처음 쓸 때 Uri로 변환해 둔다
                    if (!TextUtils.isEmpty((user.d)) && user.e == null) {
                        // Parsed only when d is non-empty and e is unset, so an existing e is kept
                        // and user_photo stays null for an empty d.
                        user.e = Uri.parse((user.d))
                    }
                }.e),
                activity.getString(R.string.user_uid) to (userSession as d_2).b.a,
                activity.getString(R.string.user_email) to (userSession.b.f),
                activity.getString(R.string.user_status) to false,
                activity.getString(R.string.user_ad) to true),
                a0_2.d)
                .addOnSuccessListener(CallbackSuccessListener(CallbackFunction(activity, 0), 1) )
                .addOnFailureListener( AuthResultListener(activity, 2)
                )
        }
    }

}
