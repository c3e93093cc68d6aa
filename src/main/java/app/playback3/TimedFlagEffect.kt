package app.playback3

suspend fun app.playback3.TimedFlagEffect(
    autoHide: Boolean,
    delayMillis: Long,
    onFinish: lg.a_2,
    visibleState: q0.u0_2<Boolean>
) {
    // With autoHide false nothing happens: the flag is untouched and onFinish never runs.
    if (autoHide) {
        visibleState.setValue(true)
        wg.b0_2.j(delayMillis)
        visibleState.setValue(false)
        onFinish.d()
    }

}
