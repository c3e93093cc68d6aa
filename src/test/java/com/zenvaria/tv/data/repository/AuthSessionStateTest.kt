/*
 * Follows AuthRepository.authState as the stored user id and access token change in DataStore. It
 * covers the single test below, which also checks waitForSession's timeout and late wake-up, and
 * how refreshSession and refreshAccessToken depend on a stored access token.
 */
package com.zenvaria.tv.data.repository

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.core.dataStore
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The session the screens follow: signed out or signed in as the stored account, and the waits and refreshes on it. */
@RunWith(RobolectricTestRunner::class)
class AuthSessionStateTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun theSessionFollowsTheStoredAccountAndARefreshNeedsItsAccessToken() = runBlocking {
        // Clears DataStore so no account from an earlier test decides the first state.
        context.dataStore.edit { it.clear() }
        // The trailing lambda fails if it is ever called, and nothing in this test reaches it.
        val auth = AuthRepository(context, OkHttpClient()) { error("not used") }
        // Skips the loading state and takes the first settled one, which must be signed out.
        assertEquals(SignedOutAuthState, withTimeout(5_000) { auth.authState.first { it != LoadingAuthState } })
        // With no stored user id, a short wait times out and returns false.
        assertFalse(auth.waitForSession(50))

        // Started before the user id is written, so it shows that a pending wait wakes up when the
        // session appears.
        val waiting = async { auth.waitForSession(5_000) }
        context.dataStore.edit { it[AccountKeys.userId()] = "primehub:7" }
        assertTrue(waiting.await())
        assertEquals(AuthenticatedState("primehub:7"), auth.authState.value)
        // With a user id but no access token, refreshSession gives false and refreshAccessToken
        // gives null.
        assertEquals(listOf(false, null), listOf(auth.refreshSession("test"), auth.refreshAccessToken()))

        context.dataStore.edit { it[AccountKeys.accessToken()] = "token-7" }
        assertEquals(listOf(true, "token-7"), listOf(auth.refreshSession("test"), auth.refreshAccessToken()))
        // A blank user id counts as signed out, just like a missing one.
        context.dataStore.edit { it[AccountKeys.userId()] = " " }
        assertEquals(SignedOutAuthState, withTimeout(5_000) { auth.authState.first { it !is AuthenticatedState } })
        // After sign-out, refreshSession fails even though the access token is still stored.
        assertFalse(auth.refreshSession("test"))
    }
}
