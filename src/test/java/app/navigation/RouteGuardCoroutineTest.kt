/*
 * Runs RouteGuardCoroutine once per case. The checker counts its calls and returns a fixed
 * AccountApi value, and each case reports the route state, the allowed flag and the call count.
 * Both states start as granted, so a DENIED or UNAVAILABLE answer has to close an earlier grant.
 */
package app.navigation

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** A kids route check's answer opens or closes the route; with the guard off the route is open at once. */
class RouteGuardCoroutineTest {
    private fun guard(answer: AccountApi, enabled: Boolean = true): List<Any?> {
        val route = mutableStateOf<Any?>(AccountApi.ALLOWED)
        val allowed = mutableStateOf<Any?>(true)
        var asked = 0
        val checker: suspend () -> Any? = { asked++; answer }
        // The guard is invoked directly with the runBlocking scope, so it has finished by the time
        // the states are read back.
        runBlocking { RouteGuardCoroutine(route, allowed, mutableStateOf(checker), mutableIntStateOf(2), enabled)(this) }
        return listOf(route.value, allowed.value, asked)
    }

    @Test
    fun aDeniedOrUnavailableAnswerClosesAnEarlierGrant() {
        assertEquals(listOf(AccountApi.DENIED, false, 1), guard(AccountApi.DENIED))
        assertEquals(listOf(AccountApi.UNAVAILABLE, false, 1), guard(AccountApi.UNAVAILABLE))
        assertEquals(listOf(AccountApi.ALLOWED, true, 1), guard(AccountApi.ALLOWED))
    }

    @Test
    fun aDisabledGuardAllowsWithoutAsking() {
        // With enabled false the checker is never called (count 0), and the route reads ALLOWED
        // even though the answer would be DENIED.
        assertEquals(listOf(AccountApi.ALLOWED, true, 0), guard(AccountApi.DENIED, enabled = false))
    }
}
