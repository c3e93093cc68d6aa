package app.startup

import com.zenvaria.tv.data.repository.AuthState
import com.zenvaria.tv.data.repository.LoadingAuthState

/**
 * StartupSequence's wait on the auth state: true once it has settled (signed in or signed out),
 * false while it is still loading. StartupSequence then goes on only for a signed-in state.
 */
internal class AuthStateCheck {
    operator fun invoke(state: AuthState): Boolean = state !is LoadingAuthState
}
