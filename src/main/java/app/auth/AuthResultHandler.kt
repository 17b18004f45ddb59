package app.auth

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.logInWith
import com.pririlia.millo.R
import com.pririlia.millo.begin.Onboard
import com.pririlia.millo.home.Hom
import authapi.AuthUser
import authdata.AuthUserImpl
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.SetOptions

/**
 * Handles the user document. When it exists it logs into RevenueCat and opens Hom; otherwise it
 * merges device and account fields into dataStore.
 */
class AuthResultHandler (
    private val userSession: AuthUser,
    private val activity: Onboard,
    private val dataStore: DocumentReference
) : (DocumentSnapshot) -> Unit {
    override fun invoke(result: DocumentSnapshot) {
        if (result.exists()) {
            // 사용자 문서가 있으면 RevenueCat 로그인 후 홈 화면으로 이동
            Purchases.sharedInstance.logInWith(
                (userSession as AuthUserImpl).info.uid,
                PurchaseErrorHandler,
                CustomerInfoHandler)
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
            dataStore.set(hashMapOf(
                activity.getString(R.string.device_brand) to activity.manufacturer,
                activity.getString(R.string.device_model_id) to activity.model,
                activity.getString(R.string.device_os) to activity.sdkVersion,
                activity.getString(R.string.user_name) to (userSession as AuthUserImpl).info.displayName,
                activity.getString(R.string.user_photo) to (userSession.info.also { user ->
                    // 사진 주소 문자열을 처음 쓸 때 Uri로 변환해 둔다
                    if (!TextUtils.isEmpty(user.photoUrlString) && user.photoUri == null) {
                        // Parsed only when the photo address is non-empty and not parsed yet, so an
                        // existing Uri is kept and user_photo stays null for an empty address.
                        user.photoUri = Uri.parse(user.photoUrlString)
                    }
                }.photoUri),
                activity.getString(R.string.user_uid) to userSession.info.uid,
                activity.getString(R.string.user_email) to userSession.info.email,
                activity.getString(R.string.user_status) to false,
                activity.getString(R.string.user_ad) to true),
                SetOptions.merge())
                .addOnSuccessListener(CallbackSuccessListener(CallbackFunction(activity, 0), 1) )
                .addOnFailureListener( AuthResultListener(activity, 2)
                )
        }
    }

}
