package app.diagnostics

/**
 * The process heap figures in whole MiB (-1 when unreadable), as app/livetv ValueProvider kind 13
 * reads them for the session record (errorreport.CrashRecorder): native heap, Java heap used, Java
 * heap max and the memory-class ("normal") limit.
 */
class HeapSnapshot(
    val nativeHeapMb: Long,
    val javaHeapMb: Long,
    val javaHeapMaxMb: Long,
    val javaHeapNormalMb: Long,
)
