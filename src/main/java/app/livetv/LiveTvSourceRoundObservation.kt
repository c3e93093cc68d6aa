/*
 * Snapshot of an optional round context plus six flags; stable defaults to false.
 */
package app.livetv

data class LiveTvSourceRoundObservation(

    val context: LiveTvSourceRoundContext?,

    val terminalVisible: Boolean,

    val foreground: Boolean,

    val networkAvailable: Boolean,

    val userPaused: Boolean,

    val navigationOpen: Boolean,

    val stable: Boolean = false,

)
