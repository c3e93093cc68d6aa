package app.report

/**
 * What a caller of CrashReporter.buildEvent sets in place of the values buildEvent would work out:
 * the area the local fingerprint groups by, whether the stack trace is left out of the
 * fingerprint, the time the report is dated (epoch ms) and the memory figures of the moment it
 * describes (a process death reports the dead session's). Null means "work it out".
 */
data class ReportOverrides(
    val fingerprintArea: String?,
    val omitStackFromFingerprint: Boolean = false,
    val occurredAtMs: Long? = null,
    val memoryFreeMb: Long? = null,
    val memoryTotalMb: Long? = null,
)
