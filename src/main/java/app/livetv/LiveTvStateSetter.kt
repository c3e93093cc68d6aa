/*
 * Routes one untyped value into a chosen slot of a shared PlaybackState by casting it to the type
 * that slot needs.
 */
package app.livetv

/**
 * Single-argument callbacks writing into [owner], the one used is picked by [kind].
 */
private class LiveTvStateSetter(
    private val owner: PlaybackState,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // Any kind outside 0–4 falls through to the flags slot. A value of the wrong type throws
        // ClassCastException at its cast. Only kind 2 returns a real result; the other kinds
        // return Unit.
        return when (kind) {
            0 -> { owner.busy[0] = (p1 as g1.s_2).b(); Unit }
            1 -> { owner.pendingChannel.value = p1 as String?; Unit }
            2 -> owner.resolvers[0](p1 as String)
            3 -> { owner.listeners[0](p1 as String); Unit }
            4 -> { owner.loaders[0] = p1 as () -> Unit; Unit }
            else -> { owner.flags[0] = p1 as Boolean; Unit }
        }
    }
}
