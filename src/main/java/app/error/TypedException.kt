package app.error

/**
 * Abstract class for representing exceptions with a specific error type.
 */
abstract class TypedException (cause: CharSequence?, type: String)
    : Exception(cause?.toString())
