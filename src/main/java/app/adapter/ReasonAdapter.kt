package app.adapter

import android.content.Context
import android.widget.ArrayAdapter

/**
 * The report reasons of the report spinner.
 */
class ReasonAdapter(context: Context, reasons: Array<String>) :
    ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, reasons)
