/*
 * Bundles several one-argument callbacks in one class. The kind value picks the branch of invoke,
 * and capture1 and capture2 hold the values that branch closes over. Each branch casts both its
 * argument and capture2 to the types it expects, so pairing a kind with the wrong captures fails
 * with ClassCastException.
 */
package app.delegate

import android.graphics.Bitmap
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.drawscope.DrawScope
import app.epg.BinaryWriter
import app.thumbnail.BitmapEncoder
import app.thumbnail.SeekPreviewManager
import com.zenvaria.tv.data.model.EpgProgram
import com.zenvaria.tv.data.repository.FootballGuideGame
import com.zenvaria.tv.data.repository.GuidePage
import com.zenvaria.tv.data.repository.IptvRepository
import guide.getGameStatus
import kotlinx.coroutines.launch

/**
 * Lambda anônima para gerenciamento de estados e side-effects.
 */
class CaptureLambda(private val kind: Int, private val capture1: Long, private val capture2: Any?) : Function1<Any?, Any?> {

    /**
     * Takes kind last and stores the Float state as capture2, the shape that kind 0 reads.
     */
    constructor(capture1: Long, state: State<Float>, kind: Int) : this(kind, capture1, state)

    override fun invoke(args: Any?): Any? {
        return when (kind) {
            0 -> {
                val drawScope = args as DrawScope
                // The state is read on every call, so each draw uses the current progress rather
                // than a value fixed at construction.
                val progress = ((capture2 as State<*>).value as Number).toFloat()
                val strokeWidth = with(drawScope) { IndicatorStrokeWidth.toPx() }
                drawIndicator(drawScope, capture1, progress, strokeWidth)
                Unit
            }
            1 -> {
                val channelId = args as String
                val repository = capture2 as IptvRepository
                val schedule = repository.scheduleFor(channelId)
                if (schedule != null) {
                    // Programa em exibição no instante informado
                    val programme = schedule.programmes.firstOrNull { it.startMs <= capture1 && capture1 < it.endMs }
                    if (programme != null) {
                        return programme.title
                    }
                }
                // This is reached when there is no schedule or no scheduled programme covers
                // capture1. The channel cache is asked instead, and the result is null if neither
                // source knows that time.
                val result = repository.channelCache[channelId]?.programAt(capture1)?.title
                result
            }
            2 -> {
                val programme = getGameStatus(args as FootballGuideGame, (capture2 as GuidePage).channels, capture1)
                programme != null
            }
            3 -> {
                val manager = capture2 as SeekPreviewManager
                val timeMs = capture1
                val bitmap = args as Bitmap
                // With the manager released, the bitmap is recycled at once instead of being
                // passed to the encoder coroutine.
                if (manager.released) {
                    bitmap.recycle()
                } else {
                    SeekPreviewManager.previewScope.launch(block = BitmapEncoder(manager, bitmap, timeMs, null))
                }
                kotlin.Unit
            }
            4 -> {
                // This is true when startTime lies in the inclusive window from capture1 to the
                // state's value. With 100 and 200, a start of 150 passes and 250 does not.
                val program = args as EpgProgram
                (program.startTime > (capture2 as MutableLongState).longValue || program.startTime < capture1).not()
            }
            else -> {
                val writer = args as BinaryWriter
                val value = capture2 as String
                // The record layout is the varint byte length, the UTF-8 bytes, capture1 as a
                // varint, and then the write time in milliseconds.
                val bytes = value.toByteArray(Charsets.UTF_8)
                writer.writeVarLong(bytes.size.toLong())
                writer.output.write(bytes)
                writer.writeVarLong(capture1)
                writer.writeVarLong(System.currentTimeMillis())
                kotlin.Unit
            }
        }
    }
}
