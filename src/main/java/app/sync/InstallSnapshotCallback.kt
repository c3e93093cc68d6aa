package app.sync

import app.envelope.Snapshot

/**
 * InstallIntegrity.callback (ChannelPredicates kind 7): takes the install check's device
 * [Snapshot]; a value of another type throws ClassCastException.
 */
class InstallSnapshotCallback : (Any) -> Any? {
    override fun invoke(value: Any): Any? {
        val snapshot = value as Snapshot
        // Values are only evaluated; the results are discarded.
        val base = snapshot.usr ?: "x"
        Snapshot.flagChar(snapshot.virt)
        Snapshot.flagChar(snapshot.emu)
        base.toString()
        return Unit
    }
}
