package app.thumbnail

/**
 * One cached seek-preview frame: its position [timestamp] in ms, the JPEG bytes and the frame's
 * origin. Built by ThumbnailCache.putFrame and DiskCacheLoader (Java: JpegFrame(timestamp, bytes,
 * origin)); ThumbnailCache.writeToFile writes timestamp, origin.ordinal and jpeg for each.
 */
class JpegFrame(
    val timestamp: Long,
    val jpeg: ByteArray,
    val origin: ApiException,
)
