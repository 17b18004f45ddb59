package androidx.lifecycle

import app.viewmodel.CopiedExtras

// A factory that builds a view model of the given class from the extras.
interface s0_2 {
    fun h(modelClass: Class<*>, extras: CopiedExtras): ViewModel
}
