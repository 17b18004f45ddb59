/*
 * Refreshes home.isReady from a connectivity check on IO, then on Main fetches the user's
 * document. It falls back to isUserInit when userId is null and shows a toast when offline. It
 * must be called from a coroutine.
 */
package app.billing2

import com.pririlia.millo.R
import com.pririlia.millo.home.Hom
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.auth.CallbackSuccessListener

/**
 * 네트워크 확인 후 사용자 문서를 조회하는 코루틴.
 */
suspend fun syncUserDoc(
    home: Hom,
    userId: String?
) {
    home.isReady = withContext(Dispatchers.IO) {
        ConnectivityChecker(home).check()
    }
    withContext(Dispatchers.Main) {
        if (home.isReady) {
            userId?.let {
                home.firestore.collection(home.resources.getString(R.string.user_path))
                    .document(it)
                    .get()
                    .addOnSuccessListener(CallbackSuccessListener(HomeStateHandler(home, 1), 2))
            } ?: isUserInit(home)
        } else {
            home.showToast(home.getString(R.string.pctti))
        }
    }
}
