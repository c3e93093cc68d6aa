package app.update

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

/** The update state holder: events and failures without an update take the current one; reset forgets it. */
class UpdateStateManagerTest {
    private fun update(code: Long) = AppUpdate(
        tag = "1.0.$code", title = "1.0.$code", notes = null, releaseUrl = null, assetName = "app.apk",
        assetUrl = null, assetSizeBytes = 1L, forceUpdate = false, manifestVersion = 1, versionCode = code,
        minimumVersionName = null, minimumVersionCode = 0L, protocolRevision = 1, minimumProtocolRevision = 0,
        apkSha256 = null, packageName = "com.acmestream.app", signerSha256 = null, manifestSignature = null,
    )

    @Test
    fun stateFollowsTheCurrentUpdate() {
        val manager = UpdateStateManager(null)
        val first = update(810)
        manager.setState(DownloadingState(0.5f, first))
        manager.setState(UpdateFailure("Falha no download", null))
        assertEquals(UpdateFailure("Falha no download", first), manager.state.value)
        manager.setState(SourceLoadingEvent(null))
        assertEquals(SourceLoadingEvent(first), manager.state.value)

        // Back to "available" only from a download of the same update.
        manager.setState(DownloadingState(0.1f, first))
        manager.markAvailable(update(811))
        assertEquals(DownloadingState(0.1f, first), manager.state.value)
        manager.markAvailable(first)
        assertEquals(UpdateAvailable(first), manager.state.value)

        manager.reset()
        assertSame(IDLE, manager.state.value)
        manager.setState(SourceLoadingEvent(null))
        assertEquals(SourceLoadingEvent(null), manager.state.value)
    }
}
