/*
 * Decoder callback that writes into refs owned by the caller: wire type 1 with tag 0 is stored as
 * an Int truncated from the Long, and wire type 2 with tag 2 is decoded as UTF-8 text.
 */
package app.diagnostics

import kotlin.jvm.internal.Ref

internal class NativeIntStringParser(
    private val intResult: Ref.ObjectRef<Int?>,
    private val name: Ref.ObjectRef<String?>
) : (Int, Int, Long, ByteArray?) -> Unit {
    override fun invoke(wireType: Int, fieldTag: Int, value: Long, bytes: ByteArray?) {
        if (wireType == 1 && fieldTag == 0) {
            intResult.element = value.toInt()
        }
        if (wireType == 2 && fieldTag == 2) {
            name.element = bytes?.let { String(it, Charsets.UTF_8) }
        }
    }
}
