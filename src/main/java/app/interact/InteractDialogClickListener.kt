package app.interact

import android.app.AlertDialog
import android.app.Dialog
import android.content.ComponentName
import android.view.KeyEvent
import android.view.View
import android.widget.CheckBox
import androidx.lifecycle.lifecycleScope
import app.dialog.AgeCheckDialog
import app.auth.SignInCoroutine
import app.onboard.SuccessCallback
import com.pririlia.millo.R
import com.pririlia.millo.begin.Onboard
import com.pririlia.millo.si.Interact
import kotlinx.coroutines.launch
import p0.m_2
import p0.v_2
import p0.w_2
import p6.a_2

/**
 * target and dialog are cast according to action. Action 0 expects an Interact and an AlertDialog,
 * and other values expect a CheckBox and an AgeCheckDialog. A mismatch throws ClassCastException.
 */
class InteractDialogClickListener(private val target: KeyEvent.Callback, private val dialog: Dialog, private val action: Int):View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 ->{
                val interact = target as Interact
                val dialog = dialog as AlertDialog
                if (interact.roomId.isNotEmpty()) {
                    interact.collectionReference.e(interact.roomId).b().addOnSuccessListener(
                        SuccessCallback(
                            InteractRoomHandler(
                                interact,
                                0
                            ),
                            8
                        )
                    )
                }
                // The dialog is dismissed whether or not a lookup was started.
                dialog.dismiss()
            }
            else ->{
                val target = target as CheckBox
                val auth = dialog as AgeCheckDialog
                if (target.isChecked) {
                    val ageCheckAll = auth.activity as Onboard
                    ageCheckAll.loadingg.show()
                    val credentialClient = m_2(ageCheckAll)
                    val serverClientId = ageCheckAll.getString(R.string.id)
                    require(serverClientId.isNotEmpty()) { "serverClientId should not be empty" }
                    val googleIdTokenCredentialOptions = a_2(serverClientId, null, null, null, true, false, false)
                    // Adds the option to the builder's list and builds the request from the builder's fields
                    val requestBuilder = v_2(0, 0)
                    (requestBuilder.d as MutableList<Any?>).add(googleIdTokenCredentialOptions)
                    val wz = w_2(
                        (requestBuilder.d as List<Nothing>).toList(),
                        requestBuilder.e as String?,
                        requestBuilder.b,
                        requestBuilder.f as ComponentName?,
                        requestBuilder.c
                    )

                    ageCheckAll.lifecycleScope.launch {
                        SignInCoroutine(credentialClient, ageCheckAll, wz)
                    }
                    // The age dialog closes right after sign-in is launched, without waiting for
                    // its result.
                    auth.dismiss()
                } else {
                    // When the box is unchecked, the error shows on the checkbox and the dialog
                    // stays open.
                    target.error = target.context.getString(R.string.age_check)
                }
            }
        }
    }
}
