/*
 * Handles the start button, taking one of two paths based on home.isReady. When ready and
 * pendingText is present, it opens Interact with the timestamp, pending text, user id, name and
 * load flag as extras. When ready but the text is empty, it reloads settings and asks the user to
 * try again. When not ready, it rechecks connectivity and, if online, fetches the user's document,
 * or calls isUserInit when there is no user id.
 */
package app.billing2

import android.content.Intent
import android.view.View
import com.pririlia.millo.R
import com.pririlia.millo.home.Hom
import com.pririlia.millo.si.Interact
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.auth.CallbackSuccessListener

/**
 * 시작 버튼 클릭 리스너.
 * - [home]: 홈 화면
 * - [userId]: 세션 유저 ID, Firestore 조회와 Intent 전달용
 * - [userName]: 닉네임, Intent 전달용
 */
class StartInteractListener(
    private val home: Hom,
    private val userId: String?,
    private val userName: String?
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (home.isReady) {
            // 준비 완료 → Interact 화면 실행
            if (home.pendingText.isNotEmpty()) {
                val intent = Intent(home, Interact::class.java).apply {
                    putExtra(home.getString(R.string.appid), home.timestamp)
                    putExtra(home.getString(R.string.appsign), home.pendingText)
                    // userId and userName may be null; the extra is stored as null and reads back
                    // as null in Interact.
                    putExtra(home.getString(R.string.userid), userId)
                    putExtra(home.getString(R.string.username), userName)
                    putExtra(home.getString(R.string.dkad), home.isLoaded)
                    flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                }
                home.startActivity(intent)
            } else {
                // 시작 정보가 없으면 다시 불러오고 재시도를 안내
                home.loadSettings()
                home.showToast(home.getString(R.string.start_again))
            }
        } else {
            // 네트워크 확인 후 사용자 문서를 다시 조회
            CoroutineScope(Dispatchers.IO).launch {
                home.isReady = withContext(Dispatchers.IO) {
                    ConnectivityChecker(home).check()
                }
                withContext(Dispatchers.Main){
                    if (home.isReady) {
                        // A null userId cannot name a Firestore document, so isUserInit(home) runs
                        // instead.
                        if (userId != null) {
                            home.firestore.collection(home.getString(R.string.user_path))
                                .document(userId)
                                .get()
                                .addOnSuccessListener ( CallbackSuccessListener(HomeStateHandler(home, 0), 4))
                        } else isUserInit(home)
                    } else home.showToast(home.getString(R.string.pctti))
                }
            }
        }
    }
}
