// Stand-in for Firebase Auth's Google credential: a Google ID token (and an unused access token).
package authapi

class TokenCredential(val idToken: String, val accessToken: String?)
