/*
 * Decides whether an ended session becomes a DeathFinding or null. classifyEnded first drops
 * sessions that were not in the foreground, already had a fatal recorded, or come from before a
 * package update or from another version. It then picks, in order: device reboot, ANR-declared
 * stall, suppression through the package-replace checks, plain stall, or a generic unexpected
 * exit. The replace checks chain: findValidSnapshot validates env.packageReplaced, matchesSnapshot
 * compares a session with it, and matchesSession also requires the session to be the recorded
 * victim.
 */
package app.diagnostics

import kotlin.math.abs

object SessionClassifier {
    val exitCodes = setOf(4, 6, 7, 8, 11)

    /**
     * Order matters: a rebooted session is reported as device_restarted even if it has a stall,
     * and an ANR-declared stall is reported before the replace suppression, so only the later
     * cases can be hidden by it.
     */
    fun classifyEnded(
        s: EndedSession,
        env: AuditEnvironment,
    ): DeathFinding? {
        if (!s.isForeground) return null
        if (s.fatalRecorded) return null
        // Pacote atualizado depois do ultimo sinal de vida da sessao: nao reporta.
        val updatedAt = env.packageUpdatedAtMs
        // A zero or negative time counts as unknown and never suppresses the session.
        if (updatedAt > 0L && s.lastAliveAtMs > 0L && updatedAt > s.lastAliveAtMs) return null
        // Sessao gravada por outra versao do app nao e comparada.
        val sessionVersion = s.appVersionCode
        // A session without a version code is still classified.
        if (sessionVersion != null && sessionVersion != env.appVersionCode) return null

        if (isDeviceRebooted(s, env)) {
            return buildUnexpectedExit(
                s = s,
                category = "unexpected_exit",
                deathKind = "device_restarted",
                cause = "Sessao anterior terminou com o aparelho reiniciando ou desligando.",
                truncateHint = true,
            )
        }

        val stallMs = s.stallMs
        // stallAnrDeclared must be exactly true; null is treated like false.
        if (stallMs != null && s.stallAnrDeclared == true) {
            return buildUnexpectedExit(
                s = s,
                category = "stall_then_exit",
                deathKind = "stall_then_exit",
                cause = "Thread principal travada e o app fechou: o sistema declarou que ele não respondia (ANR).",
                probableCause = "anr",
            )
        }
        // Saida logo apos o update sem snapshot valido, ou sessao apontada pelo
        // replace do pacote: nao reporta.
        if ((findValidSnapshot(env) == null && isSilentExit(s, env)) || matchesSession(s, env)) {
            return null
        }
        // Stall without a declared ANR: probableCause is low_memory only when the session was
        // memory-trimmed, otherwise null.
        if (stallMs != null) {
            return buildUnexpectedExit(
                s = s,
                category = "unexpected_exit",
                deathKind = "unexpected_exit_after_stall",
                cause = "App fechou durante uma travada da thread principal; o sistema não confirmou ANR.",
                probableCause = "low_memory".takeIf { s.isMemoryTrimmed },
            )
        }
        // Without a stall, the cause falls back to native_crash whenever the memory-trim flag is
        // false.
        return buildUnexpectedExit(
            s = s,
            category = "unexpected_exit",
            deathKind = "unexpected_exit",
            cause = "App fechou com a tela aberta, sem saida normal (sem o motivo do sistema).",
            probableCause =
                "low_memory".takeIf { s.isMemoryTrimmed }
                    ?: "native_crash",
        )
    }

    fun isDeviceRebooted(
        s: EndedSession,
        env: AuditEnvironment,
    ): Boolean {
        // A negative boot count means unknown. When both counts are known, any difference (5 vs 6)
        // means a reboot and the boot times are ignored. Otherwise, boot times of 1_000_000 and
        // 1_150_000 differ by 150_000 ms, which is more than 120_000, so the result is true.
        if (s.bootCount >= 0 && env.bootCount >= 0) return s.bootCount != env.bootCount
        // Sem contagem de boot, compara o horario do boot com tolerancia de 2 minutos.
        return s.bootAtMs > 0L && env.bootAtMs > 0L &&
            abs(s.bootAtMs - env.bootAtMs) > 120_000L
    }

    /**
     * The category argument fills DeathFinding.deathKind and deathKind fills rule, with no trace
     * and the exit record attached.
     */
    fun buildProcessDeath(
        exit: ExitRecord,
        s: EndedSession?,
        category: String,
        deathKind: String,
        cause: String,
    ): DeathFinding =
        DeathFinding(
            source = "process_death_replay",
            severity = "error",
            deathKind = category,
            rule = deathKind,
            message = cause,
            trace = EditorialEntry.NONE,
            record = exit,
            session = s,
        )

