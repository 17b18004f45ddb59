/*
 * Ignores the exception and its kind, and shows one fixed string resource through Hom's showToast.
 */
package tasks

import com.google.android.gms.tasks.OnFailureListener
import com.pririlia.millo.R
import com.pririlia.millo.home.Hom

/**
 * A failed config read shows the config error toast on Hom.
 */
class ActivityFailureListener(private val home: Hom, private val kind: Int) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        home.showToast(home.getString(R.string.c_i))
    }
}
