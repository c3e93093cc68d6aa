/*
 * Wraps a PlayerView in a FrameLayout that cannot take focus and keeps focus from its children. A
 * hidden, zero-sized DetachAwareView is added before the video, so the sentinel sits at child
 * index 0 and the video at index 1.
 */
package app.playback3

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.media3.ui.PlayerView

@SuppressLint("ViewConstructor")
class PlayerContainer(context: Context, @JvmField val videoView: PlayerView) : FrameLayout(context) {
    val sentinel: DetachAwareView = DetachAwareView(context).apply {
        visibility = GONE
        isFocusable = false
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
    }
    val video: View get() = videoView

    init {
        isFocusable = false
        // This constant is the value handed to descendantFocusability, so neither the sentinel nor
        // the PlayerView can take focus through this container.
        descendantFocusability = FOCUS_BLOCK_DESCENDANTS
        addView(sentinel, LayoutParams(0, 0))
        addView(videoView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    private companion object {
        private const val FOCUS_BLOCK_DESCENDANTS = 0x60000
    }
}
