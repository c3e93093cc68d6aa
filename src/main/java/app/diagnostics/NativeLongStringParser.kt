/*
 * Decoder callback that fills refs owned by the caller: wire type 1 with tag 0 keeps the full
 * Long, while tag 2 is decoded as UTF-8 into name under wire type 4 and into symbol under wire
 * type 6. Other combinations are ignored.
 */
package app.diagnostics

import kotlin.jvm.internal.Ref

internal class NativeLongStringParser(
    private val valueResult: Ref.LongRef,
    private val name: Ref.ObjectRef<String?>,
    private val symbol: Ref.ObjectRef<String?>
) : (Int, Int, Long, ByteArray?) -> Unit {
    override fun invoke(wireType: Int, fieldTag: Int, value: Long, bytes: ByteArray?) {
        if (wireType == 1 && fieldTag == 0) {
            valueResult.element = value
        }
        if (wireType == 4 && fieldTag == 2) {
            name.element = bytes?.let { String(it, Charsets.UTF_8) }
        }
        if (wireType == 6 && fieldTag == 2) {
            symbol.element = bytes?.let { String(it, Charsets.UTF_8) }
        }
    }
}
