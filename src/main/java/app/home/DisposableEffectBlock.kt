package app.home

/** DisposableEffect body: the returned result keeps the captured states for disposal. */
internal class DisposableEffectBlock(
    private val onReleasePlayer: () -> Unit,
    private val s1: q0.u0_2<*>,
    private val s2: q0.u0_2<*>,
    private val s3: q0.u0_2<*>,
    private val s4: q0.u0_2<*>,
    private val s5: q0.u0_2<*>
) : (q0.d0_2) -> DeferredActionRunnable {
    /**
     * The scope is unused, and each call builds a new runnable over the same callback and states.
     */
    override fun invoke(disposableEffectScope: q0.d0_2): DeferredActionRunnable {
        return app.home.DeferredActionRunnable(onReleasePlayer, s1, s2, s3, s4, s5)
    }
}

/** Text callback that ignores its argument and passes the captured states to [resetHeroStates]. */
internal class ResetHeroStatesBlock(
    private val owner: Any,
    private val s1: q0.u0_2<*>,
    private val s2: q0.u0_2<*>,
    private val s3: q0.u0_2<*>,
    private val s4: q0.u0_2<*>,
    private val s5: q0.u0_2<*>
) : (String) -> Unit {
    /**
     * The text is dropped, so any input triggers the same reset.
     */
    override fun invoke(text: String) {
        resetHeroStates(owner, s1, s2, s3, s4, s5)
    }
}
