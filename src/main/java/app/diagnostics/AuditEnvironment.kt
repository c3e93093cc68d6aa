package app.diagnostics

// Ambiente em que a auditoria de crash/ANR roda: relógio, versão, contadores de boot e o que foi
// persistido.
data class AuditEnvironment(
    val sdkInt: Int, val nowMs: Long, val appVersionCode: Int,
    val bootCount: Int, val bootAtMs: Long, val packageUpdatedAtMs: Long,
    val seenExits: Set<String>?, val legacyLastSeenExitMs: Long, val fatalPids: Set<Int>,
    val recordsAvailable: Boolean,
    // Marca de substituição de pacote e, se houver, a vítima gravada.
    val packageReplaced: PackageReplacedMark?, val packageReplaceVictimId: String?
)
