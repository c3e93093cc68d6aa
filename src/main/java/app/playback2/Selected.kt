/*
 * Data class holding one Media3 Format as its only value.
 */
package app.playback2

data class Selected(val format: androidx.media3.common.Format)
