package app.diagnostics

import java.io.BufferedInputStream
import java.io.ByteArrayInputStream
import java.io.InputStream
import kotlin.jvm.internal.Ref

/**
 * Reads a native crash's tombstone, the system's trace of a REASON_CRASH_NATIVE exit (not in the
 * first commit; written from ExitReportProcessor, its reader CrashReporter.captureProcessDeath and
 * the field readers beside it). The tombstone is protobuf (tombstone.proto): pid 5, tid 6,
 * signal_info 10 (number 1, name 2: NativeIntStringParser), abort_message 14, threads 16 (map
 * entries: key 1, Thread 2 with id 1, name 2 and current_backtrace 4, whose frames give rel_pc 1,
 * function_name 4 and file_name 6: NativeLongStringParser). At most [MAX_BYTES] are read
 * (LimitedInputStream; [NativeCrashSummary.truncated] when the cap is hit) and fields over 64 KiB
 * are skipped (BoundedInputReader).
 *
 * The summary names the crashing thread (tid) and its frames; [NativeCrashSummary.textTrace] is
 * the main thread's backtrace when another thread crashed.
 */
object TombstoneParser {
    const val MAX_BYTES = 2L * 1024 * 1024

    private class ThreadTrace(val id: Int?, val name: String?, val frames: List<String>)

    fun parse(stream: InputStream): NativeCrashSummary {
        val limited = LimitedInputStream(BufferedInputStream(stream), MAX_BYTES)
        val reader = BoundedInputReader(BufferedInputStream(limited), MAX_BYTES)
        var pid: Int? = null
        var tid: Int? = null
        val signal = Ref.ObjectRef<Int?>()
        val signalName = Ref.ObjectRef<String?>()
        var abortMessage: String? = null
        val threads = ArrayList<ThreadTrace>()
        runCatching {
            walk(reader) { field, wire, value, bytes ->
                when {
                    field == 5 && wire == 0 -> pid = value.toInt()
                    field == 6 && wire == 0 -> tid = value.toInt()
                    field == 10 && wire == 2 && bytes != null ->
                        walk(readerOf(bytes), NativeIntStringParser(signal, signalName))
                    field == 14 && wire == 2 -> abortMessage = bytes?.let { String(it, Charsets.UTF_8) }
                    field == 16 && wire == 2 && bytes != null -> walk(readerOf(bytes)) { entryField, entryWire, _, thread ->
                        if (entryField == 2 && entryWire == 2 && thread != null) threads.add(readThread(thread))
                    }
                }
            }
        }
        val crashing = threads.firstOrNull { it.id != null && it.id == tid }
        val main = threads.firstOrNull { it.id != null && it.id == pid }
        return NativeCrashSummary(
            signal = signal.element,
            signalName = signalName.element,
            abortMessage = abortMessage?.takeIf { it.isNotBlank() },
            threadName = crashing?.name,
            frames = crashing?.frames.orEmpty(),
            textTrace = if (main != null && main !== crashing && main.frames.isNotEmpty()) main.frames.joinToString("\n") else null,
            bytesRead = limited.bytesRead(),
            truncated = limited.isEof,
        )
    }

    private fun readThread(bytes: ByteArray): ThreadTrace {
        val id = Ref.ObjectRef<Int?>()
        val name = Ref.ObjectRef<String?>()
        val frames = ArrayList<String>()
        walk(readerOf(bytes)) { field, wire, value, frame ->
            if (field == 4 && wire == 2 && frame != null) {
                val relPc = Ref.LongRef()
                val function = Ref.ObjectRef<String?>()
                val file = Ref.ObjectRef<String?>()
                walk(readerOf(frame), NativeLongStringParser(relPc, function, file))
                frames.add(
                    "#%02d pc %016x  %s".format(frames.size, relPc.element, file.element.orEmpty()) +
                        (function.element?.takeIf { it.isNotEmpty() }?.let { " ($it)" } ?: "")
                )
            } else {
                NativeIntStringParser(id, name).invoke(field, wire, value, frame)
            }
        }
        return ThreadTrace(id.element, name.element, frames)
    }

    private fun readerOf(bytes: ByteArray) =
        BoundedInputReader(BufferedInputStream(ByteArrayInputStream(bytes)), bytes.size.toLong())

    /**
     * Hands each field of one message to [onField] as (field number, wire type, varint value,
     * bytes of a length-delimited field: null when skipped). Fixed-width fields are skipped; the
     * walk ends at the message's end, the read limit, or a wire type it can't step over.
     */
    private fun walk(reader: BoundedInputReader, onField: (Int, Int, Long, ByteArray?) -> Unit) {
        while (!reader.eof && reader.position < reader.limit) {
            val key = reader.readVarint()
            if (reader.eof) return
            val field = (key ushr 3).toInt()
            when (val wire = (key and 7L).toInt()) {
                0 -> {
                    val value = reader.readVarint()
                    if (reader.eof) return
                    onField(field, wire, value, null)
                }
                1 -> if (!reader.skip(8L)) return
                2 -> {
                    val length = reader.readVarint()
                    if (reader.eof) return
                    val bytes = reader.readBytes(length)
                    if (reader.eof) return
                    onField(field, wire, 0L, bytes)
                }
                5 -> if (!reader.skip(4L)) return
                else -> return
            }
        }
    }
}
