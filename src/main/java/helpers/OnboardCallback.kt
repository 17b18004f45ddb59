package helpers

/**
 * Marks the sign-in screen.
 */
interface OnboardCallback
