/*
 * Packs several one-argument actions into one function object whose ten slots are read according
 * to caseIndex: the secondary constructors fill the slots for a case, and invoke casts them back.
 * Case 0 copies an M3U stream to an output stream, keeping only accepted live entries and
 * rewriting their #EXTINF keys; case 1 builds a playback progress updater and returns a
 * DisposeHandle for it; case 2 checks an adult PIN, either through a launched reset coroutine or
 * locally. Every other index opens a quick-zap item.
 */
package com.zenvaria.tv.data.repository

import android.content.Context
import androidx.compose.runtime.DisposableEffectScope
import androidx.media3.exoplayer.ExoPlayer
import app.core.AdultPinUtils
import app.core.ProfileCooldown
import effects.DisposeHandle
import app.epg.M3uParser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.livetv.ChannelCacheReset
import app.livetv.ClientConfig
import app.livetv.QuickZapMenuItem
import app.livetv.QuickZapOverlayActions
import app.livetv.QuickZapOverlayInput
import livetv.openQuickZapItem
import app.playback2.PlaybackCacheHolder
import app.playback2.PlaybackProgressUpdater
import app.playback2.PlaybackViewModel
import player.PlayerOptions
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

class PlaylistImportBlock private constructor(
    val caseIndex: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val sixth: Any?,
    val seventh: Any?,
    val eighth: Any?,
    val ninth: Any?,
    val tenth: Any?
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any? = run {
        when (caseIndex) {
            // The counters and header flag are shared Refs, so the caller reads the written,
            // skipped and dropped counts after the call, and a second invoke on the same Refs sees
            // the header as already seen.
            0 -> {
                val playlist = first as IptvPlaylistEntry
                val writtenCount = second as Ref.IntRef
                val skippedCount = third as Ref.IntRef
                val droppedCount = fourth as Ref.IntRef
                val stream = fifth as InputStream
                val headerSeen = sixth as Ref.BooleanRef
                val repository = seventh as IptvRepository
                val patterns = eighth as List<String>
                val onProgress = ninth as (IptvLoadProgress) -> Unit
                val label = tenth as String
                (input as OutputStream).bufferedWriter(Charsets.UTF_8).use { writer ->
                    stream.bufferedReader(Charsets.UTF_8).use { reader ->
                        val pendingComments = ArrayList<String>(4)
                        // Both use blocks close their streams on exit, so the input and output
                        // streams are closed even when an IOException is thrown mid-copy.
                        for (line in reader.lineSequence()) {
                            val trimmed = line.trim()
                            when {
                                // The first non-empty line must be the #EXTM3U header, with a
                                // leading byte-order mark ignored; blank lines before it fall to
                                // the empty branch below.
                                !headerSeen.element && trimmed.isNotEmpty() -> {
                                    if (!trimmed.trimStart('\uFEFF').startsWith("#EXTM3U")) {
                                        throw IOException("o servidor não entregou uma lista M3U")
                                    }
                                    headerSeen.element = true
                                    writer.write(line)
                                    writer.newLine()
                                }

                                // Buffers an #EXTINF line and, once one is buffered, every
                                // following # line, so the whole entry is written or discarded
                                // together with the URL line that ends it.
                                trimmed.startsWith("#EXTINF") ||
                                        (pendingComments.isNotEmpty() && trimmed.startsWith("#")) -> {
                                    pendingComments.add(line)
                                }

                                trimmed.isEmpty() -> Unit

                                // A URL matching the movie pattern is not kept as a live channel:
                                // its buffered lines are discarded and it counts as skipped, not
                                // dropped.
                                !trimmed.startsWith("#") &&
                                    M3uParser.movieUrlPattern.containsMatchIn(trimmed) -> {
                                    pendingComments.clear()
                                    skippedCount.element++
                                }

                                // Reached only with an empty buffer, so # lines outside an entry
                                // are copied unchanged.
                                trimmed.startsWith("#") -> {
                                    writer.write(line)
                                    writer.newLine()
                                }

                                else -> {
                                    // Takes the last #EXTINF when several were buffered; a URL
                                    // with nothing buffered gives null here, and then only the
                                    // replacement line is written.
                                    val extinf =
                                        pendingComments.lastOrNull { it.trim().startsWith("#EXTINF") }
                                    // A null result drops the entry, discarding its buffered lines
                                    // and counting it as dropped; otherwise the returned line is
                                    // written in place of the original URL.
                                    val replacement = repository.resolveChannelEntry(
                                        playlist,
                                        trimmed,
                                        patterns
                                    )
                                    if (replacement == null) {
                                        pendingComments.clear()
                                        droppedCount.element++
                                    } else {
                                        // A chave do canal combina o id da lista com a chave
                                        // derivada da URL e do tvg-id da linha #EXTINF.
                                        val tvgId = repository.extractTvgId(extinf)
                                        val playlistKey =
                                            playlist.id.trim() + ":" +
                                                M3uParser.buildPlaylistKey(trimmed, tvgId)
                                        // Buffered lines keep their order; only the chosen #EXTINF
                                        // line, matched by identity rather than equality, is
                                        // rewritten with the playlist key.
                                        for (comment in pendingComments) {
                                            val entry =
                                                if (comment === extinf) repository.withTvgId(
                                                    comment,
                                                    playlistKey
                                                ) else comment
                                            writer.write(entry)
                                            writer.newLine()
                                        }
                                        pendingComments.clear()
                                        writer.write(replacement)
                                        writer.newLine()
                                        // Progress fires on every 5000th written channel, so 12000
                                        // channels report at 5000 and 10000 only, each with the
                                        // fixed value 40.
                                        val total = ++writtenCount.element
                                        if (total % 5000 == 0) {
                                            onProgress.invoke(
                                                IptvLoadProgress(
                                                    "Baixando a lista $label… $total canais",
                                                    40
                                                )
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Runs after both streams are closed; a list holding only movies, rejected URLs or
                // no entries at all fails here.
                if (writtenCount.element == 0) {
                    throw IOException("a lista não tem canais ao vivo")
                }
                Unit
            }

            // Builds the updater from the ten slots plus the effect scope, stores it in
            // PlaybackCacheHolder.downloader before wrapping it, and returns DisposeHandle(5,
            // updater) as the result.
            1 -> {
                val effectScope = input as DisposableEffectScope
                PlaybackProgressUpdater(
                    first as AtomicBoolean,
                    effectScope,
                    second as PlaybackViewModel,
                    third as PlayerOptions,
                    fourth as q0.u0_2,
                    fifth as q0.z0_2,
                    sixth as q0.z0_2,
                    seventh as q0.u0_2,
                    eighth as q0.u0_2,
                    ninth as q0.u0_2,
                    tenth as ExoPlayer,
                    null
                )
                    .also { PlaybackCacheHolder.downloader = it }
                    .let { DisposeHandle(5, it) }
            }

            2 -> {
                val pin = input as String
                // Both modes use the sanitized value, not the raw input.
                val normalizedPin = AdultPinUtils.sanitizePin(pin)
                val onError = ninth as (String) -> Unit
                // A null or non-matching sanitized PIN reports the five-digit message and returns
                // Unit without reading mode, scope or the other callbacks.
                if (normalizedPin == null || !AdultPinUtils.PIN_REGEX.matches(normalizedPin)) {
                    onError.invoke("A senha adulto deve ter 5 dígitos")
                    return@run Unit
                }
                val mode = first as ClientConfig?
                val profileKey = fourth as String
                val onSuccess = fifth as (() -> Unit)?
                val onFirstReset = sixth as (Any?) -> Unit
                val onSecondReset = seventh as (Any?) -> Unit
                // REALTIME launches ChannelCacheReset in the given scope instead of waiting for
                // it; POLLING verifies locally and runs the callbacks in this call; a null mode
                // throws.
                when (mode) {
                    ClientConfig.REALTIME -> (second as CoroutineScope).launch(
                        block = ChannelCacheReset(
                            eighth as Context,
                            profileKey,
                            onSuccess,
                            onFirstReset,
                            onSecondReset,
                            onError,
                            normalizedPin,
                            null
                        )
                    )

                    // The hash comes from slot tenth and the salt from slot third, matching where
                    // the PIN constructor stores storedHash and storedSalt.
                    ClientConfig.POLLING -> if (AdultPinUtils.verifyPin(
                            normalizedPin,
                            tenth as String,
                            third as String
                        )
                    ) {
                        // On a match the cooldown starts first, then both reset callbacks get
                        // null, onError gets an empty message, and onSuccess runs last if present.
                        ProfileCooldown.startCooldown(profileKey)
                        onFirstReset.invoke(null)
                        onSecondReset.invoke(null)
                        onError.invoke("")
                        onSuccess?.invoke()
                    } else {
                        onError.invoke("Senha adulto incorreta")
                    }

                    null -> throw NoWhenBranchMatchedException()
                }
                Unit
            }

            else -> {
                // Every caseIndex other than 0, 1 and 2 lands here, with the menu item taken from
                // the input.
                openQuickZapItem(
                    first as QuickZapOverlayInput,
                    second as Array<wg.d1_2>,
                    third as q0.u0_2,
                    fourth as q0.y0_2,
                    fifth as q0.u0_2,
                    sixth as q0.u0_2,
                    seventh as q0.u0_2,
                    eighth as q0.u0_2,
                    ninth as QuickZapOverlayActions,
                    tenth as CoroutineScope,
                    input as QuickZapMenuItem,
                    null
                )
                Unit
            }
        }
    }

    /**
     * Sets caseIndex 0 and fills the ten slots in parameter order from playlist through label,
     * matching the casts in case 0.
     */
    constructor(
        playlist: IptvPlaylistEntry,
        flag: Boolean,
        writtenCount: Ref.IntRef,
        skippedCount: Ref.IntRef,
        droppedCount: Ref.IntRef,
        stream: InputStream,
        headerSeen: Ref.BooleanRef,
        repository: IptvRepository,
        patterns: List<String>,
        onProgress: (IptvLoadProgress) -> Unit,
        label: String,
    ) : this(
        0,
        playlist,
        writtenCount,
        skippedCount,
        droppedCount,
        stream,
        headerSeen,
        repository,
        patterns,
        onProgress,
        label
    )

    /**
     * Takes caseIndex last and passes it through unchanged, so the caller chooses which branch
     * reads these slots.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: q0.u0_2,
        fifth: q0.u0_2,
        sixth: q0.u0_2,
        seventh: q0.u0_2,
        eighth: q0.u0_2,
        ninth: Any?,
        tenth: Any?,
        caseIndex: Int,
    ) : this(caseIndex, first, second, third, fourth, fifth, sixth, seventh, eighth, ninth, tenth)

    /**
     * Fixes caseIndex 2 and reorders its arguments: mode to first, scope second, storedSalt third,
     * profileKey fourth, onSuccess fifth, the resets sixth and seventh, context eighth, onError
     * ninth, storedHash tenth.
     */
    constructor(
        onError: (String) -> Unit,
        mode: ClientConfig?,
        scope: CoroutineScope,
        storedHash: String,
        storedSalt: String,
        profileKey: String,
        onSuccess: (() -> Unit)?,
        onFirstReset: (Any?) -> Unit,
        onSecondReset: (Any?) -> Unit,
        context: Context,
    ) : this(
        2,
        mode,
        scope,
        storedSalt,
        profileKey,
        onSuccess,
        onFirstReset,
        onSecondReset,
        context,
        onError,
        storedHash
    )
}
