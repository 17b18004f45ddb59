/*
 * A contract for building a view model from its class and a CopiedExtras snapshot.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel

// A factory that builds a view model of the given class from the extras.
interface ViewModelFactory {
    fun create(modelClass: Class<*>, extras: CopiedExtras): ViewModel
}
