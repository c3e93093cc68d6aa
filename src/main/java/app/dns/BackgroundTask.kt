/*
 * Runs one of several unrelated jobs on whatever thread invokes it, with the integer kind choosing
 * the branch and target and payload cast to the types that branch expects. The branches cover a
 * DNS lookup with result delivery, a state transform posted to a looper, and network-type tracking
 * through a registered connectivity receiver. Others release wake and Wi-Fi locks on their own
 * threads, forward player video and analytics events, load a stored session key, run a
 * high-priority upload that signals a latch, or swap a texture surface. Passing objects that do
 * not match the kind fails with ClassCastException at the first cast.
 */
package app.dns

import android.content.Context
import android.content.IntentFilter
import android.database.SQLException
import android.graphics.SurfaceTexture
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Build
import android.os.PowerManager
import android.telephony.TelephonyManager
import android.util.LongSparseArray
import android.view.Surface
import app.callbacks.ListenerCall
import app.dispatch.EventCall
import app.event.Priority
import app.holder.ExpiryCache
import app.holder.HttpContext
import app.holder.MultiTypeHolder
import app.holder.TaggedHolder
import app.http.HostResolver
import app.lifecycle.DeferredStateHolder
import app.media.FrameSize
import app.network.AddressChecks
import app.player.DecoderCounts
import app.player.PlayerCallbacks
import app.player.StateTransform
import app.replay.LooperHandler
import app.replay.NetworkTypeCallback
import app.replay.PostedTask
import app.replay.ReplayController
import app.scheduling.ScheduledUpload
import app.sparse.SparseOwner
import app.sparse.SparseUpdates
import app.state.StateHolder
import app.surface.TextureSurfaceHost
import app.sync3.CodeValidation
import app.sync3.Key2
import app.sync3.RetryContinuation
import app.sync3.SessionGuard
import app.sync3.SessionTokenCallBlock
import app.sync3.StoredAccessKey
import app.transport.TransportHub
import app.transport.TransportTarget
import app.video.VideoOutput
import java.io.IOException
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Kinds 0 to 15 have their own branches. Any other value falls to the sparse-update branch, so
 * payload must then be a LongSparseArray.
 */