    /**
     * Same argument mapping as buildProcessDeath; truncateHint becomes bootChanged, and only the
     * reboot path sets it.
     */
    fun buildUnexpectedExit(
        s: EndedSession,
        category: String,
        deathKind: String,
        cause: String,
        probableCause: String? = null,
        truncateHint: Boolean = false,
    ): DeathFinding =
        DeathFinding(
            source = "unexpected_exit",
            severity = "error",
            deathKind = category,
            rule = deathKind,
            message = cause,
            probableCause = probableCause,
            bootChanged = truncateHint,
            session = s,
        )

    fun matchesSession(
        s: EndedSession,
        env: AuditEnvironment,
    ): Boolean {
        val victim = env.packageReplaceVictimId
        // False when no victim id was recorded, even if the snapshot would match.
        return victim != null &&
            victim == s.sessionId &&
            matchesSnapshot(s, env)
    }

    fun matchesSnapshot(
        s: EndedSession,
        env: AuditEnvironment,
    ): Boolean {
        val snapshot = findValidSnapshot(env) ?: return false
        if (s.appVersionCode != env.appVersionCode) return false
        // The session's pid must be known and differ from the pid that wrote the snapshot.
        if (s.processId == null || s.processId == snapshot.pid) return false
        if (s.startedAtMs <= 0L || s.lastAliveAtMs < s.startedAtMs) return false
        // Start may precede the update by at most 2 s: with an update at 100_000, a start at
        // 97_999 fails.
        if (s.startedAtMs < env.packageUpdatedAtMs - 2_000L) return false
        if (
            s.bootCount < 0 ||
            snapshot.bootCount < 0 ||
            s.bootCount != snapshot.bootCount
        ) {
            return false
        }
        // The elapsed clock is used only when all three elapsed values are positive; otherwise the
        // wall clock is compared.
        val fileSetupInterval =
            s.startedElapsedMs > 0L &&
                s.lastAliveElapsedMs > 0L &&
                snapshot.elapsedMs > 0L
        return if (fileSetupInterval) {
            // Start must precede the snapshot and the last heartbeat may trail it by 2 s: snapshot
            // 50_000 accepts 52_000 but rejects 52_001.
            s.startedElapsedMs < snapshot.elapsedMs &&
                s.lastAliveElapsedMs <= snapshot.elapsedMs + 2_000L
        } else {
            // Sessao gravada sem o campo elapsed: compara o epoch entre duas
            // gravacoes do mesmo boot.
            s.startedAtMs < snapshot.atMs &&
                s.lastAliveAtMs <= snapshot.atMs + 2_000L
        }
    }

    fun isSilentExit(
        s: EndedSession,
        env: AuditEnvironment,
    ): Boolean {
        val updatedAt = env.packageUpdatedAtMs
        if (updatedAt <= 0L || s.startedAtMs <= 0L || s.lastAliveAtMs < s.startedAtMs) return false
        // The session must start at or after the update and last be alive within 10 s of it:
        // update 100_000 rejects lastAlive 110_001.
        if (s.startedAtMs < updatedAt || s.lastAliveAtMs - updatedAt > 10_000L) return false
        // Silent means no screen, no player and an activity that is blank or "starting".
        return s.screen.isNullOrBlank() &&
            (s.activity.isNullOrBlank() || s.activity == "starting") &&
            s.playerKind.isNullOrBlank() &&
            s.playerVideo.isNullOrBlank()
    }

    fun findValidSnapshot(env: AuditEnvironment): PackageReplacedMark? {
        val snapshot = env.packageReplaced ?: return null
        val updatedAt = env.packageUpdatedAtMs
        // Both the update time and the snapshot's install time must be positive.
        if (updatedAt <= 0L || snapshot.installAtMs <= 0L) return null
        if (snapshot.versionCode != env.appVersionCode) return null
        // The install time must lie within 2 s of the update time.
        if (abs(snapshot.installAtMs - updatedAt) > 2_000L) return null
        val delay = snapshot.atMs - updatedAt
        // The snapshot must be written from 2 s before to 300 s after the update: update 1_000_000
        // accepts atMs 1_250_000 but rejects 1_400_000.
        return snapshot.takeIf { delay in -2_000L..300_000L }
    }

    /**
     * Whether [s] may be the last session before the package replacement (ExitReportProcessor picks
     * the latest candidate as [AuditEnvironment.packageReplaceVictimId]; not in the first commit,
     * written from that caller and [matchesSnapshot]): a session of the current version with a
     * known pid, a start time and a heartbeat not before it.
     */
    fun isLastSessionCandidate(
        s: EndedSession,
        env: AuditEnvironment,
    ): Boolean =
        s.appVersionCode == env.appVersionCode &&
            s.processId != null &&
            s.startedAtMs > 0L &&
            s.lastAliveAtMs >= s.startedAtMs
}
