/*
 * Hosts a PlayerView inflated from a layout and can move that view's SubtitleView into this frame
 * so subtitles cover the whole viewport, inset by a fraction of the frame's size. The subtitle
 * view's original parent, index and layout params are captured at construction so that turning
 * full-viewport mode off can put it back. Padding is recomputed from the stored fraction whenever
 * the size changes. Detaching clears the player and cues and restores the subtitle view.
 */
package app.playback2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.media3.ui.PlayerView
import androidx.media3.ui.SubtitleView
import com.primehub.tv.R

class PlayerSubtitleLayout(
        context: Context,
        ) : FrameLayout(context) {
    val playerView: PlayerView
    val subtitleView: SubtitleView?
    private val originalParent: ViewGroup?
    private val originalIndex: Int

    private val originalLayoutParams: ViewGroup.LayoutParams?
    private var fullViewport = false

    private var viewportFraction = 0f

    init {
        playerView = LayoutInflater.from(context).inflate(R.layout.primehub_light_player_view, null, false) as PlayerView
        playerView.layoutParams =
                LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT,
                        )
        subtitleView = playerView.subtitleView
        originalParent = subtitleView?.parent as? ViewGroup
        // This is -1 when there is no subtitle view or it has no parent; the restore step clamps
        // it to at least 0.
        originalIndex = subtitleView?.let { originalParent?.indexOfChild(it) } ?: -1
        originalLayoutParams = subtitleView?.layoutParams

        clipChildren = false
        clipToPadding = false
        addView(playerView)

        subtitleView?.apply {
            isClickable = false
            isFocusable = false
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }
    }

    fun updateSubtitlePadding(fraction: Float) {
        val safeFraction = fraction.coerceIn(0f, 0.12f)
        // The fraction is stored before the null and size checks so a later size change or
        // enabling full-viewport mode can reapply it.
        viewportFraction = safeFraction

        val targetSubtitleView = subtitleView ?: return
        // Padding applies only in full-viewport mode with a measured size; otherwise it is reset
        // to zero.
        if (!fullViewport ||
                        safeFraction == 0f ||
                        width <= 0 ||
                        height <= 0) {
            targetSubtitleView.setPadding(0, 0, 0, 0)
            return
        }

        // For example, a fraction of 0.05 on a 1920x1080 frame gives 96 px left and right and 54
        // px top and bottom.
        val horizontalPadding = (width * safeFraction).toInt()
        val verticalPadding = (height * safeFraction).toInt()
        targetSubtitleView.setPadding(
                horizontalPadding,
                verticalPadding,
                horizontalPadding,
                verticalPadding,
                )
    }

    override fun onDetachedFromWindow() {
        playerView.player = null
        subtitleView?.setCues(emptyList())
        setFullViewportEnabled(false)
        super.onDetachedFromWindow()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateSubtitlePadding(viewportFraction)
    }

    fun setFullViewportEnabled(enabled: Boolean) {
        if (fullViewport == enabled) return

        // With no subtitle view the flag stays unchanged.
        val targetSubtitleView = subtitleView ?: return
        (targetSubtitleView.parent as? ViewGroup)?.removeView(targetSubtitleView)

        if (enabled) {
            addView(
                    targetSubtitleView,
                    LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT),
            )
            targetSubtitleView.bringToFront()
        } else {
            targetSubtitleView.setPadding(0, 0, 0, 0)
            // The index is clamped to 0..childCount because the parent's child count may differ
            // from when it was captured.
            originalParent?.let { parent ->
                val index = originalIndex.coerceIn(0, parent.childCount)
                originalLayoutParams?.let { layoutParams ->
                    parent.addView(targetSubtitleView, index, layoutParams)
                } ?: parent.addView(targetSubtitleView, index)
            }
        }

        fullViewport = enabled
        // This runs after the flag is set because updateSubtitlePadding zeroes the padding while
        // full-viewport mode is off.
        if (enabled) updateSubtitlePadding(viewportFraction)
    }
}
