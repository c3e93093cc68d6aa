package app.playback2

import app.diagnostics.ProcessResources

/**
 * The player's memory log line (LogMemoryInfo): the two values it was handed, the Java heap as
 * [runtime] reports it (used, free, total and max, in whole MB) and the process reading
 * ([ProcessResources.toMap]: threads, descriptors, VmSize, VmRSS, native heap; -1 = unavailable).
 */
internal fun buildMemoryDiagnostics(
    freeMemory: Int,
    totalMemory: Int,
    runtime: Runtime,
    processSnapshot: ProcessResources,
): String {
    val mb = 1024L * 1024L
    val heapTotal = runtime.totalMemory()
    val heapFree = runtime.freeMemory()
    val heap = linkedMapOf<String, Any?>(
        "free_memory" to freeMemory,
        "total_memory" to totalMemory,
        "heap_used_mb" to (heapTotal - heapFree) / mb,
        "heap_free_mb" to heapFree / mb,
        "heap_total_mb" to heapTotal / mb,
        "heap_max_mb" to runtime.maxMemory() / mb,
    )
    return "memory " + (heap + processSnapshot.toMap()).entries.joinToString(" ") { "${it.key}=${it.value}" }
}
