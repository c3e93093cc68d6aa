package com.zenvaria.tv.data.repository

/**
 * Where the account session stands: [LoadingAuthState] until the stored session is read,
 * then [AuthenticatedState] or [SignedOutAuthState]. AppNavigation shows the splash while it is
 * loading, starts at "login" unless authenticated and returns to "login" on sign-out;
 * LoginUiState starts signed out.
 *
 * Joined: StableMarker (the compiled sealed base: abstract, only $stable) is what the Java
 * callers cast the state to (ScreenContent, AccountSuspendLambda, ClearErrorLambda), so this
 * class extends it.
 */
sealed class AuthState : StableMarker()

/** The stored session has not been read yet (AppNavigation waits while this holds). */
data object LoadingAuthState : AuthState()

/**
 * No account is signed in. Joined: DefaultState (a Java object extending StableMarker, never
 * built anywhere) was tested where AppNavigation tests this state (LoginSuspendLambda: go to
 * "login" unless already there); its two callers now name this object.
 */
data object SignedOutAuthState : AuthState()

/**
 * An account is signed in. [userId] is the account id as AuthRepository stores it
 * ("primehub:<id>" for PrimeHub accounts): ProfileSelectionCombiner uses it as the owner of
 * deleted profiles, MainActivity reads it as accountId to tell PrimeHub accounts apart.
 */
data class AuthenticatedState(val userId: String) : AuthState() {
    val accountId: String get() = userId
}
