/*
 * Turns a playback failure reported for the current live TV source into one recovery action. It
 * first drops failures for other sources or sessions. It then updates its own failure bookkeeping,
 * reports provider rejections and throttles login refreshes. Next it scores every alternate source
 * in the matching group and asks the coordinator for a decision. It acts on that decision through
 * banners, trace and telemetry records, player teardown and coroutines launched on recoveryScope.
 * The four mutable fields are shared across calls: lastFailureKey must be set before
 * setPendingReason so that close can persist the pending reason for the right source and session.
 */
package app.livetv

import android.os.SystemClock
import androidx.media3.exoplayer.ExoPlayer
import app.accounts.AccountRegistry
import app.accounts.ProviderLogins
import app.details.CallbackTask
import app.compose.node.LiveTvActionAdapter
import app.providers.ProviderHealth
import app.providers.ProviderStats
import app.providers.SwitchKind
import app.settings.StateActions
import com.zenvaria.tv.data.model.RadioChannelFilter
import com.zenvaria.tv.data.repository.PlaybackSettings
import com.zenvaria.tv.data.repository.PlaybackSourceLinks
import com.zenvaria.tv.data.repository.SessionStore
import java.net.URI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

class PlaybackRecovery2(
    val coordinator: RecoveryHandler,
    val trace: PlaybackTrace,
    val healthStore: StreamHealthStore,
    val stableHealthStore: StableHealthStore,
    val telemetry: PlaybackHealthReporter,
    val stableCoordinator: StableCoordinator,
    val player: ExoPlayer,
    scope: CoroutineScope,
    val stateActions: StateActions<RecoverySnapshot>,
    val progressReporter: AlertNotifier<String?>,
    val sessionStore: SessionStore,
    val alerts: AlertNotifier<Banner>,
    val retryPolicy: IntSetterAction,
    val localStreamHandler: ControlStateLambda,
    val protocolFallback: ControlStateLambda,
    val recoveryHandler: CallbackTask,
    val sessionRegistry: SessionRegistry,
    val inventoryNotifier: AlertNotifier<LiveTvSourceFailure?>,
    val playerReset: LiveTvActionAdapter,
    val sourceCache: SourceCache,
    val settings: PlaybackSettings,
) : AutoCloseable {
    /**
     * Channel id and session id of the last failure that passed the session checks;
     * setPendingReason needs it to build pendingRecovery.
     */
    var lastFailureKey: Pair<String, Long>? = null
    /**
     * Source id, session id and reason of the recovery in progress; it stays null when the reason
     * is null or no failure key is known yet, and close saves it to the session store.
     */
    var pendingRecovery: Triple<String, Long, String>? = null
    /**
     * Refresh key and elapsedRealtime stamp of the last launched login refresh, used to allow at
     * most one refresh per key every 120 seconds.
     */
    var lastLoginRefresh: Pair<String, Long>? = null
    /**
     * Channel id and count of consecutive failures with a repeatable HTTP status; a failure with
     * no status or a non-repeatable one resets it to null.
     */
    var repeatedFailure: Pair<String, Int>? = null

    /**
     * recoveryScope is read from the holder once, so every launch below goes into the holder's
     * scope; the holder's job is what gates handleFailure, currentState and setPendingReason.
     */
    val scopeHolder = CoroutineScopeHolder(scope)
    val recoveryScope: CoroutineScope = scopeHolder.scope

    /**
     * ensureActive throws CancellationException once the job is no longer active, so snapshots are
     * never read after the scope ends.
     */
    fun currentState(): RecoverySnapshot {
        scopeHolder.job.ensureActive()
        return stateActions.current()
    }

    /**
     * Returns early only when the job is inactive and nothing is pending; the scope is closed
     * before the pending recovery is saved, and the field is then cleared so a second close saves
     * nothing.
     */
    override fun close() {
        if (!scopeHolder.job.isActive && pendingRecovery == null) return
        scopeHolder.close()
        pendingRecovery?.let { sessionStore.savePendingRecovery(it.first, it.second, it.third) }
        pendingRecovery = null
    }

    /**
     * Falls back to an empty PlaybackInfo when there is no current source or no info provider; the
     * media id may be null when no item is loaded.
     */
    fun playbackInfo(state: RecoverySnapshot): PlaybackInfo {
        val mediaId = player.currentMediaItem?.mediaId
        val sourceId = state.source?.channel?.id ?: return PlaybackInfo()
        return telemetry.infoProvider?.snapshot(state.sessionId, mediaId, sourceId) ?: PlaybackInfo()
    }

    /**
     * Returns false only when there is no current source or the state is suspended; every other
     * path returns true, including an inactive scope and failures that belong to another source or
     * session.
     */
    fun handleFailure(failure: LiveTvSourceFailure): Boolean {
        var effectiveFailure = failure
        if (!scopeHolder.job.isActive) return true
        val state = currentState()
        val source = state.source
        if (source == null || state.suspended) return false
        if (failure.sourceId != source.channel.id || failure.sessionId != state.sessionId) return true

        val repeatableStatuses = FailurePolicy.repeatableStatuses
        // Example: two consecutive repeatable statuses on source A give (A, 1) and then (A, 2),
        // which makes repeated true below; a repeatable status on a different source restarts the
        // count at 1.
        repeatedFailure = if (failure.httpStatus !in repeatableStatuses) {
            null
        } else if (repeatedFailure?.first == source.channel.id) {
            Pair(source.channel.id, (repeatedFailure?.second ?: 0) + 1)
        } else {
            Pair(source.channel.id, 1)
        }
        val status = failure.httpStatus
        val vodContent = playbackInfo(state).isVod
        val repeated = (repeatedFailure?.second ?: 0) >= 2
        // A rejection is reported for 401 or 403, for a repeatable status seen at least twice in a
        // row, or for 404 or 410 during VOD. The second argument is false only for 404 and 410,
        // and the report is made only when the playback URL maps to an account id.
        if (status != null && (status in setOf(401, 403) || repeated && status in repeatableStatuses ||
                vodContent && status in setOf(404, 410))
        ) {
            val url = state.playbackUrl
            if (url != null) {
                val accountId = AccountRegistry.accountIdFor(url)
                if (accountId != null) {
                    ProviderHealth.reportRejected(accountId.toInt(), failure.httpStatus !in setOf(404, 410))
                }
            }
        }

        // Refresh the provider login after server or network failures, at most once every two minutes per login and source.
        if (((failure.httpStatus ?: 0) >= 500 || failure.kind == FailureKind.SERVER || failure.kind == FailureKind.NETWORK) &&
            state.providerAccount
        ) {
            // The refresh key is the login text before "&password=" plus the source id; if the
            // marker is absent, substringBefore keeps the whole login. The stamp is written before
            // the launch, so failures arriving while the refresh runs fall inside the half-open 0
            // to 120000 ms window and are skipped.
            val url = state.playbackUrl
            if (url != null) {
                val sourceId = source.channel.id
                val login = ProviderLogins.loginFor(url)
                if (login != null) {
                    val refreshKey = login.substringBefore("&password=") + "|" + sourceId
                    val now = SystemClock.elapsedRealtime()
                    val last = lastLoginRefresh
                    val recentlyRefreshed = last != null && last.first == refreshKey &&
                        (now - last.second) in 0L until 120_000L
                    if (!recentlyRefreshed) {
                        lastLoginRefresh = Pair(refreshKey, now)
                        recoveryScope.launch { refreshProviderLogin(url, sourceId) }
                    }
                }
            }
        }

        // Set before any setPendingReason call in this method, so the pending reason is tied to
        // this source and session.
        lastFailureKey = Pair(source.channel.id, state.sessionId)
        val now = SystemClock.elapsedRealtime()
        // The coordinator restarts tracking only when the source or session changed, so attempt
        // counts carry over between failures on the same source.
        if (coordinator.currentSourceId != source.channel.id || coordinator.currentSessionId != state.sessionId) {
            coordinator.startSource(state.sessionId, now, source.channel.id)
        }
        // The stored group counts only when it matches this channel key, title, category and
        // provider; otherwise the current source is the only candidate.
        val group = state.sourceGroup?.takeIf {
            it.matches(state.channelKey, state.groupTitle, state.categoryId, state.providerId)
        }
        // distinctBy keeps the first occurrence of each id, so when the group already lists the
        // current source, the group's entry is used rather than the appended one.
        val alternates = ((group?.sources ?: emptyList()) + source).distinctBy { it.channel.id }

        // Builds one StableAlternate per candidate from both health stores: it is marked
        // decoder-ineligible when either store shows at least two failures whose last error kind
        // contains DECODER, ignoring case.
        val stableAlternates = alternates.map { alternate ->
            val key = RecoveryUtils.policyKey(state.policyScope, alternate)
            val stats = healthStore.lookup(key, alternate)
            val stableStats = stableHealthStore.lookup(key, alternate.channel.id, state.deviceProfile)
            // statusAt takes wall-clock time, while every other timing in this method uses
            // SystemClock.elapsedRealtime.
            val health = stableStats?.statusAt(System.currentTimeMillis())
            val decoderEligible =
                !(stats != null && stats.failureCount >= 2 && stats.lastErrorKind?.contains("DECODER", ignoreCase = true) == true) &&
                    !(stableStats != null && stableStats.failureCount >= 2 &&
                        stableStats.lastErrorKind?.contains("DECODER", ignoreCase = true) == true)
            // Unstable in the stable store always wins; otherwise either a stable stream record or
            // a HEALTHY status marks the source stable.
            val stable = health != HealthStatus.UNSTABLE && (stats?.isStable() == true || health == HealthStatus.HEALTHY)
            // Example: a source already in the coordinator's attempt counts, with 3 failures in
            // one store and 1 in the other, scores 1 + 3 = 4 attempts.
            val attempts = (if (coordinator.attemptCounts.toMap().containsKey(alternate.channel.id)) 1 else 0) +
                maxOf(stats?.failureCount ?: 0, stableStats?.failureCount ?: 0)
            // Metrics come only from records that have them; grace and connection reuse prefer the
            // stable store, and continuity comes only from the stream store.
            val continuity = stats?.takeIf { it.hasMetrics }?.continuity
            val graceMs = stableStats?.takeIf { it.hasMetrics }?.graceMs
                ?: stats?.takeIf { it.hasMetrics }?.graceMs
            val connectionReuses = stableStats?.takeIf { it.hasMetrics }?.connectionReuses
                ?: stats?.takeIf { it.hasMetrics }?.connectionReuses
            // The current source is judged by its live playback URL when known; any URI parse
            // failure leaves the host null instead of aborting the scoring.
            val host = runCatching {
                val url = if (alternate.channel.id == source.channel.id) {
                    state.playbackUrl ?: alternate.channel.url
                } else {
                    alternate.channel.url
                }
                URI(url).host?.lowercase()
            }.getOrNull()
            StableAlternate(alternate, stable, attempts, continuity, graceMs, connectionReuses, decoderEligible, host, key)
        }

        // A decoder failure shortly after a decoder reclaim counts as part of that reclaim.
        val reclaimedAt = coordinator.decoderReclaimedAt
        // The reclaim time is kept in the coordinator's map, so it outlives this call. Example: a
        // reclaim at 100000 ms followed by a DECODER failure at 110000 ms is reclassified, but one
        // at 116000 ms is not. Only effectiveFailure changes; failure keeps its original kind.
        if (failure.kind == FailureKind.DECODER_RECLAIMED) {
            reclaimedAt[failure.sourceId] = now
        } else {
            val lastReclaim = reclaimedAt[failure.sourceId]
            if (lastReclaim != null && failure.kind == FailureKind.DECODER && (now - lastReclaim) in 0L..15_000L) {
                effectiveFailure = failure.copy(kind = FailureKind.DECODER_RECLAIMED)
            }
        }
        // The protocol from playback info is used unless it is UNKNOWN; in that case it is
        // detected from the playback URL and the player's current manifest.
        val protocol = playbackInfo(state).protocol.takeIf { it != StreamProtocol.UNKNOWN }
            ?: ProtocolDetector.detect(state.playbackUrl, player.currentManifest)
        val vodPlayback = playbackInfo(state).isVod
        val radio = RadioChannelFilter.matches(source.channel)
        val videoMimeType = player.videoFormat?.sampleMimeType
        val recentStart = (now - state.startedAt) in 0L..5_000L
        // Bytes loaded since the trace baseline, clamped at zero so a reset baseline cannot give a
        // negative count.
        val bytesSinceBaseline = (state.bytesLoaded - trace.baselineBytes).coerceAtLeast(0L)
        val artifactTracker = TransportArtifacts.tracker
        // The shared artifact tracker is read under its own monitor; a null result counts as no
        // active artifact.
        val artifactActive = synchronized(artifactTracker) {
            artifactTracker.i0(now, state.playbackUrl)?.active == true
        }
        // Example: a live, non-radio HEVC stream over HLS that failed 3 s after start, with 80000
        // bytes loaded since baseline and no active artifact, qualifies; the same stream at 6 s or
        // with 60000 bytes does not.
        val outputCompatibilityRecovery = !vodPlayback && !radio && !artifactActive && recentStart &&
            bytesSinceBaseline >= 65536L &&
            videoMimeType in setOf("video/avc", "video/hevc") &&
            protocol in setOf(StreamProtocol.HLS, StreamProtocol.MPEG_TS)

        // Merges state into the failure: it counts as a startup failure if either side says so,
        // and played time takes the larger of the two values.
        val failureContext = effectiveFailure.copy(
            startupFailure = failure.startupFailure || (now - state.startedAt) in 0L..5_000L,
            playedMs = maxOf(failure.playedMs, state.playedMs),
            autoSwitch = state.autoSwitch,
            catchup = state.catchup,
            providerAccount = state.providerAccount,
            preferLocal = state.preferLocal,
            conservativeAudioCompatibility = outputCompatibilityRecovery,
        )
        // For sources recognised as playback links, routing uses the current playback URL and the
        // resolved URL; other sources are routed by their channel URL alone.
        val channelUrl = if (PlaybackSourceLinks.match(source.channel.url) != null) {
            state.playbackUrl ?: source.channel.url
        } else {
            source.channel.url
        }
        val resolvedUrl = state.resolvedUrl()
        val route = ProviderRouter.route(
            channelUrl,
            state.providerConfig,
            state.forceProxy,
            if (PlaybackSourceLinks.match(source.channel.url) == null) null else resolvedUrl,
        )
        val decision = coordinator.decide(
            failureContext, group, stableAlternates, state.strictMode, state.retryBudget, now, route,
        )
        // These kinds, manual selection, disallowed auto-switch and unverified sources mark the
        // telemetry session as having seen recovery, whatever the decision turns out to be.
        if (failureContext.effectiveKind() == FailureKind.RATE_LIMIT ||
            failureContext.effectiveKind() == FailureKind.DECODER_RECLAIMED ||
            failureContext.manualSelection || !failureContext.autoSwitchAllowed || !failureContext.sourceVerified
        ) {
            telemetry.session?.recoveryObserved = true
        }
        if (decision is TryAlternateProtocol) telemetry.session?.recoveryObserved = true

        // Ignored and Wait only record a trace, and Wait also logs an event; neither ends the
        // active recovery nor changes the pending reason.
        if (decision is Ignored) {
            trace.record(
                "no_switch", state, coordinator, player, "none",
                failureContext.effectiveKind().name, decision.reason, playbackInfo(state),
            )
        } else if (decision is Wait) {
            trace.record(
                "no_switch", state, coordinator, player, RecoveryUtils.describe(failureContext, decision),
                failureContext.effectiveKind().name, decision.reason, playbackInfo(state),
            )
            telemetry.logEvent(
                kind = failureContext.effectiveKind().name.lowercase(),
                detail = "wait_" + decision.reason,
                retryable = failureContext.startupFailure,
            )
        } else {
            // Every other decision is traced, ends the previous active recovery as unsuccessful
            // and clears the pending reason before acting. An await_inventory reason is not
            // finished here, so an inventory wait is left for its own coroutine to finish.
            val detail = RecoveryUtils.describe(failureContext, decision)
            val kindName = failureContext.effectiveKind().name
            // Ignored and Wait appear only so that the when is exhaustive; both are handled by the
            // branches above.
            val decisionName = when (decision) {
                is Ignored -> "Ignore"
                is Wait -> "Wait"
                is WaitProgress -> "WaitProgress"
                is WaitCooldown -> "WaitCooldown"
                is RetryCurrent -> "RetryCurrent"
                is TryAlternateProtocol -> "TryAlternateProtocol_" + decision.protocol.label
                RenewSignedUrl -> "RenewSignedUrl"
                SeekLiveEdge -> "SeekLiveEdge"
                RepairTransport -> "RepairTransport"
                is SwitchSource -> "SwitchSource"
                AwaitInventory -> "AwaitInventory"
                is ExhaustedState -> "Exhausted"
            }
            trace.record("decision", state, coordinator, player, detail, kindName, decisionName, playbackInfo(state))

            state.activeReason?.takeUnless { it.startsWith("await_inventory:") }?.let { telemetry.finishRecovery(it, false) }
            setPendingReason(null)

            when (decision) {
                // Acts only when there is a resolved URL and the tracker's V check passes for it.
                // The player must stop and clear before recoveryHandler runs; if teardown throws,
                // or the check fails, the session is marked idle with no reason pending.
                RepairTransport -> {
                    val artifactUrl = state.resolvedUrl()
                    if (artifactUrl != null && artifactTracker.V(now, artifactUrl)) {
                        setPendingReason("source_transport_repair")
                        telemetry.startRecovery("source_transport_repair")
                        alerts.emit(
                            Banner(
                                "Ajustando transmissão",
                                "Recebemos vídeo sem imagem; ajustando leitura e sincronização desta fonte.",
                                BannerSeverity.Warning,
                            )
                        )
                        val teardown = runCatching {
                            player.stop()
                            player.clearMediaItems()
                        }
                        if (teardown.isSuccess) {
                            recoveryHandler.run()
                            return true
                        }
                        setPendingReason(null)
                        coordinator.markIdle(state.sessionKey(), source.displayName())
                        return true
                    }
                    coordinator.markIdle(state.sessionKey(), source.displayName())
                    return true
                }
                is WaitProgress -> {
                    // The reason is set before the launch, so the progress wait runs with a
                    // pending recovery already recorded.
                    setPendingReason("source_progress_wait")
                    recoveryScope.launch { awaitSourceProgress(decision, state, source, failureContext) }
                    return true
                }
                is RetryCurrent -> {
                    // Example: attempt 2 gives the reason "source_local_<scope>_2". The retry
                    // policy gets the attempt number before the launch.
                    val reason = "source_local_" + failureContext.scope + "_" + decision.attempt
                    retryPolicy.accept(decision.attempt)
                    setPendingReason(reason)
                    telemetry.startRecovery(reason)
                    alerts.emit(Banner("Reconectando fonte", "Tentativa local ${decision.attempt}.", BannerSeverity.Warning))
                    // The stream restarts from zero after the stream has ended or after a 401,
                    // 403, 407 or 458 status; for other failures restartFromZero is false.
                    val restartFromZero = failureContext.effectiveKind() == FailureKind.STREAM_ENDED ||
                        failureContext.effectiveStatus() in setOf(401, 403, 407, 458)
                    recoveryScope.launch {
                        reconnectCurrentSource(decision, restartFromZero, failureContext, state, source, reason)
                    }
                    return true
                }
                is TryAlternateProtocol -> {
                    val targetName = decision.protocol.label.uppercase()
                    val reason = "protocol_fallback_" + decision.protocol.label
                    setPendingReason(reason)
                    telemetry.startRecovery(reason)
                    // Statistics failures are swallowed so they cannot block the fallback.
                    runCatching { ProviderStats.record(SwitchKind.FORMAT) }
                    alerts.emit(
                        Banner(
                            "Alternando formato",
                            "A transmissão atual falhou; tentando $targetName no mesmo canal.",
                            BannerSeverity.Warning,
                        )
                    )
                    // The fallback runs only after the old player session has stopped and cleared.
                    // A failed teardown clears the reason, marks the session idle and shows a
                    // dismissible error.
                    val teardown = runCatching {
                        player.stop()
                        player.clearMediaItems()
                    }
                    if (teardown.isSuccess) {
                        protocolFallback.accept(source.displayName())
                        return true
                    }
                    setPendingReason(null)
                    coordinator.markIdle(state.sessionKey(), source.displayName())
                    alerts.emit(
                        Banner(
                            "Não foi possível alternar o formato",
                            "A conexão anterior não foi encerrada. Tente novamente.",
                            BannerSeverity.Error,
                            true,
                        )
                    )
                    return true
                }
                RenewSignedUrl -> {
                    setPendingReason("renew_signed_source")
                    telemetry.startRecovery("renew_signed_source")
                    alerts.emit(
                        Banner(
                            "Renovando fonte",
                            "A autorização do canal expirou; tentando atualizar a fonte.",
                            BannerSeverity.Warning,
                        )
                    )
                    recoveryScope.launch { renewSignedSource(state, source, failureContext) }
                    return true
                }
                SeekLiveEdge -> {
                    setPendingReason("seek_live_edge")
                    telemetry.startRecovery("seek_live_edge")
                    // Any exception from seek, prepare or play ends the recovery as failed and
                    // clears the reason. The coordinator's recovering flag is cleared in both
                    // outcomes.
                    val seek = runCatching {
                        player.seekToDefaultPosition()
                        player.prepare()
                        player.play()
                    }
                    if (seek.exceptionOrNull() != null) {
                        telemetry.finishRecovery("seek_live_edge", false)
                        setPendingReason(null)
                    }
                    coordinator.recovering = false
                    return true
                }
                is SwitchSource -> {
                    // The player is reset only for recoverable SERVER or NOT_FOUND failures,
                    // before the switch coroutine starts.
                    if (FailurePolicy.isRecoverable(failureContext) &&
                        failureContext.effectiveKind() in setOf(FailureKind.SERVER, FailureKind.NOT_FOUND)
                    ) {
                        playerReset.run()
                    }
                    // Example: a server failure switching to index 2 gives
                    // "source_switch_server_2", and the banner shows "(2/total)".
                    val reason = "source_switch_" + failureContext.effectiveKind().name.lowercase() + "_" + decision.index
                    setPendingReason(reason)
                    telemetry.startRecovery(reason)
                    runCatching { ProviderStats.record(SwitchKind.QUALITY) }
                    // The quality suffix is left out when the label is blank or "unknown", and the
                    // sentence then ends in a plain period.
                    val quality = SourceLabels.quality(decision.target).takeIf { !it.isBlank() && it != "unknown" }
                    val qualitySuffix = if (quality != null) " · qualidade informada: $quality." else "."
                    alerts.emit(
                        Banner(
                            "Alternando fonte",
                            "Tentando outra fonte do mesmo canal (${decision.index}/${decision.total})$qualitySuffix",
                            BannerSeverity.Warning,
                        )
                    )
                    val groupName = group?.name ?: source.displayName()
                    RecoveryUtils.redactForLog(groupName)
                    RecoveryUtils.redactForLog(source.displayName())
                    RecoveryUtils.redactForLog(decision.target.displayName())
                    recoveryScope.launch { switchToAlternate(source, state, decision, alternates, reason) }
                    return true
                }
                AwaitInventory -> {
                    // Under a rate limit, playback is stopped before the wait and any teardown
                    // error is ignored. The "await_inventory:" prefix matches the check that keeps
                    // this reason from being finished as failed when the next decision arrives.
                    if (failureContext.effectiveKind() == FailureKind.RATE_LIMIT) {
                        runCatching {
                            player.stop()
                            player.clearMediaItems()
                        }
                    }
                    inventoryNotifier.emit(failureContext)
                    setPendingReason("await_inventory:" + failureContext.scope)
                    alerts.emit(Banner("Verificando fontes", "Buscando todas as fontes deste canal.", BannerSeverity.Warning))
                    val inventoryReason = "await_inventory:" + failureContext.scope
                    recoveryScope.launch { awaitSourceInventory(state, source, inventoryReason) }
                    return true
                }
                is ExhaustedState -> {
                    // The message takes the first matching case: timeout, then 401 or 403, then
                    // auto-switch off, then incomplete inventory, then the source count. The title
                    // also checks for DRM before auto-switch. Example: a timed-out round after a
                    // 401 shows the timeout title and message. The pending reason stays cleared,
                    // and the stop is best effort.
                    inventoryNotifier.emit(null)
                    val message = when {
                        decision.timedOut ->
                            "O tempo de recuperação desta rodada terminou. Você pode tentar novamente ou escolher outro canal."
                        failureContext.effectiveStatus() in setOf(401, 403) ->
                            "O provedor recusou o acesso às fontes tentadas. Verifique a conta ou tente novamente mais tarde."
                        decision.autoSwitchDisabled ->
                            "A troca automática está desligada. Você pode tentar novamente ou escolher outra fonte."
                        !decision.inventoryComplete ->
                            "Não foi possível confirmar todas as fontes. Tente novamente ou escolha outro canal."
                        coordinator.knownSources.toSet().size == 1 ->
                            "A única fonte disponível foi tentada sem reprodução estável."
                        else ->
                            "Todas as ${coordinator.knownSources.toSet().size} fontes disponíveis foram tentadas sem reprodução estável."
                    }
                    val title = when {
                        decision.timedOut -> "Tempo de recuperação atingido"
                        failureContext.effectiveStatus() in setOf(401, 403) -> "Acesso ao canal recusado"
                        failureContext.effectiveKind() == FailureKind.DRM -> "Falha de proteção do canal"
                        decision.autoSwitchDisabled -> "Fonte indisponível"
                        !decision.inventoryComplete -> "Não foi possível verificar as fontes"
                        else -> "Todas as fontes deste canal falharam"
                    }
                    alerts.emit(Banner(title, message, BannerSeverity.Error, true))
                    trace.record(
                        "terminal", state, coordinator, player, detail,
                        failureContext.effectiveKind().name, "exhausted", playbackInfo(state),
                    )
                    RecoveryUtils.redactForLog(source.displayName())
                    runCatching { player.stop() }
                    return true
                }
                is WaitCooldown -> {
                    setPendingReason("source_provider_cooldown")
                    alerts.emit(
                        Banner(
                            "Limite temporário da transmissão",
                            "Aguardando liberação do provedor. Voltar cancela; OK permite escolher outra fonte.",
                            BannerSeverity.Warning,
                        )
                    )
                    // The cooldown wait runs only once the player has stopped and cleared.
                    // Otherwise the reason is cleared, the session is marked idle and an error is
                    // shown; this path ends at the final return true.
                    val teardown = runCatching {
                        player.stop()
                        player.clearMediaItems()
                    }
                    if (teardown.isSuccess) {
                        recoveryScope.launch { awaitProviderCooldown(decision, state, source, failureContext) }
                        return true
                    }
                    setPendingReason(null)
                    coordinator.markIdle(state.sessionKey(), source.displayName())
                    alerts.emit(
                        Banner(
                            "Não foi possível aguardar",
                            "A sessão anterior não foi encerrada. Tente novamente.",
                            BannerSeverity.Error,
                            true,
                        )
                    )
                }
                is Ignored, is Wait -> Unit
            }
        }
        return true
    }

    /**
     * Throws if the scope is no longer active. pendingRecovery is set only when both a reason and
     * a failure key exist, while the progress reporter receives every reason, including null.
     */
    fun setPendingReason(reason: String?) {
        scopeHolder.job.ensureActive()
        pendingRecovery = reason?.let { pendingReason ->
            lastFailureKey?.let { Triple(it.first, it.second, pendingReason) }
        }
        progressReporter.emit(reason)
    }
}
