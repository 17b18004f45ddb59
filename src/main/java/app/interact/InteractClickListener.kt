/*
 * Handles taps on Interact's controls, with the action code fixed at construction choosing the
 * behaviour. Code 0 reads the current room's document and hands the result, through
 * CallbackSuccessListener, to an InteractRoomHandler. Every other code builds and shows a report
 * dialog with a reason spinner, an OK button handled by InteractDialogClickListener and a Cancel
 * button handled by DialogClickListener.
 */
package app.interact

import android.app.AlertDialog
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.AppCompatSpinner
import app.adapter.ReasonAdapter
import app.auth.CallbackSuccessListener
import listeners.DialogClickListener
import com.pririlia.millo.R
import com.pririlia.millo.si.Interact

class InteractClickListener(private val interact: Interact, private val action: Int): View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 ->{
                // With an empty room id nothing is read and the tap does nothing.
                if (interact.roomId.isNotEmpty()) {
                    // The activity-bound overload of addOnSuccessListener removes the listener
                    // when Interact stops, so a result arriving after that is not delivered.
                    interact.collectionReference.document(interact.roomId).get().addOnSuccessListener(interact,
                        CallbackSuccessListener(
                            InteractRoomHandler(
                                interact,
                                10
                            ),
                            6
                        )
                    )
                }
            }
            else ->{
                val builder = AlertDialog.Builder(interact)
                val view = interact.layoutInflater.inflate(R.layout.strang_report_ii, null)
                val spinner = view.findViewById<AppCompatSpinner>(R.id.sriReasonSpin)
                val okBtn = view.findViewById<Button>(R.id.sriOkBtn)
                val cancelBtn = view.findViewById<Button>(R.id.sriCancelBtn)
                var reason = interact.resources.getStringArray(R.array.report_reason)
                val drop = 100
                spinner.dropDownVerticalOffset = drop
                val spinnerAdapter = ReasonAdapter(interact, reason)
                spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                // The listener is set before the adapter, so it is already attached when the
                // spinner reports its first selection.
                spinner.onItemSelectedListener = SpinnerSelectionListener(interact, reason)
                spinner.adapter = spinnerAdapter
                builder.setView(view)
                val dialog = builder.create()
                okBtn.setOnClickListener(
                    InteractDialogClickListener(
                        interact, dialog
                    , 0)
                )
                cancelBtn.setOnClickListener(DialogClickListener(dialog, 1))
                // A transparent window background means only the inflated layout's own drawing
                // shows.
                dialog.window?.setBackgroundDrawableResource(R.color.transparent)
                dialog.setCancelable(true)
                dialog.show()
            }
        }
    }
}
