/*
 * Stores the chosen option in interact.reasonREpo, which InteractRoomHandler case 0 writes as the
 * report reason; options must follow adapter positions.
 */
package app.interact

import android.view.View
import android.widget.AdapterView
import com.pririlia.millo.si.Interact

class SpinnerSelectionListener(val interact: Interact, val options: Array<out String>) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        interact.reasonREpo = options[position]
    }
    override fun onNothingSelected(view: AdapterView<*>?) {

    }
}
