/*
 * Packs many small deferred operations into one function object. The integer kind chosen at
 * construction picks which branch of invoke runs and what type the untyped target is cast to.
 * Branches read caches, settings, volumes or layout data, clear stores, cancel tracked calls and
 * request queues, restart cast discovery, or reset flags and filters. Each call acts only on its
 * own target and on singletons such as CastManager and SettingsFlows.
 */
package com.zenvaria.tv.data.repository

import android.media.AudioManager
import androidx.activity.ComponentActivity
import app.cast.CastManager
import app.cast.StreamProxy
import com.zenvaria.tv.data.model.PlaybackMediaIdentity
import com.zenvaria.tv.ui.screens.collections.CollectionCategory
import app.core.FlagCache
import app.delegate.KeyNavigator
import app.delegate.SelectorLambda
import app.cast.DiscoverDevicesAction
import app.livetv.TrackingHttpClient
import java.io.File
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicLong
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import livetv.CallTracker
import livetv.ChannelListState
import livetv.EpgRefresher
import livetv.FilterState
import app.livetv.GuardedSource
import livetv.GuideViewState
import playback.PlaybackSession
import player.PlayerConfig
import settings.AppSettings
import settings.SettingsFlows

/**
 * Shared zero-argument action; [kind] selects what is done with [target].
 */
class DeferredAction(
    @JvmField val kind: Int,
    @JvmField val target: Any?
) : () -> Any? {

    /**
     * A target that does not match the type expected for its kind throws ClassCastException. Kinds
     * 0 to 28 have their own branches, and every other value falls through to the FilterState
     * reset.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val resolver = target as CacheFileResolver
            // A failure inside resolve is turned into a null result instead of propagating.
            runCatching { resolver.resolve() }.getOrNull() as File?
        }
        1 -> (target as IptvCacheStore).entries().keys
        2 -> (target as SessionCache).loadSnapshot()
        3 -> (target as RecentsRepository).readRecents()
        4 -> {
            // Removes the published home-screen programs and forgets the stored channel ids
            val publisher = target as TvChannelPublisher
            // Preview programs are deleted only when a channel id was stored, but watch-next
            // programs and stored ids are removed in every case.
            val channelId = publisher.storedChannelId("arvio_continue_watching_channel")
            if (channelId != null) {
                publisher.previewPrograms(channelId.toLong())?.forEach { program ->
                    publisher.deletePreviewProgram(program.id)
                }
            }
            publisher.watchNextPrograms()?.forEach { program ->
                publisher.deleteWatchNextProgram(program.id)
            }
            publisher.removeStoredId("watchnext")
            publisher.removeStoredId("continue_channel")
            publisher.resetPublishedState()
            Unit
        }
        // The identity is read from the ref when invoked, so the value assigned most recently is
        // used.
        5 -> ((target as Ref.ObjectRef<*>).element as PlaybackMediaIdentity).toStorageKey()
        6 -> (target as CatalogRepository).buildCatalog()
        7 -> q0.o_2.Q(target as CollectionCategory, q0.p0_2.t)
        8 -> {
            (target as KeyNavigator).active.value = false
            Unit
        }
        9 -> {
            val layoutInfo = (target as z7.z_2).f()
            val lastItem = layoutInfo.d().lastOrNull() as z7.m_2?
            val lastIndex = lastItem?.a ?: 0
            val keys = layoutInfo.d().asSequence()
                .map(SelectorLambda(8))
                .filter(SelectorLambda(9))
                .toList()
            Triple(lastIndex, layoutInfo.e(), keys)
        }
        10 -> {
            (target as ComponentActivity).reportFullyDrawn()
            null
        }
        11 -> {
            val cache = target as FlagCache
            // Both fields are overwritten with fixed values rather than removed.
            cache.cachedValue = Int.MIN_VALUE
            cache.cachedAt = 0L
            Unit
        }
        12 -> {
            // Restarts device discovery, keeping only the connected device
            val action = target as DiscoverDevicesAction
            val context = action.context
            // The manager is initialized only on the first restart.
            if (!CastManager.initialized) {
                CastManager.initialize(context, CastManager.options)
            }
            CastManager.discoveryRequested = true
            val applicationContext = context.applicationContext
            // The previous discovery job is cancelled before the generation is incremented, and
            // the new job receives that generation.
            CastManager.discoveryJob?.cancel(null)
            val generation = ++CastManager.discoveryGeneration
            val connected = CastManager.connectedDevice
            val devices = CastManager.devices
            // After clearing, only the connected device is put back, so while scanning the
            // published state lists at most that one device.
            devices.clear()
            if (connected != null) {
                devices[connected.id] = connected
            }
            CastManager.state.update { current ->
                CastManager.normalize(
                    current.copy(
                        devices = listOfNotNull(connected?.let { device -> CastManager.toDeviceInfo(device) }),
                        isScanning = true
                    )
                )
            }
            CastManager.discoveryJob = CastManager.scope.launch {
                CastManager.discoverDevices(generation, applicationContext)
            }
            CastManager.refresh()
            Unit
        }
        // Returns the current volume of the music stream.
        13 -> (target as AudioManager).getStreamVolume(AudioManager.STREAM_MUSIC)
        14 -> target as PlayerConfig
        15 -> (target as StreamProxy).clientFactory() as TrackingHttpClient
        16 -> (target as PlaybackSession).currentState
        17 -> {
            (target as LiveTvCache).clear()
            Unit
        }
        18 -> {
            val settings = target as AppSettings
            SettingsFlows.enabled.value = settings.isEnabled()
            Unit
        }
        19 -> {
            (target as EpgRefresher).refresh()
            Unit
        }
        20 -> q0.o_2.O((target as GuideViewState).initialValue)
        21 -> {
            (target as GuardedSource).close()
            Unit
        }
        22 -> {
            val tracker = target as CallTracker
            // The calls are copied while holding the lock, and each cancel action runs after the
            // lock is released.
            val calls = synchronized(tracker.lock) {
                tracker.calls.toList()
            }
            for (call in calls) {
                call.cancelAction?.invoke()
            }
            Unit
        }
        23 -> {
            val client = target as TrackingHttpClient
            // Any failure while cancelling or shutting down the queue is swallowed.
            runCatching {
                val queue = client.requestQueue
                ((queue.pending as io.sentry.android.core.internal.util.f_2).e as ConcurrentLinkedQueue<*>).size
                queue.cancelAll()
                queue.shutdown()
            }
            Unit
        }
        24 -> (target as AtomicLong).get()
        25 -> {
            // Returns the flag once, then clears it
            @Suppress("UNCHECKED_CAST")
            val flags = target as Array<Boolean>
            // Returns the stored flag and leaves false behind, so a true value is reported once
            // until something sets it again.
            val flag = flags[0]
            flags[0] = false
            flag
        }
        26 -> (target as q0.z0_2).h()
        27 -> {
            (target as io.sentry.y6_2).l()
            Unit
        }
        28 -> {
            (target as ChannelListState).setExpanded(true)
            Unit
        }
        else -> {
            (target as FilterState).selectedGroup.value = "all"
            Unit
        }
    }
}
