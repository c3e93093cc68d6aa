package app.sync2

/**
 * Marker type of the sync retry result [SessionRetry], its only implementer in the tree (decided by
 * SessionRetry.kt, which implements it without a constructor call and overrides no member of it).
 */
interface ChannelRecord2
