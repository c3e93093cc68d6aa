/*
 * A single Function1 whose behaviour is picked by the integer kind fixed at construction. invoke
 * casts its argument to the type that kind expects and returns a mapped value or Unit. The kinds
 * cover logging a string, formatting device and track fields as text, extracting regex groups,
 * hex-formatting bytes, rendering map entries, turning an error into a message or cause, and
 * sending playback-timing figures as a diagnostic event. An argument of the wrong type for the
 * kind throws ClassCastException at the cast.
 */
package app.playback2

import app.core.Redactor
import app.diagnostics.DiagnosticsReporter
import app.envelope.DiagnosticEnvelope
import app.text.ListParser
import app.thumbnail.PlaybackTiming
import app.util.ByteDecoder
import app.util.ListItem
import com.zenvaria.tv.data.model.EncodingDetector
import java.util.Locale

/**
 * kind is not checked at construction; values outside 0..28 fall to the else branch, which expects
 * a String and returns Unit.
 */
internal class ValueMapper(private val kind: Int) : Function1<Any, Any?> {
    override fun invoke(it: Any): Any? {
        return when (kind) {
            0 -> {
                Redactor.log(it as String)
                Unit
            }
            1 -> {
                val detector = it as EncodingDetector
                val url = detector.url?.substringBefore('|')?.substringBefore('#')
                "${detector.id}:${detector.name}:$url"
            }
            // Group 1 of the match is parsed into items and blank items are removed; kind 3 does
            // exactly the same.
            2 -> ListParser.parseItems((it as MatchResult).groupValues[1]).filter { item -> !item.isBlank() }
            3 -> ListParser.parseItems((it as MatchResult).groupValues[1]).filter { item -> !item.isBlank() }
            // Kinds 4 to 11 each return a single DLNADevice field unchanged.
            4 -> (it as DLNADevice).name
            5 -> (it as DLNADevice).address
            6 -> (it as DLNADevice).manufacturer
            7 -> (it as DLNADevice).modelName
            8 -> (it as DLNADevice).modelNumber
            9 -> (it as DLNADevice).serialNumber
            10 -> (it as DLNADevice).udn
            11 -> (it as DLNADevice).location
            12 -> (it as MatchResult).groupValues[1].trim()
            // The argument is only cast; the fixed text is returned whatever the input is.
            13 -> {
                it as String
                "Mozilla/5.0"
            }
            14 -> {
                it as String
                "servidor"
            }
            15 -> {
                val error = it as Throwable
                // Falls back to the simple class name when the message is null, for example
                // "IllegalStateException".
                error.message ?: error.javaClass.simpleName
            }
            // Gives two lowercase hex digits with negative bytes taken as unsigned, so 10 gives
            // "0a" and -1 gives "ff".
            16 -> "%02x".format(it as Byte)
            17 -> {
                val entry = it as Map.Entry<*, *>
                (entry.key as String).lowercase(Locale.ROOT) + "=" + entry.value
            }
            18 -> {
                it as String
                Unit
            }
            19 -> {
                val leak = it as PlaybackTiming
                // LinkedHashMap keeps the keys in insertion order.
                val extras = LinkedHashMap<String, Any>()
                extras["seek_grab_leak_photos"] = 12
                extras["seek_grab_leak_fd_before"] = leak.fdBefore
                extras["seek_grab_leak_fd_after"] = leak.fdAfter
                extras["seek_grab_leak_fd_in_copies"] = leak.fdInCopies
                extras["seek_grab_fd_limit"] = leak.fdLimit
                val vmBefore = leak.vmMbBefore
                // The memory figures are added only when both before and after are non-negative;
                // if either is negative, both are left out.
                if (vmBefore >= 0L) {
                    val vmAfter = leak.vmMbAfter
                    if (vmAfter >= 0L) {
                        extras["seek_grab_leak_vm_mb_before"] = vmBefore
                        extras["seek_grab_leak_vm_mb_after"] = vmAfter
                    }
                }
                extras["seek_grab_android_sdk"] = leak.androidSdk
                val sizeClass = leak.sizeClass
                // The size class is included only when it is non-null.
                if (sizeClass != null) {
                    extras["seek_grab_size_class"] = sizeClass
                }
                if (!"A foto do quadro vaza descritores".isBlank()) {
                    val session = DiagnosticsReporter.session
                    // The event is sent only when both a session and a dispatcher exist; otherwise
                    // the collected figures are dropped.
                    if (session != null) {
                        val dispatcher = DiagnosticsReporter.dispatcher
                        if (dispatcher != null) {
                            val extrasCopy = HashMap<String, Any>(extras)
                            // Any exception from dispatch is swallowed, so this kind always
                            // returns Unit.
                            try {
                                dispatcher.dispatch(
                                    0L,
                                    DiagnosticEnvelope(session, "player", "A foto do quadro vaza descritores", extrasCopy, 16)
                                )
                            } catch (e: Throwable) {
                                // reporting failures are ignored
                            }
                        }
                    }
                }
                Unit
            }
            20 -> ug.l_2.W0(2, Integer.toHexString((it as Byte).toInt() and 0xff))
            21 -> {
                (it as oh.h).b = true
                Unit
            }
            22 -> {
                (it as oh.h).b = true
                Unit
            }
            23 -> {
                it as String
                Unit
            }
            24 -> ByteDecoder.decode(it as ByteArray)
            25 -> {
                val id = it as Int
                "{\"id\":$id,\"nome\":\"Canal $id\"}"
            }
            26 -> "%02x".format(it as Byte)
            27 -> {
                val error = it as Throwable
                val cause = error.cause
                // Returns the cause, or null when there is none or the error is its own cause.
                if (cause != null && cause !== error) cause else null
            }
            28 -> (it as ListItem).value
            else -> {
                it as String
                Unit
            }
        }
    }
}
