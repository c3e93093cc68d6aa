package app.sync3

/**
 * The signed-in user's backend token as ProxyInterceptor reads it off the request thread: while a
 * user is signed in with a non-blank [token], TMDB, Trakt and MDBList calls go through the backend
 * proxy with it as the bearer; otherwise they go out directly.
 *
 * Nothing in the tree writes it yet (the session is kept by AuthRepository in the DataStore), so it
 * stays signed out until the session mirrors itself here.
 */
object ProxyAuth {
    @Volatile
    var token: String = ""

    @Volatile
    var signedIn: Boolean = false

    fun isSignedIn(): Boolean = signedIn

    /** Mirrors the session: a blank token signs out. */
    fun update(accessToken: String?) {
        token = accessToken?.trim().orEmpty()
        signedIn = token.isNotEmpty()
    }
}
