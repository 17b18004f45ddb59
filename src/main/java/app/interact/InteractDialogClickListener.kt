/*
 * Handles a button press in one of two dialogs, with the action code deciding how the generic
 * target and dialog are cast. Code 0 expects Interact and an AlertDialog: it rereads the room
 * document for an InteractRoomHandler and closes the dialog. Any other code expects the age-check
 * CheckBox and an AgeCheckDialog in Onboard, and either starts Google sign-in or flags the box.
 */
package app.interact

import android.app.AlertDialog
import android.app.Dialog
import android.view.KeyEvent
import android.view.View
import android.widget.CheckBox
import androidx.lifecycle.lifecycleScope
import app.dialog.AgeCheckDialog
import app.auth.CallbackSuccessListener
import app.auth.signInCoroutine
import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.pririlia.millo.R
import com.pririlia.millo.begin.Onboard
import com.pririlia.millo.si.Interact
import kotlinx.coroutines.launch

/**
 * The target is a KeyEvent.Callback because both Activity and View implement it; a target or
 * dialog of the wrong kind for the action fails with ClassCastException.
 */
class InteractDialogClickListener(private val target: KeyEvent.Callback, private val dialog: Dialog, private val action: Int):View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 ->{
                val interact = target as Interact
                val dialog = dialog as AlertDialog
                if (interact.roomId.isNotEmpty()) {
                    interact.collectionReference.document(interact.roomId).get().addOnSuccessListener(
                        CallbackSuccessListener(
                            InteractRoomHandler(
                                interact,
                                0
                            ),
                            8
                        )
                    )
                }
                // Dismissal does not wait for the read, and it also happens when the room id is
                // empty.
                dialog.dismiss()
            }
            else ->{
                val target = target as CheckBox
                val auth = dialog as AgeCheckDialog
                if (target.isChecked) {
                    val ageCheckAll = auth.activity as Onboard
                    ageCheckAll.loadingg.show()
                    val credentialClient = CredentialManager.create(ageCheckAll)
                    val serverClientId = ageCheckAll.getString(R.string.id)
                    // require throws IllegalArgumentException on an empty resource before any
                    // request is built.
                    require(serverClientId.isNotEmpty()) { "serverClientId should not be empty" }
                    val googleIdTokenCredentialOptions = GetGoogleIdOption.Builder().setServerClientId(serverClientId)
                        .setFilterByAuthorizedAccounts(true).setAutoSelectEnabled(false).build()
                    // Adds the option to the builder and builds the request
                    val request = GetCredentialRequest.Builder()
                        .addCredentialOption(googleIdTokenCredentialOptions)
                        .build()

                    // Onboard's lifecycleScope cancels the sign-in if Onboard is destroyed; the
                    // dialog is dismissed at once without waiting for it.
                    ageCheckAll.lifecycleScope.launch {
                        signInCoroutine(credentialClient, ageCheckAll, request)
                    }
                    auth.dismiss()
                } else {
                    // An unchecked box leaves the dialog open and shows the age-check message on
                    // the box.
                    target.error = target.context.getString(R.string.age_check)
                }
            }
        }
    }
}
