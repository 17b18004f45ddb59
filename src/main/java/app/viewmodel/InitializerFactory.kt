package app.viewmodel

import androidx.lifecycle.ViewModel

class InitializerFactory(
    vararg val initializers: ViewModelInitializer<*>
) : ViewModelFactory {

    override fun create(
        modelClass: Class<*>,
        extras: CopiedExtras
    ): ViewModel {
        var viewModel: ViewModel? = null
        // Every initializer is checked, so a later entry for the same class wins; no match, or a
        // result that is not a ViewModel, throws.
        initializers.forEach {
            if (it.clazz == modelClass) {
                viewModel = it.initializer(extras) as? ViewModel
            }
        }
        return viewModel
            ?: throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")
    }
}
