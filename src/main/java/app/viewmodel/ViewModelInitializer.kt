package app.viewmodel

// Builds a view model of clazz from the extras.
class ViewModelInitializer<T>(val clazz: Class<T>, val initializer: (CopiedExtras) -> T)
