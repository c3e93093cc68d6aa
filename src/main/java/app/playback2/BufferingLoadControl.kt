/*
 * Wraps another load control, forwarding most calls, but can hold back the start of playback until
 * enough is buffered. Both a() and h() pass on the delegate's decision, though h() may turn a yes
 * into a no. Each call records its latest parameters into volatile fields, which describeState
 * formats as one status line.
 */
package app.playback2

import app.media.h
import app.media.s0_2
import app.media.t0_2
import p5.d0_2
import p5.n1_2
import t4.w0_2
import app.concurrent.b_2

class BufferingLoadControl(
    private val delegate: h,
    private val targetBufferBytes: Int,
) : t0_2 {
    /**
     * Zero or less turns off the extra start check in h().
     */
    @Volatile var bufferThresholdSeconds: Long = 0L
    @Volatile private var loading = true
    @Volatile private var canStartPlayback = true
    @Volatile private var bufferedDurationUs = 0L
    @Volatile private var playing = false
    @Volatile private var allocatedBytes = -1L

    override fun a(parameters: s0_2): Boolean {
        val load = delegate.a(parameters)
        // Refreshed from delegate.l only when the load decision flips, so it stays -1 until the
        // first change.
        if (load != loading) allocatedBytes = delegate.l(parameters.a)
        loading = load
        bufferedDurationUs = parameters.d
        return load
    }

    override fun b(playerId: e5.r_2) = delegate.b(playerId)

    override fun c(playerId: e5.r_2) = delegate.c(playerId)

    override fun d(
        parameters: s0_2,
        trackGroups: n1_2,
        trackSelections: Array<s5.r_2>,
    ) {
        delegate.d(parameters, trackGroups, trackSelections)
    }

    override fun e(playerId: e5.r_2): b_2 =
        android.support.v4.media.session.r_2(delegate, playerId)

    /**
     * Always answers false, whatever the delegate would say.
     */
    override fun f(playerId: e5.r_2): Boolean = false

    override fun g(playerId: e5.r_2) = delegate.n(playerId)

    override fun h(parameters: s0_2): Boolean {
        var start = delegate.h(parameters)
        if (start) {
            val threshold = bufferThresholdSeconds * 1000L
            // With threshold 2 the bound is 2000; at speed 2.0 parameters.d must reach 4000.
            // Otherwise the start still passes once delegate.l reaches 90% of a positive
            // targetBufferBytes, e.g. 9,000,000 for 10,000,000. A speed of zero or less counts as
            // 1.
            start = if (threshold <= 0L || !parameters.f) {
                true
            } else {
                val speed = parameters.e.takeIf { it > 0f } ?: 1f
                parameters.d / speed >= threshold ||
                    (
                        targetBufferBytes > 0 &&
                            delegate.l(parameters.a) >= targetBufferBytes.toLong() * 9 / 10
                    )
            }
        }
        canStartPlayback = start
        bufferedDurationUs = parameters.d
        playing = parameters.f
        return start
    }

    override fun i(playerId: e5.r_2): Long = delegate.o

    override fun j(
        playerId: e5.r_2, timeline: w0_2, mediaPeriodId: d0_2, bufferedDurationUs: Long,
    ): Boolean = delegate.j(playerId, timeline, mediaPeriodId, bufferedDurationUs)

    val bufferThresholdSecondsValue: Long get() = bufferThresholdSeconds
    fun describeState() =
        "load=${if (loading) "yes" else "no"} start=${if (canStartPlayback) "yes" else "no"} " +
            "bufferedMs=${bufferedDurationUs / 1000} rebuffering=$playing " +
            "allocatedKb=${allocatedBytes / 1024} targetKb=${targetBufferBytes / 1024} " +
            "extraMs=$bufferThresholdSeconds"
}
