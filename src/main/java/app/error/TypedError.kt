package app.error

/**
 * Abstract class for representing errors with a specific error type.
 */
abstract class TypedError (cause: CharSequence?, type: String)
    : Exception(cause?.toString())
