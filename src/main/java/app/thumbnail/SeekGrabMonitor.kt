/*
 * Keeps, per camera, a granted level that caps allowed grab levels and a suspected level, both
 * persisted as two-line text records through store. At construction any trying record is deleted
 * and merged in. With no suspicion it becomes the suspected level. Otherwise the higher of trying
 * and suspected may lower the granted level, and the lower one stays suspected. shouldGrab admits
 * only levels below the granted one. onGrabResult removes the trying record and drops a suspicion
 * at or below the reported level.
 */
package app.thumbnail

import app.common.Supplier2
import app.delegate.DelegateHolder
import app.functions.StringHelpers
import app.login.ActionHandlers

class SeekGrabMonitor(
    val sdk: Int,
    val cameraId: String,
    val store: DelegateHolder,
    listener: ActionHandlers,
) {

    @Volatile
    var grantedLevel: GrabLevel? = null

    @Volatile
    var suspectedLevel: GrabLevel? = null

    init {
        runCatching {
            grantedLevel = parseState(store.readTextFile("seek_grab_desligado"), cameraId)
            suspectedLevel = parseState(store.readTextFile("seek_grab_suspeita"), cameraId)
            val trying = parseState(store.readTextFile("seek_grab_tentando"), cameraId)
            // The record is deleted whenever it exists, even when it names another camera and
            // parsed to null.
            if (store.readTextFile("seek_grab_tentando") != null) {
                store.deleteFile("seek_grab_tentando")
            }
            if (trying != null) {
                val suspected = suspectedLevel
                if (suspected == null) {
                    suspectedLevel = trying
                    store.writeTextFile("seek_grab_suspeita", encode(trying))
                } else {
                    // Example by ordinal: trying 2 and suspected 1 give newSuspected 2 and
                    // newGranted 1. With no granted level, granted becomes 2 and suspected becomes
                    // 1. Equal values set granted and clear the suspicion.
                    val newSuspected = if (trying.ordinal >= suspected.ordinal) trying else suspected
                    val newGranted = if (trying.ordinal >= suspected.ordinal) suspected else trying
                    val g = grantedLevel
                    var changedGranted = false
                    // An existing granted level is only replaced by one with a lower ordinal.
                    if (g == null || newSuspected.ordinal < g.ordinal) {
                        changedGranted = true
                        grantedLevel = newSuspected
                        store.writeTextFile("seek_grab_desligado", encode(newSuspected))
                    }
                    if (newGranted != newSuspected) {
                        suspectedLevel = newGranted
                        store.writeTextFile("seek_grab_suspeita", encode(newGranted))
                    } else {
                        suspectedLevel = null
                        store.deleteFile("seek_grab_suspeita")
                    }
                    if (changedGranted) {
                        // The listener runs only when the granted level changed, and any failure
                        // it throws is swallowed.
                        runCatching {
                            listener.invoke(newSuspected, sdk)
                        }
                    }
                }
            }
        }
    }

    fun shouldGrab(level: GrabLevel?): Boolean {
        if (level == null) return false
        // On SDK 28 or lower, ABOVE_1080 is refused whatever the stored state.
        if (sdk <= 28 && level == GrabLevel.ABOVE_1080) return false
        val g = grantedLevel
        return g == null || level.ordinal < g.ordinal
    }

    fun onGrabResult(level: GrabLevel?) {
        runCatching {
            store.deleteFile("seek_grab_tentando")
        }
        val suspected = suspectedLevel
        // A null level keeps the suspicion, but the trying record is removed regardless.
        if (suspected != null && level != null && suspected.ordinal <= level.ordinal) {
            suspectedLevel = null
            runCatching {
                store.deleteFile("seek_grab_suspeita")
            }
        }
    }

    /**
     * Produces the two-line form that parseState reads back.
     */
    fun encode(level: GrabLevel): String =
        StringHelpers.appendThenString(StringBuilder(), cameraId, "\n", level.name)

    companion object {

        val CONSTANT_PROVIDER = Supplier2(19)

        @Volatile
        var instance: SeekGrabMonitor? = null

        // Stored state is the camera id and the level name on separate parts.
        fun parseState(value: String?, cameraId: String): GrabLevel? {
            if (value == null) return null
            val lines = value.split(*charArrayOf('\n'))
            // Fewer than two lines, another camera or an unknown trimmed name all give null.
            if (lines.size >= 2 && lines[0] == cameraId) {
                for (level in GrabLevel.values()) {
                    if (level.name == lines[1].trim()) return level
                }
            }
            return null
        }
    }
}
