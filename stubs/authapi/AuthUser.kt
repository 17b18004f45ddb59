// Stand-in for Firebase Auth's signed-in user type (FirebaseUser): what the app casts to AuthUserImpl.
package authapi

abstract class AuthUser
