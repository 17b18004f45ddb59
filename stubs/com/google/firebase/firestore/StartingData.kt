// The Firestore stand-in's starting documents: the app's call-service config (collection
// R.string.app, document R.string.de). The values are placeholders, not keys.
package com.google.firebase.firestore

internal object StartingData {
    val documents = mapOf(
        "config/call" to mapOf<String, Any?>("ido" to 1234567890L, "sign" to "placeholder-app-sign"),
    )
}
