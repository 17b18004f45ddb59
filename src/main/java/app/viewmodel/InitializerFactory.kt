package app.viewmodel

import androidx.lifecycle.ViewModel as q0_2
import androidx.lifecycle.s0_2

class InitializerFactory(
    vararg val initializers: ViewModelInitializer<*>
) : s0_2 {

    override fun h(
        modelClass: Class<*>,
        extras: CopiedExtras
    ): q0_2 {
        var viewModel: q0_2? = null
        // Every initializer is checked, so a later entry for the same class wins; no match, or a
        // result that is not a q0_2, throws.
        initializers.forEach {
            if (it.clazz == modelClass) {
                viewModel = it.initializer(extras) as? q0_2
            }
        }
        return viewModel
            ?: throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")
    }
}
