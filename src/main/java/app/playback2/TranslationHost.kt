package app.playback2

import android.os.Handler
import android.os.Looper
import androidx.media3.common.text.Cue
import androidx.media3.common.text.CueGroup
import androidx.media3.exoplayer.text.TextOutput
import com.zenvaria.tv.data.repository.RendererListAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The text output TrackRendererFactory hands to the text renderers in place of the player's own
 * [output]: each group of cues goes on translated through [cache]. A group whose text is cached
 * goes out translated at once; otherwise it goes out as it is, its text is asked for (the cache
 * batches the requests) and, when the translation comes back, the group is sent again translated
 * on the output looper's [handler], unless another group has replaced it since (the identity check
 * of app.media.DispatchTask's kind 9, whose CaptionForwarder this is) or the text renderers'
 * generation ([rendererAction], RendererListAction kind 1) has moved on (a seek, a track change).
 * The cues' texts travel as one text, the cues' lines joined by a line break.
 */
class TranslationHost(
    val output: TextOutput,
    val cache: TranslationCache,
    looper: Looper,
    private val scope: CoroutineScope,
) : TextOutput {
    val handler = Handler(looper)

    /** The group shown last. */
    @Volatile
    var currentGroup: CueGroup? = null

    /** The factory's translating renderers' generation (set once they are built). */
    var rendererAction: RendererListAction? = null

    /** The renderers send each group in this older form too: it goes on as it is (translated only as a group). */
    @Deprecated("Deprecated in Java")
    override fun onCues(cues: List<Cue>) {
        @Suppress("DEPRECATION")
        output.onCues(cues)
    }

    override fun onCues(cueGroup: CueGroup) {
        currentGroup = cueGroup
        val texts = cueGroup.cues.mapNotNull { it.text?.toString() }.filter { it.isNotBlank() }
        if (texts.isEmpty()) {
            output.onCues(cueGroup)
            return
        }
        val key = texts.joinToString("\n")
        val cached = cache.getText(key)
        if (cached != null) {
            output.onCues(CueGroup(rewriteCues(cached, cueGroup.cues), cueGroup.presentationTimeUs))
            return
        }
        output.onCues(cueGroup)
        val generation = rendererAction?.invoke()
        scope.launch {
            val translated = cache.translate(key)
            handler.post {
                if (currentGroup === cueGroup && rendererAction?.invoke() == generation && translated != key) {
                    output.onCues(CueGroup(rewriteCues(translated, cueGroup.cues), cueGroup.presentationTimeUs))
                }
            }
        }
    }

    companion object {
        /**
         * The [cues] with the translated [text] in place of theirs: with as many text cues as the
         * text has lines, each takes its line; otherwise the first text cue takes the whole text
         * and the other text cues are dropped. Cues without text (bitmaps) stay.
         */
        @JvmStatic
        fun rewriteCues(text: String, cues: List<Cue>): List<Cue> {
            val textCues = cues.filter { !it.text?.toString().isNullOrBlank() }
            val lines = text.split("\n")
            var index = 0
            return cues.mapNotNull { cue ->
                if (cue !in textCues) return@mapNotNull cue
                val position = index++
                when {
                    lines.size == textCues.size -> cue.buildUpon().setText(lines[position]).build()
                    position == 0 -> cue.buildUpon().setText(text).build()
                    else -> null
                }
            }
        }
    }
}
