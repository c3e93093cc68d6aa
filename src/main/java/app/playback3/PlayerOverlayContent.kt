/*
 * Builds the video surface for one overlay item inside a composable lambda. It keeps an ExoPlayer
 * keyed on the url and the showControls flag, then derives helpers from that player: callbacks, a
 * one-slot attachment array, a frame-time AtomicLong and a one-slot tracker array. Each helper and
 * each effect (volume, source loading, playback state, progress sync, lifecycle) is rebuilt only
 * when one of its keys differs or nothing was stored yet. Most of the effects receive the same
 * player, clock and tracker array, and two PlayerViewBinder objects built from them go to u2.j.b
 * together with the modifier.
 */
package app.playback3

import android.content.Context
import android.os.SystemClock
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.media3.exoplayer.ExoPlayer
import com.zenvaria.tv.data.api.LocalTraktStore
import com.zenvaria.tv.data.api.StreamTracker
import com.zenvaria.tv.data.api.TrailerPlaybackSource
import java.util.concurrent.atomic.AtomicLong
import app.livetv.PlayerActions
import app.sync3.UpdateComposables

/**
 * The q0.u0_2 fields are handed to the effects as holder objects rather than as values read once
 * here.
 */
class PlayerOverlayContent(
    val videoUrl: String,
    val showControls: Boolean,
    val volume: Float,
    val context: Context,
    val repeatEnabled: Boolean,
    val positionState: q0.u0_2,
    val durationState: q0.u0_2,
    val seekOffset: Long,
    val repository: LocalTraktStore,
    val bufferingState: q0.u0_2,
    val errorState: q0.u0_2,
    val loadingState: q0.u0_2,
    val callbacks: DefaultGenres,
    val index: Int,
    val itemState: q0.u0_2,
    val trackState: q0.u0_2,
    val qualityState: q0.u0_2,
    val subtitleState: q0.u0_2,
    val audioState: q0.u0_2,
    val speedState: q0.u0_2,
) : (AnimatedVisibilityScope, q0.n_2, Int) -> Unit {
    /**
     * Needed for the casts of stored values to Array<PlayerCallbacks?> and Array<StreamTracker?>,
     * whose element types cannot be checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        animatedVisibilityScope: AnimatedVisibilityScope,
        composer: q0.n_2,
        changed: Int,
    ) {
        // Player instance, recreated when the url or the key flag changes.
        composer.Z(-1137882868)
        val url = videoUrl
        // Kotlin's or does not short-circuit, so both comparisons run on every call even when the
        // first one already reports a change; every key chain below follows the same pattern.
        val playerKeysChanged = composer.f(url) or composer.g(showControls)
        var rememberedPlayer = composer.P()
        val empty = q0.k_2.a
        val ctx = context
        // true maps to 1 and false to 0. The value goes to i0 on a new player, and its nonzero
        // test is used as a key further down.
        val repeatMode = if (repeatEnabled) 1 else 0
        // A new player is built when a key differs or when the stored value is identical to
        // q0.k_2.a. Otherwise the stored player is reused, so a change in volume or index alone
        // never rebuilds it.
        if (playerKeysChanged || rememberedPlayer === empty) {
            val trackSelector = s5.p_2(ctx)
            val parametersBuilder = s5.j(trackSelector.e)
            // Two flags are set on the parameters builder; the parameters built from it are
            // applied to the track selector, which is then given to the player builder.
            parametersBuilder.y = true
            parametersBuilder.F = true
            trackSelector.b(s5.k_2(parametersBuilder))
            val builder = d5.q_2(ctx)
            builder.e(trackSelector)
            val loadControlBuilder = d5.f_2()
            loadControlBuilder.c(3500, 15000, 650, 1200)
            loadControlBuilder.d(true)
            builder.c(loadControlBuilder.a())
            wf.n_2.q(!builder.A)
            builder.t = 250L
            val exoPlayer = builder.a()
            rememberedPlayer = exoPlayer
            // Repeat mode and g0(true) are applied only when the player is created. Because
            // repeatEnabled is not one of the player's keys, changing only that flag leaves the
            // existing player unchanged here.
            exoPlayer.i0(repeatMode)
            exoPlayer.g0(true)
            composer.k0(rememberedPlayer)
        }
        // A reused stored value must already be an ExoPlayer; any other type throws
        // ClassCastException.
        val player = rememberedPlayer as ExoPlayer
        composer.r(false)

        composer.Z(-1137826824)
        val playerChanged = composer.f(player)
        var rememberedCallbacks = composer.P()
        // Keyed only on the player, so both PlayerActions wrappers are recreated exactly when a
        // new player appears.
        if (playerChanged || rememberedCallbacks === empty) {
            val firstAction = PlayerActions(player, 2)
            val secondAction = PlayerActions(player, 3)
            rememberedCallbacks = PlayerCallbacks(firstAction, secondAction)
            composer.k0(rememberedCallbacks)
        }
        val playerCallbacks = rememberedCallbacks as PlayerCallbacks
        composer.r(false)
        // The result is used as a key for both view binders and is passed into them.
        val latestCallbacks = q0.o_2.Z(playerCallbacks, composer)

        composer.Z(-1137816301)
        var rememberedAttached = composer.P()
        // Unlike the other slots, this array has no key apart from the stored-value check, so the
        // same array survives a change of player.
        if (rememberedAttached === empty) {
            rememberedAttached = arrayOfNulls<PlayerCallbacks>(1)
            composer.k0(rememberedAttached)
        }
        val attachedCallbacks = rememberedAttached as Array<PlayerCallbacks?>
        composer.r(false)

        composer.Z(-1137807724)
        val playerChangedForFrames = composer.f(player)
        var rememberedFrameTime = composer.P()
        // Before anything writes to it, lastFrameTime holds the elapsedRealtime taken when the
        // player was created. Each new player gets a fresh AtomicLong, and that same instance goes
        // to the listener and to the effects below.
        if (playerChangedForFrames || rememberedFrameTime === empty) {
            val elapsedRealtime = SystemClock.elapsedRealtime()
            val frameTime = AtomicLong(elapsedRealtime)
            rememberedFrameTime = frameTime
            val frameListener = FrameTimeListener(frameTime)
            // The player must also be a d5.i0_2, because the message that carries the listener is
            // created from it.
            val playerImpl = player as d5.i0_2
            playerImpl.s0()
            // Hands the listener to the player as a message of type 7.
            val message = playerImpl.w(playerImpl.x)
            message.d(7)
            message.c(frameListener)
            message.b()
            composer.k0(rememberedFrameTime)
        }
        val lastFrameTime = rememberedFrameTime as AtomicLong
        composer.r(false)

        composer.Z(-1137798247)
        val playerChangedForTrackers = composer.f(player)
        var rememberedTrackers = composer.P()
        // One fresh one-element array per player. The source, playback and lifecycle effects all
        // receive this same array, so anything written to slot 0 is seen by all three.
        if (playerChangedForTrackers || rememberedTrackers === empty) {
            rememberedTrackers = arrayOfNulls<StreamTracker>(1)
            composer.k0(rememberedTrackers)
        }
        val trackers = rememberedTrackers as Array<StreamTracker?>
        composer.r(false)

        val volume = this.volume
        composer.Z(-1137793789)
        // composer.c compares the Float volume. A new volume rebuilds only VolumeEffect, never the
        // player.
        val volumeKeysChanged = composer.h(player) or composer.c(volume)
        var rememberedVolumeEffect = composer.P()
        if (volumeKeysChanged || rememberedVolumeEffect === empty) {
            rememberedVolumeEffect = VolumeEffect(player, volume, null)
            composer.k0(rememberedVolumeEffect)
        }
        val volumeEffect = rememberedVolumeEffect as Function2<*, *, *>
        composer.r(false)
        q0.o_2.i(volume, volumeEffect, composer)

        val itemHolder: q0.r2_2 = itemState
        val item = itemHolder.value as TrailerPlaybackSource?
        val trackIndex = UpdateComposables.intStateValue(trackState)
        composer.Z(-1137786581)
        // The effect object is keyed on player, trackers, clock and context, while item, track
        // index and url go separately as arguments to q0.o_2.g.
        val sourceKeysChanged = composer.h(player) or composer.h(trackers) or composer.h(lastFrameTime) or
            composer.h(ctx)
        var rememberedSourceEffect = composer.P()
        if (sourceKeysChanged || rememberedSourceEffect === empty) {
            // Receives the item, track and quality holders themselves, so a change in those
            // holders alone does not rebuild this object.
            rememberedSourceEffect = SourceLoadEffect(
                player, trackers, lastFrameTime, context, itemState, trackState, qualityState, null,
            )
            composer.k0(rememberedSourceEffect)
        }
        val sourceEffect = rememberedSourceEffect as Function2<*, *, *>
        composer.r(false)
        q0.o_2.g(item, trackIndex, url, sourceEffect, composer)

        // Item and track index are read again from the holders for each q0.o_2.g call. Here the
        // index is cast to Number, so a non-numeric value throws.
        val itemForPlayback = itemHolder.value as TrailerPlaybackSource?
        val trackIndexForPlayback: Int = (trackState.value as Number).toInt()
        composer.Z(-1137673755)
        // url and repeatMode != 0 stand in the keys for the videoUrl and repeatEnabled passed to
        // the effect. For example, repeatEnabled true gives repeatMode 1, so the key is true.
        val playbackKeysChanged = composer.h(playerCallbacks) or composer.h(trackers) or composer.h(player) or
            composer.h(lastFrameTime) or composer.f(url) or composer.g(repeatMode != 0)
        val position = positionState
        val playbackKeysWithPosition = playbackKeysChanged or composer.f(position)
        val duration = durationState
        val playbackKeysWithDuration = playbackKeysWithPosition or composer.f(duration)
        var rememberedPlaybackEffect = composer.P()
        val audio = audioState
        if (playbackKeysWithDuration || rememberedPlaybackEffect === empty) {
            val playbackEffect = PlaybackStateEffect(
                playerCallbacks, trackers, player, lastFrameTime, videoUrl, repeatEnabled, itemState, trackState,
                subtitleState, audio, position, duration, null,
            )
            composer.k0(playbackEffect)
            rememberedPlaybackEffect = playbackEffect
        }
        val playbackEffect = rememberedPlaybackEffect as Function2<*, *, *>
        composer.r(false)
        q0.o_2.g(itemForPlayback, trackIndexForPlayback, url, playbackEffect, composer)

        val itemForProgress = itemHolder.value as TrailerPlaybackSource?
        val trackIndexForProgress: Int = (trackState.value as Number).toInt()
        composer.Z(-1137615257)
        // seekOffset is compared as a Long through composer.e.
        val progressKeysChanged = composer.e(seekOffset) or composer.h(player)
        val repo = repository
        val progressKeysWithRepo = progressKeysChanged or composer.h(repo) or composer.f(url)
        val buffering = bufferingState
        val progressKeysWithBuffering = progressKeysWithRepo or composer.f(buffering) or composer.f(position)
        val error = errorState
        val progressKeysWithError = progressKeysWithBuffering or composer.f(error)
        val loading = loadingState
        val progressKeysWithLoading = progressKeysWithError or composer.f(loading)
        var rememberedProgressEffect = composer.P()
        // Audio, subtitle and speed holders go into the effect without being compared as keys.
        if (progressKeysWithLoading || rememberedProgressEffect === empty) {
            rememberedProgressEffect = ProgressSyncEffect(
                seekOffset, player, repository, videoUrl, itemState, trackState, subtitleState, speedState,
                buffering, audio, position, errorState, loading, null,
            )
            composer.k0(rememberedProgressEffect)
        }
        val progressEffect = rememberedProgressEffect as Function2<*, *, *>
        composer.r(false)
        q0.o_2.g(itemForProgress, trackIndexForProgress, url, progressEffect, composer)

        // The LocalLifecycleOwner value must be an androidx.lifecycle.x_2, or the cast throws.
        val lifecycleOwner = composer.k(LocalLifecycleOwner) as androidx.lifecycle.x_2
        composer.Z(-1137576668)
        val lifecyclePlayerKeys = composer.h(playerCallbacks) or composer.h(player)
        // The lifecycle effect is rebuilt on any listed change. The trackState, subtitleState,
        // itemState, audio, qualityState and speedState holders are passed in but never compared.
        val lifecycleKeysChanged = composer.f(url) or lifecyclePlayerKeys or composer.g(repeatMode != 0) or
            composer.f(position) or composer.f(duration) or composer.h(lastFrameTime) or composer.h(trackers) or
            composer.h(repo) or composer.f(buffering) or composer.f(error) or composer.f(loading) or
            composer.f(callbacks) or composer.h(lifecycleOwner)
        var rememberedLifecycleEffect = composer.P()
        if (lifecycleKeysChanged || rememberedLifecycleEffect === empty) {
            val lifecycleEffect = LifecycleEffect(
                player, lifecycleOwner, callbacks, playerCallbacks, videoUrl, repeatEnabled, trackState,
                subtitleState, itemState, audio, position, duration, lastFrameTime, trackers, repository,
                qualityState, speedState, buffering, errorState, loading,
            )
            composer.k0(lifecycleEffect)
            rememberedLifecycleEffect = lifecycleEffect
        }
        // The stored object is used as a one-argument function, unlike the two-argument effects
        // above.
        val lifecycleEffect = rememberedLifecycleEffect as Function1<*, *>
        composer.r(false)
        q0.o_2.d(lifecycleOwner, player, lifecycleEffect, composer)

        val modifier = i8.r_2.k(androidx.compose.foundation.layout.d_2.d(c1.i_2.a, 1.0f))
        composer.Z(-1137362922)
        val playerChangedForFactory = composer.h(player)
        val index = this.index
        // composer.d compares the Int index, so moving to another index builds a new factory.
        val factoryKeysChanged = playerChangedForFactory or composer.d(index) or composer.h(attachedCallbacks) or
            composer.h(playerCallbacks) or composer.f(latestCallbacks)
        var rememberedFactory = composer.P()
        if (factoryKeysChanged || rememberedFactory === empty) {
            // The factory and the update use two different PlayerViewBinder constructors, told
            // apart by where the Int index sits in the argument list.
            val viewFactory = PlayerViewBinder(player, index, attachedCallbacks, playerCallbacks, latestCallbacks)
            composer.k0(viewFactory)
            rememberedFactory = viewFactory
        }
        val viewFactory = rememberedFactory as Function1<*, *>
        val updateKeysChanged = io.sentry.f4.J(composer, false, -1137329012, latestCallbacks) or
            composer.h(player) or composer.h(attachedCallbacks) or composer.h(playerCallbacks) or composer.d(index)
        var rememberedUpdate = composer.P()
        if (updateKeysChanged || rememberedUpdate === empty) {
            // Gets the same attachment array, callbacks and latestCallbacks as the factory, so
            // both binders work on shared objects.
            val viewUpdate = PlayerViewBinder(player, attachedCallbacks, playerCallbacks, index, latestCallbacks)
            composer.k0(viewUpdate)
            rememberedUpdate = viewUpdate
        }
        val viewUpdate = rememberedUpdate as Function1<*, *>
        composer.r(false)
        u2.j.b(viewFactory, modifier, viewUpdate, composer, 48)
    }
}
