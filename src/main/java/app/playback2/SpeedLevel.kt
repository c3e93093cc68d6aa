package app.playback2

/**
 * How well the measured download rate covers the stream's bitrate, as BandwidthEstimator
 * classifies each tick: GREAT (at least twice the need), GOOD (some headroom), TIGHT, SLOW.
 * BandwidthReading carries it; app.sync3.SessionGuard reports [label] under "nivel" and maps a
 * stored label back through `entries`.
 *
 * [label] is a guess (the lower-case constant name): no label string is shown in the tree.
 */
enum class SpeedLevel(val label: String) {
    GREAT("great"),
    GOOD("good"),
    TIGHT("tight"),
    SLOW("slow"),
}
