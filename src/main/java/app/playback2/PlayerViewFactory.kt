/*
 * Builds a PlayerSubtitleLayout for a Context, attaches the shared ExoPlayer to its PlayerView and
 * publishes that view through an AtomicReference so other code can reach it. Player controls are
 * turned off, and the resize mode is read from its state holder once, when the layout is created.
 * The subtitle view is then styled from four text settings. Each setting is matched against
 * English and Portuguese labels, with a default for any other value. The subtitle padding is set
 * to zero last.
 */
package app.playback2

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import androidx.compose.runtime.MutableIntState
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.CaptionStyleCompat
import androidx.media3.ui.PlayerView
import app.core.AppLogger
import java.util.concurrent.atomic.AtomicReference

class PlayerViewFactory(
    private val player: ExoPlayer,
    private val playerViewRef: AtomicReference<PlayerView?>,
    private val resizeMode: MutableIntState,
    private val subtitleSize: String,
    private val subtitleColor: String,
    private val subtitleBackground: String,
    private val subtitlePosition: String,
    private val applyEmbeddedStyles: Boolean
) : (Context) -> PlayerSubtitleLayout {

    override fun invoke(context: Context): PlayerSubtitleLayout {
        return PlayerSubtitleLayout(context).apply {
            // The player is only assigned when the view holds a different one.
            if (playerView.player != player) {
                playerView.player = player
            }
            // Each call replaces the reference, so it points to the most recently created view.
            playerViewRef.set(playerView)
            playerView.useController = false
            playerView.setKeepContentOnPlayerReset(true)
            playerView.resizeMode = resizeMode.intValue
            setFullViewportEnabled(true)
            AppLogger.log("Player", "subtitle_viewport_mode mode=full", level = "info")

            // Styling is skipped when there is no subtitle view, but the padding update at the end
            // still runs.
            subtitleView?.let { view ->
                val fontSizeSp = when (subtitleSize) {
                    "Small", "Pequeno" -> 18f
                    "Large", "Grande" -> 30f
                    "Extra Large", "Extra grande" -> 36f
                    else -> 24f
                }
                val textColor = when (subtitleColor) {
                    "Yellow", "Amarelo" -> Color.YELLOW
                    "Cyan", "Ciano" -> Color.CYAN
                    "Green", "Verde" -> Color.GREEN
                    else -> Color.WHITE
                }
                // Every value except "Normal" makes the text bold, including the background
                // options and unrecognized values.
                val bold = subtitleBackground != "Normal"
                val backgroundColor = when (subtitleBackground) {
                    "Background", "Fundo" -> Color.argb(180, 0, 0, 0)
                    else -> Color.TRANSPARENT
                }
                val typeface = if (bold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
                
                // Only values other than these three get a black outline edge. For example, an
                // unrecognized value gives bold text, no background box and an outline.
                val edgeType = if (subtitleBackground == "Background" ||
                                   subtitleBackground == "Fundo" ||
                                   subtitleBackground == "Normal") {
                    CaptionStyleCompat.EDGE_TYPE_NONE
                } else {
                    CaptionStyleCompat.EDGE_TYPE_OUTLINE
                }
                
                // In CaptionStyleCompat the third color is the window color. So the
                // semi-transparent black box (alpha 180 of 255) fills the window behind the text,
                // while the per-cue background stays transparent.
                view.setStyle(
                    CaptionStyleCompat(
                        textColor,
                        Color.TRANSPARENT,
                        backgroundColor,
                        edgeType,
                        Color.BLACK,
                        typeface
                    )
                )
                
                // Fixed font size in SP units.
                view.setFixedTextSize(TypedValue.COMPLEX_UNIT_SP, fontSizeSp)
                
                // Bottom padding as a fraction of the view height.
                val bottomPadFraction = when (subtitlePosition) {
                    "High", "Alto" -> 0.25f
                    "Medium", "Médio" -> 0.15f
                    "Low", "Abaixo" -> 0.08f
                    else -> 0.02f
                }
                // For example, "Médio" gives 0.15, which on a 1080-pixel-tall view leaves 162
                // pixels below the subtitles.
                view.setBottomPaddingFraction(bottomPadFraction)
                
                // Embedded styles and font sizes follow the user's setting.
                if (applyEmbeddedStyles) {
                    // With both turned on, styles and sizes carried in the subtitle track can
                    // override the fixed size and colors set above.
                    view.setApplyEmbeddedStyles(true)
                    view.setApplyEmbeddedFontSizes(true)
                } else {
                    view.setApplyEmbeddedStyles(false)
                    view.setApplyEmbeddedFontSizes(false)
                }
            }
            // Called after styling, whether or not a subtitle view exists.
            updateSubtitlePadding(fraction = 0f)
        }
    }
}