class BackgroundTask(
    val target: Any,
    val kind: Int,
    val payload: Any,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val connection = target as ConnectionHub
                val endpoint = payload as ActionSet

                // Só uma falha de DNS sem causa de E/S conta como resposta conclusiva.
                var conclusive = true
                // Local-network addresses are filtered out, so a host that resolves only to such
                // addresses yields an empty list that is still marked conclusive.
                val addresses = try {
                    (connection.dnsSettings.resolvers.resolverFor(endpoint) as HostResolver)
                        .lookup(connection.host)
                        .filter { !AddressChecks.isLocalNetworkAddress(it as InetAddress) }
                } catch (e: Exception) {
                    // For example, a SecurityException thrown by the resolver delivers an empty
                    // list with conclusive set to false.
                    conclusive = e is UnknownHostException && e.cause !is IOException
                    emptyList<InetAddress>()
                }

                // Delivery runs whether or not the lookup succeeded, so the connection always
                // receives an answer for this endpoint.
                connection.deliverResult(endpoint, addresses, conclusive)
            }

            1 -> {
                val builder = target as StateHolder
                val transform = payload as StateTransform
                val updated = transform.apply(builder.value)
                // The new value is stored before posting, so the posted task and any later reader
                // of the holder see the same result.
                builder.value = updated
                val state = PostedTask(builder, updated, 1)
                val looperHandler = builder.handler as LooperHandler
                // Posting is skipped once the looper's thread has died, but the holder still keeps
                // the updated value.
                if (looperHandler.handler.looper.thread.isAlive) looperHandler.post(state)
            }

            2 -> {
                val replayController = target as ReplayController
                val intentFilter = IntentFilter().apply {
                    addAction(ConnectivityManager.CONNECTIVITY_ACTION)
                }
                // The receiver is built around the controller, which kind 3 later reads back
                // through the receiver's b.
                val receiver = com.google.android.gms.internal.cast.r0_2(4, replayController)
                (payload as Context).registerReceiver(receiver, intentFilter)
            }

            3 -> {
                val receiver = target as com.google.android.gms.internal.cast.r0_2
                val controller = receiver.b as ReplayController
                val receivedContext = payload as Context
                val networkType = receivedContext.networkType()

                // Only code 5 on API 31 and above goes through the telephony callback, using the
                // controller's source as its executor. If registration throws a RuntimeException,
                // code 5 is set directly.
                if (Build.VERSION.SDK_INT >= 31 && networkType == 5) {
                    try {
                        val manager = receivedContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                        val callback = NetworkTypeCallback(controller)

                        val executor = controller.source as Executor
                        manager.registerTelephonyCallback(executor, callback)
                        manager.unregisterTelephonyCallback(callback)
                    } catch (_: RuntimeException) {
                        controller.setState(5)
                    }
                } else {
                    // Any other code, or any code below API 31, goes straight to the controller.
                    controller.setState(networkType)
                }
            }

            4 -> {
                val holder = (target as DeferredStateHolder).context as ExpiryCache
                val active = payload as AtomicBoolean
                if (active.get()) {
                    // The release runs on a new thread so this caller never waits on the holder's
                    // monitor. The flag is checked again there, so clearing it in between skips
                    // the release.
                    Thread(BackgroundTask(holder, 5, active), "ExoPlayer:WakeLockManager").start()
                }
            }

            5 -> {
                val holder = target as ExpiryCache
                val active = payload as AtomicBoolean
                // Locking the holder serializes this release with other code that synchronizes on
                // the same holder. A null wake lock is skipped.
                synchronized(holder) {
                    if (active.get()) (holder.wakeLock as PowerManager.WakeLock?)?.release()
                }
            }

            6 -> {
                val holder = (target as DeferredStateHolder).context as HttpContext
                val active = payload as AtomicBoolean
                if (active.get()) {
                    Thread(BackgroundTask(holder, 7, active), "ExoPlayer:WifiLockManager").start()
                }
            }

            7 -> releaseWifiLock()

            8 -> ((target as TaggedHolder).renderer as VideoOutput).frameTracker.onSizeChanged(payload as FrameSize)

            9 -> {
                val holder = target as MultiTypeHolder
                val tvApp = holder.listener as PlayerCallbacks
                TaggedHolder.updateFilteredState(tvApp.player.decoderCounts, payload as DecoderCounts)
            }

            10 -> {
                val holder = target as MultiTypeHolder
                val tvApp = holder.listener as PlayerCallbacks
                val state = tvApp.player
                val size = payload as FrameSize
                state.videoDimensions = size
                // The dimensions are stored before listeners are notified, so a listener reading
                // the player during event 25 already sees the new size.
                state.listeners.send(25, ListenerCall(7, size))
            }

            11 -> {
                val holder = target as MultiTypeHolder
                val tvApp = holder.listener as PlayerCallbacks
                val analytics = tvApp.player.analytics
                val eventTime = analytics.eventTime()
                // One event time is taken and used both for the emit and inside the wrapped call,
                // so the two always agree.
                analytics.emit(eventTime, 1030, EventCall(eventTime, payload as Exception, 10))
            }

            12 -> {
                val holder = target as MultiTypeHolder
                val tvApp = holder.listener as PlayerCallbacks
                val analytics = tvApp.player.analytics
                val eventTime = analytics.eventTime()
                analytics.emit(eventTime, 1019, EventCall(eventTime, payload as String, 14))
            }

            13 -> {
                val context = payload as Context
                val sessionData = try {
                    // The stored value is trimmed before validation. A missing bundle or key, or a
                    // value that fails validation, yields RetryContinuation, while any exception
                    // during loading yields SessionTokenCallBlock.
                    val key = SessionGuard.loadBundle(context, "chave", null)
                    val value = key?.getString("chave")
                    val source = key?.getString("origem")

                    if (value != null) {
                        val validatedValue = value.trim()
                        val accepted = validatedValue.takeIf { CodeValidation.isValid(it) }

                        accepted?.let { resolvedKey ->
                            Key2(
                                StoredAccessKey(
                                    resolvedKey,
                                    source == "arquivo",
                                ),
                            )
                        } ?: RetryContinuation
                    } else {
                        RetryContinuation
                    }
                } catch (_: Exception) {
                    SessionTokenCallBlock
                }
                (target as wg.q_2).R(sessionData)
            }

            14 -> {
                val client = target as ScheduledUpload
                try {
                    val contextHolder = client.contextHolder
                    val prioritized = (contextHolder.q as TransportTarget).atPriority(Priority.HIGHEST)
                    TransportHub.instance().uploader.upload(prioritized, 1)
                } catch (_: SQLException) {
                }
                (payload as CountDownLatch).countDown()
            }

            15 -> {
                val playerView = target as TextureSurfaceHost
                // The old texture and surface are captured before being replaced, so they can be
                // released once listeners have switched over.
                val oldSurface = playerView.texture
                val oldSurfaceHandle = playerView.surface
                val texture = payload as SurfaceTexture
                val newSurface = Surface(texture)
                playerView.texture = texture
                playerView.surface = newSurface

                // Because the listener list is a CopyOnWriteArrayList, iteration is not disturbed
                // if listeners are added or removed meanwhile.
                for (listener in playerView.listeners as CopyOnWriteArrayList<PlayerCallbacks>) {
                    listener.player.attachSurface(newSurface)
                }
                // Old resources are released only after every listener holds the new surface.
                oldSurface?.release()
                oldSurfaceHandle?.release()
            }

            else -> SparseUpdates.applyPending(target as SparseOwner, payload as LongSparseArray<*>)
        }
    }

    /**
     * The release runs under the holder's monitor and happens only while the flag is still set. A
     * null Wi-Fi lock is skipped.
     */
    private fun releaseWifiLock() {
        val holder = target as HttpContext
        val active = payload as AtomicBoolean
        synchronized(holder) {
            if (active.get()) (holder.wifiLock as WifiManager.WifiLock?)?.release()
        }
    }

    /**
     * Returns 0 when there is no connectivity service or reading the network info throws
     * SecurityException, and 1 when there is no connected network. Otherwise the code comes from
     * network type and subtype: type 0 with subtype 13 gives 5, and subtype 20 gives 9 only on API
     * 29 and above.
     */
    private fun Context.networkType(): Int {
        val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return 0
        val network = try {
            manager.activeNetworkInfo
        } catch (_: SecurityException) {
            return 0
        }

        if (network == null || !network.isConnected) return 1

        return when (network.type) {
            0, 4, 5 -> when (network.subtype) {
                1, 2 -> 3
                3, 4, 5, 6, 7, 8, 9, 10, 11 -> 4
                12 -> 4
                13 -> 5
                14 -> 4
                15 -> 4
                17 -> 4
                18 -> 2
                20 -> if (Build.VERSION.SDK_INT >= 29) 9 else 0
                else -> 6
            }

            1 -> 2
            6 -> 5
            9 -> 7
            else -> 8
        }
    }
}
