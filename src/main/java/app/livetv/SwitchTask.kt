/*
 * Packs many unrelated zero-argument jobs into one function type, where kind picks the job and
 * data is cast to whatever that job expects. Kinds 0 through 17 have their own branch, and every
 * other value, negatives included, treats data as a DeferredValue. Branches whose action returns
 * nothing yield Unit. Both properties are vals, so an instance runs the same job on every call.
 */
package app.livetv

import android.app.ApplicationExitInfo
import android.content.BroadcastReceiver
import androidx.lifecycle.d1_2
import app.browse.progressFraction
import app.core.RuntimeValueProvider
import app.core.SnapshotClock
import app.core.StatsSnapshot
import app.epg.ChannelEntry
import app.epg.ChannelNameRules
import app.epg.EpgChannelKeys
import app.epg.EpgIndex
import app.epg.LiveChannel
import app.epg.NameCleaner
import app.epg.QualityResolver
import app.player.PlaybackEngine
import app.player.PlayerHandle
import app.ui.DeferredValue
import app.util.AppHelpers
import com.zenvaria.tv.data.model.EpgProgram
import com.zenvaria.tv.data.repository.AdultContentFilter
import com.zenvaria.tv.data.repository.SessionRepository
import com.zenvaria.tv.data.repository.TwoWaySupplier
import com.zenvaria.tv.worker.TraktSyncWorker
import java.io.BufferedReader
import java.security.PublicKey
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * Shared zero-argument task; [kind] selects what is done with [data].
 */
class SwitchTask(
    val kind: Int,
    val data: Any?,
) : () -> Any? {

    override fun invoke(): Any? = when (kind) {
        // A null fraction becomes 0f, so this kind always returns a Float.
        0 -> progressFraction(data as EpgProgram) ?: 0f

        // Names that compact to the same string are kept once, and names that compact to blank are
        // dropped.
        1 -> (data as EpgChannelKeys).names
            .map { NameCleaner.compactName(it) }
            .filter { it.isNotBlank() }
            .toSet()

        2 -> {
            val epgIndex = data as EpgIndex
            // Builds one search string per channel, at the same index as in epgIndex.channels.
            Array(epgIndex.channels.size) { i ->
                val channel = epgIndex.channels[i]
                // The linked set keeps first-seen order and drops repeats. For example, "News 24",
                // a linked primary "News 24" and a secondary "N24" join to "News 24 N24" before
                // normalizing.
                val keys = linkedSetOf<String>()
                keys.add(channel.live.name)
                for (epgId in channel.linkedIds) {
                    // Linked ids with no entry in linkedChannels are skipped.
                    epgIndex.linkedChannels[epgId]?.let { linked ->
                        keys.add(linked.primaryName)
                        linked.secondaryName?.let(keys::add)
                    }
                }
                val displayName = channel.displayName
                if (!ChannelNameRules.isPlaceholder(displayName)) {
                    keys.add(displayName)
                }
                // An alias is added only when the provider exists and returns one.
                epgIndex.providers[channel.providerKey]?.aliasFor(displayName)?.let(keys::add)
                AdultContentFilter.normalizeText(keys.joinToString(" "))
            }
        }
        3 -> AdultContentFilter.normalizeText((data as ChannelEntry).live.name)

        // Returns null once the stream is exhausted.
        4 -> (data as BufferedReader).readLine()
        5 -> QualityResolver.resolveQualityFromNames((data as LiveChannel).name)
        6 -> (data as ApplicationExitInfo).traceInputStream
        7 -> (data as BroadcastReceiver.PendingResult).finish()
        8 -> (data as Runnable).run()

        // Only checks the type and returns the same object.
        9 -> data as PublicKey
        10 -> data

        11 -> {
            val session = data as d1_2
            // The finally resets t even when the provider or clock throws; the exception still
            // propagates.
            try {
                @Suppress("UNCHECKED_CAST")
                val latest = session.s as AtomicReference<StatsSnapshot>
                val values = (session.r as RuntimeValueProvider).invoke() as StatsSnapshot
                val now = (SnapshotClock.now() as Number).toLong()
                // The first three values come from the provider, and only the timestamp is
                // replaced with the clock's value.
                latest.set(
                    StatsSnapshot(
                        values.first,
                        values.second,
                        values.third,
                        now,
                    ),
                )
            } finally {
                (session.t as AtomicBoolean).set(false)
            }
        }

        12 -> ((data as PlayerHandle).engine as PlaybackEngine).current

        13 -> {
            val worker = data as TraktSyncWorker
            AppHelpers.entryPoint(worker.applicationContext, TraktSyncWorker.WorkerEntryPoint::class.java)
        }
        14 -> {
            val source = data as TwoWaySupplier
            // Any failure yields null instead of an exception.
            runCatching {
                SessionRepository.bootstrapFile(source.source)
            }.getOrNull()
        }
        15 -> {
            val source = data as TwoWaySupplier
            runCatching {
                SessionRepository.cacheFile(source.source)
            }.getOrNull()
        }

        // Each call returns a fresh iterator starting at the first element.
        16 -> (data as Array<*>).iterator()
        17 -> (data as Iterable<*>).iterator()

        else -> (data as DeferredValue).current()
    }
}
