package app.cast

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.cast.CastMediaControlIntent
import kotlinx.coroutines.flow.update
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow

/**
 * Google Cast from the cast entry's start: the Cast context starts with the manifest's options (Play
 * services' cast module stood in for by CastContextShadow), the session callbacks are added and the
 * router is asked for the receiver's routes; no device is on the network, so none is listed, and a
 * TV picked from an older list is reported gone.
 */
@RunWith(RobolectricTestRunner::class)
class GoogleCastTest {
    @After
    fun tearDown() {
        CastManager.release()
        CastManager.castContext = null
        CastManager.mediaRouter = null
        CastManager.routeSelector = null
        CastManager.stateFlow.update { it.copy(googleCastAvailable = false, castDevices = emptyList(), statusMessage = null) }
    }

    @Test
    fun castContextStartsAndFindsNoDevice() {
        val context: Context = ApplicationProvider.getApplicationContext()
        CastManager.startGoogleCast(context)
        shadowOf(Looper.getMainLooper()).idle()

        val castContext = CastManager.castContext!!
        assertTrue(CastManager.routeSelector!!.hasControlCategory(CastMediaControlIntent.categoryForCast("CC1AD845")))
        assertEquals(listOf(CastSessionCallbacks), Shadow.extract<SessionManagerShadow>(castContext.sessionManager).listeners)
        assertTrue(CastManager.stateFlow.value.googleCastAvailable)
        assertEquals(emptyList<CastTarget>(), CastManager.stateFlow.value.castDevices)

        val tv = CastTarget("route:tv-1", "Sala", "", DeviceType.GOOGLE_CAST, null)
        CastManager.castTo(tv, CastRequest(url = "http://127.0.0.1:9/filme.m3u8", title = "Filme", imageUrl = null,
            headers = emptyMap(), mimeType = null))
        assertNull(CastManager.stateFlow.value.active)
        assertEquals("A TV Sala não está mais disponível. Procure de novo", CastManager.stateFlow.value.statusMessage)
        assertNull(CastManager.pendingRequest)
    }
}
