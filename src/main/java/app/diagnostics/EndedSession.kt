/*
 * Holds the stored fields of one finished app session: identity, version, boot and clock times,
 * screen and player context, memory readings and main-thread stall data. It derives two flags that
 * SessionClassifier reads.
 */
package app.diagnostics

data class EndedSession(
    val sessionId: String,
    val schemaVersion: Int,
    val state: String?,
    val legacyForeground: Boolean,
    val appVersionCode: Int?,
    val processId: Int?,
    val bootCount: Int,
    val bootAtMs: Long,
    val startedAtMs: Long,
    val lastAliveAtMs: Long,
    val startedElapsedMs: Long,
    val lastAliveElapsedMs: Long,
    val fatalRecorded: Boolean,
    val screen: String?,
    val activity: String?,
    val playerKind: String?,
    val playerVideo: String?,
    val playerCodec: String?,
    val playerDecoder: String?,
    val playerHdr: Boolean?,
    val seekThumbs: Boolean?,
    val memoryFreeMb: Long?,
    val memoryTotalMb: Long?,
    val lowMemoryFlag: Boolean?,
    val processRssMb: Long?,
    val nativeHeapMb: Long?,
    val javaHeapMb: Long?,
    val javaHeapMaxMb: Long?,
    val javaHeapNormalMb: Long?,
    val vmSizeMb: Long?,
    val fdCount: Int?,
    val memoryDetail: String?,
    val prefsSizes: String?,
    val trimLevel: Int?,
    val trimAgeS: Long?,
    val stallMs: Long?,
    val stallAtMs: Long?,
    val stallMainThreadState: String?,
    val stallMainThreadCpuMs: Long?,
    val stallAnrDeclared: Boolean?,
) {
    /**
     * When state is present, only the value "frente" counts as foreground; legacyForeground is
     * read only when state is null.
     */
    val isForeground: Boolean
        get() = state?.let { it == "frente" } ?: legacyForeground

    /**
     * True when lowMemoryFlag is exactly true, or when trimLevel is 10 to 15 and trimAgeS is 0 to
     * 120; for example level 15 with age 130 gives false.
     */
    val isMemoryTrimmed: Boolean
        get() = lowMemoryFlag == true ||
            (
                trimLevel != null &&
                    trimLevel >= 10 &&
                    trimLevel <= 15 &&
                    trimAgeS != null &&
                    trimAgeS in 0..120L
            )
}
