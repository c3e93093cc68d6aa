/*
 * Tracks open-descriptor samples and a persisted leak flag for one camera. Construction sets
 * leakDetected only when the stored record's first line is this cameraId and its trimmed third
 * line equals the text of 809; it deletes any other record. Sampling, the cached cap and stall
 * handling share the counter fields, which reset and startBaseline clear.
 */
package app.thumbnail

import app.common.Supplier2
import app.delegate.DelegateHolder
import app.playback2.ValueMapper
import app.playback2.ValueProvider
import io.sentry.f4

class DescriptorLeakChecker(
    val sdk: Int,
    val cameraId: String,
    val store: DelegateHolder,
    val descriptorSupplier: ValueProvider,
    val capSupplier: ValueProvider,
    val timeSupplier: ValueProvider,
    val logger: ValueMapper,
    val fallbackLogger: ValueMapper,
) {

    /**
     * Volatile, so other threads see a value set during construction.
     */
    @Volatile
    var leakDetected = false

    var sampleCount = 0

    var okCount = 0

    var failCount = 0

    var warned = false

    var lastSample: Sample? = null

    var sampled = false

    var lastSampleNanos = 0L

    var maxSampleNanos = 0L

    var stalled = false

    var stallStartNanos = 0L

    init {
        runCatching {
            val state = store.readTextFile("seek_grab_vaza")
            if (state != null) {
                val lines = state.split(*charArrayOf('\n'))
                if (lines.size >= 3 && lines[0] == cameraId &&
                    lines[2].trim() == 809L.toString()
                ) {
                    leakDetected = true
                    logger.log("este aparelho vaza descritores na foto do quadro (aprendido em outra execução): a foto fica desligada")
                } else {
                    // A record for another camera or with a different third line is removed, so it
                    // is not matched on a later run.
                    store.deleteFile("seek_grab_vaza")
                }
            }
        }
    }

    fun sampleDescriptors(): Sample? {
        val start = System.nanoTime()
        val sample = try {
            descriptorSupplier.get() as Sample?
        } catch (e: Throwable) {
            null
        }
        lastSampleNanos = System.nanoTime() - start
        if (lastSampleNanos > maxSampleNanos) maxSampleNanos = lastSampleNanos
        // A negative fdCount counts as a failed sample. sampled turns true on the first good one
        // and nothing here clears it.
        return if (sample == null || sample.fdCount < 0) {
            null
        } else {
            sampled = true
            sample
        }
    }

    /**
     * The timing fields, sampled, stalled and the cached descriptorCap all survive a reset.
     */
    fun reset() {
        baselineDescriptors = null
        currentSample = null
        sampleCount = 0
        okCount = 0
        failCount = 0
        warned = false
        lastSample = null
    }

    var baselineDescriptors: Sample? = null

    var currentSample: Sample? = null

    var descriptorCap = 0

    fun descriptorCap(): Int {
        var cap = descriptorCap
        // Zero means not yet computed. Example: if the supplier throws or returns 0, cap becomes
        // -1 and 1024 is stored; 4096 is stored as is. Once the value is positive, the supplier is
        // not called again.
        if (cap <= 0) {
            cap = try {
                (capSupplier.get() as Number).toInt()
            } catch (e: Throwable) {
                -1
            }
            descriptorCap = if (cap <= 0) 1024 else cap
        }
        return descriptorCap
    }

    fun startBaseline(sample: Sample?) {
        baselineDescriptors = sample
        currentSample = sample
        sampleCount = 0
        okCount = 0
        failCount = 0
        warned = false
        lastSample = null
    }

    /**
     * A non-Number from timeSupplier throws here, before reset or logging. reset does not clear
     * stalled.
     */
    fun stall(sample: Sample?) {
        stalled = true
        stallStartNanos = (timeSupplier.get() as Number).toLong()
        reset()
        val message: String
        if (sample != null) {
            val cap = descriptorCap()
            message = "teto: " + sample.fdCount + "" + cap + " descritores (acima de 60%): a foto do quadro espera"
        } else {
            message = "a contagem dos descritores parou de responder: a foto do quadro espera"
        }
        logger.log(message)
    }

    companion object {

        val CONSTANT_SUPPLIER = Supplier2(20)

        @Volatile
        var instance: DescriptorLeakChecker? = null

        fun formatMegabytes(bytes: Long): String {
            // Rounds to the nearest tenth at 1,000,000 bytes per unit: 1,234,567 gives 12 tenths,
            // so "1.2"; 1,250,000 gives 13, so "1.3".
            val tenths = (bytes + 50_000L) / 100_000L
            return (tenths / 10L).toString() + "." + (tenths % 10L)
        }

        fun formatSigned(value: Int): String =
            if (value >= 0) f4.u(value, "+") else value.toString()
    }
}
