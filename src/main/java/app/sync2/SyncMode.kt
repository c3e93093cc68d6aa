package app.sync2

/**
 * The sync mode a state reports: [Ready] (with whether it came from the cache) or [Disabled].
 * Missing type, written for its two implementers in this package (Java classes, so not sealed);
 * they read no member of it.
 */
interface SyncMode
