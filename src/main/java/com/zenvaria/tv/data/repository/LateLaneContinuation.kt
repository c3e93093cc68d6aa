package com.zenvaria.tv.data.repository

class LateLaneContinuation(
    private val lateLane: zg.f1_2<Boolean>
) {
    /**
     * The call's result is discarded; this always returns Unit.
     */
    suspend operator fun invoke() {
        zg.u0_2.l(lateLane, FlagPassthrough(2, null))
    }
}
