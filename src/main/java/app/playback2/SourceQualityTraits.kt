/*
 * Holds a source's quality flags and builds traits once at construction: the cam trait when cam is
 * true, then whichever of resolution, hdr, audio and channels are non-null, then every origin
 * entry.
 */
package app.playback2

data class SourceQualityTraits(
    val cam: Boolean,
    val resolution: CardPolicy?,
    val hdr: CardPolicy?,
    val hdrBase: CardPolicy?,
    val audio: CardPolicy?,
    val atmosCarrier: CardPolicy?,
    val channels: CardPolicy?,
    val origin: List<CardPolicy>
) {
    val traits: List<CardPolicy>
    init {
        val camTrait: CardPolicy = GestureLambda.camTrait
        val dolbyVisionPattern: Regex = MediaTrackClassifier.DOLBY_VISION_PATTERN
        val camEntry: CardPolicy? = if (cam) camTrait else null
        val parts: Array<CardPolicy?> = arrayOf(camEntry, resolution, hdr, audio, channels)
        traits = parts.filterNotNull() + origin
    }
}
