/*
 * Shows the age_check layout and routes the continue button to an InteractDialogClickListener of
 * kind 1, which holds the checkbox and this dialog.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import android.widget.CheckBox
import app.interact.InteractDialogClickListener
import com.pririlia.millo.R

/**
 * Asks the user to confirm their age before sign-in; continue goes on only with the box checked.
 */
class AgeCheckDialog(val activity: Activity) : Dialog(activity) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.age_check)
        // Looked up after setContentView, because findViewById finds nothing before the layout is
        // set.
        val checkBox = findViewById<CheckBox>(R.id.ageCheckBox)
        findViewById<Button>(R.id.ageContinueBtn).setOnClickListener(InteractDialogClickListener(checkBox, this, 1))
    }
}
