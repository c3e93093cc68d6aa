/*
 * Builds a PlayerViewFactory layout with a fresh ExoPlayer, a reference holder and a resize-mode
 * state, then checks it in one pass. The view must be bound and published, and the subtitle view
 * must be a child of the layout. Its padding must follow the given fraction of a laid-out
 * 1920x1080 size. Turning full-viewport mode off must move the subtitle view back into the
 * PlayerView with zero padding.
 */
package app.playback2

import androidx.compose.runtime.mutableIntStateOf
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import androidx.test.core.app.ApplicationProvider
import java.util.concurrent.atomic.AtomicReference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The player view is built bound to the player with its subtitles lifted over the whole viewport, padded by a clamped safe-area fraction, and put back on demand. */
@RunWith(RobolectricTestRunner::class)
class PlayerViewFactoryTest {
    @Test
    fun liftsSubtitlesOverTheViewportWithClampedPaddingAndPutsThemBack() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val player = ExoPlayer.Builder(context).build()
        val ref = AtomicReference<PlayerView?>()
        val layout = PlayerViewFactory(player, ref, mutableIntStateOf(AspectRatioFrameLayout.RESIZE_MODE_ZOOM),
            "Grande", "Amarelo", "Fundo", "Alto", true).invoke(context)
        val subtitles = layout.subtitleView!!
        assertSame(layout.playerView, ref.get())
        assertSame(player, layout.playerView.player)
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_ZOOM, layout.playerView.resizeMode)
        assertSame(layout, subtitles.parent)

        // Padding is computed from the laid-out size, so the layout gets its 1920x1080 bounds
        // first.
        layout.layout(0, 0, 1920, 1080)
        layout.updateSubtitlePadding(0.05f)
        // 0.05 of 1920 is 96 and 0.05 of 1080 is 54, the same on both sides of each axis.
        assertEquals(listOf(96, 54, 96, 54), listOf(subtitles.paddingLeft, subtitles.paddingTop, subtitles.paddingRight, subtitles.paddingBottom))
        layout.updateSubtitlePadding(0.5f)
        // 0.5 is capped: 230 and 129 equal 0.12 of 1920 (230.4) and of 1080 (129.6), rounded down.
        assertEquals(listOf(230, 129), listOf(subtitles.paddingLeft, subtitles.paddingTop))

        layout.setFullViewportEnabled(false)
        // The subtitle view is back under the PlayerView's own subtitle id, with its padding
        // reset.
        assertSame(subtitles, layout.playerView.findViewById<android.view.View>(androidx.media3.ui.R.id.exo_subtitles))
        assertEquals(0, subtitles.paddingLeft)
        player.release()
    }
}
