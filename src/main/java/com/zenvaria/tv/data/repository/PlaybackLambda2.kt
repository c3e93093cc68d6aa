/*
 * One callable class serves several unrelated screens: the constructor fixes an integer type and
 * up to three captured values plus a flag, and invoke casts p1 and the captures to the types that
 * branch expects. A type chosen with the wrong captures fails with a ClassCastException at call
 * time. Branches cover addon limits, a lazy row, stream merging, continue-watching fields,
 * picture-in-picture controls, settings counts and image-error handling.
 */
package com.zenvaria.tv.data.repository

import android.content.Context
import android.content.IntentFilter
import android.os.Build
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import coil.compose.AsyncImagePainter
import com.zenvaria.tv.data.model.Addon
import com.zenvaria.tv.data.model.PlaybackMediaIdentity
import com.zenvaria.tv.data.model.Stream2
import com.zenvaria.tv.ui.screens.collections.ListItemLambda
import app.details.ChannelEntry
import app.details.DetailsViewModel
import app.details.ProgressTextUtils
import app.details.ResumeInfo
import effects.DisposeResult
import kotlin.jvm.internal.Ref
import app.ui.auth.PipControlReceiver
import player.ReceiverDisposeResult
import app.calendar.RowItemsContent
import settings.SettingsSections
import app.settings.SettingsUiState
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Callback shared by several screens; [type] selects the branch and which captured values it reads.
 */
class PlaybackLambda2 private constructor(
    val type: Int,
    val `$flag`: Boolean,
    val first: Any?,
    val second: Any?,
    val third: Any?
) : (Any?) -> Any? {

    /**
     * Fixes type 3: first is the progress, second the minutes left and third the resume info.
     */
    constructor(first: Int?, second: Int?, third: ResumeInfo?, flag: Boolean) : this(3, flag, first, second, third)

    /**
     * This constructor and the next differ only in where flag sits in the argument list; both pass
     * type through unchanged.
     */
    constructor(first: Any?, second: Any?, flag: Boolean, third: Any?, type: Int) : this(type, flag, first, second, third)

    constructor(flag: Boolean, first: Any?, second: Any?, third: Any?, type: Int) : this(type, flag, first, second, third)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        return when (type) {
            // Unless flag is set, an addon the repository matches raises each IntRef to at least
            // the matching limit; the result is the first ref. For example, ref 3 with
            // primaryLimit 5 becomes 5, while ref 8 stays 8.
            0 -> {
                val scored = p1 as Addon
                val ref = second as Ref.IntRef
                if (!`$flag`) {
                    val repository = first as StreamRepository
                    if (repository.matchesAddon(scored)) {
                        ref.element = Math.max(ref.element, repository.primaryLimit())
                        val otherRef = third as Ref.IntRef
                        otherRef.element = Math.max(otherRef.element, repository.secondaryLimit())
                    }
                }

                ref.element
            }

            // Fills a lazy row: list size is the item count, and the item content is built from
            // the list, the map in second, flag and the callback in third.
            1 -> {
                val `$this$LazyRow` = p1 as a0.i_2
                val keyFn = ag.b_2(18)
                val list = first as List<Any?>
                val listSize = list.size
                val itemFn = b0.r_2(keyFn, 15, list)
                val contentTypeFn = ListItemLambda(9, list)
                val row = RowItemsContent(list, second as Map<Any?, Any?>, `$flag`, third as (Any?) -> Any?, 1)
                `$this$LazyRow`.X(listSize, itemFn, contentTypeFn, y0.d_2(row, true, -1091073711))
                Unit
            }

            // Merges p1 with the streams in second, keeps only sources that pass the check against
            // the identity in third, and returns what the view model's filterPlayableSources gives
            // for that copy.
            2 -> {
                val baseResults = p1 as List<Stream2>
                val sorted = DetailsViewModel.retryDelaysMs
                val results = AddonCatalog.merge(
                    baseResults,
                    second as List<Stream2>,
                    `$flag`
                )
                val filtered = results.filter { source ->
                    io.sentry.config.a_2.H(source as Stream2, third as PlaybackMediaIdentity)
                }.let { ArrayList(it) }
                (first as DetailsViewModel).filterPlayableSources(filtered)
            }

            // Returns a copy of the entry with the continue-watching fields set; a null ResumeInfo
            // leaves the label input and the position null.
            3 -> {
                val base = p1 as ChannelEntry
                val entry = third as ResumeInfo?
                val label = entry?.label
                val progress = first as Int?
                val minutesLeft = second as Int?
                val position = entry?.positionMs
                base.copy(
                    continueWatchingProgress = progress,
                    continueWatchingMinutesLeft = minutesLeft,
                    continueWatchingLabel = ProgressTextUtils.continueLabel(progress, minutesLeft, label, `$flag`),
                    continueWatchingPositionMs = position
                )
            }

            4 -> {
                val scope = p1 as DisposableEffectScope
                // PiP controls need API 26 or later and flag; otherwise no receiver is registered
                // and DisposeResult(1) is returned.
                val canEnterPip = Build.VERSION.SDK_INT >= 26 && `$flag`

                if (canEnterPip) {
                    val player = third as ExoPlayer
                    val atomicFlag = second as AtomicBoolean
                    val receiver = PipControlReceiver(atomicFlag, 1, player)
                    val filter = IntentFilter().apply {
                        addAction("com.primehub.tv.pip.REWIND")
                        addAction("com.primehub.tv.pip.PLAY_PAUSE")
                        addAction("com.primehub.tv.pip.FORWARD")
                    }
                    val context = first as Context
                    // Registration can throw; before API 33 retry with the plain Context call,
                    // otherwise skip the PiP controls.
                    val registered = try {
                        z2.j.c(context, receiver, filter, 4)
                        true
                    } catch (e: RuntimeException) {
                        if (Build.VERSION.SDK_INT < 33) {
                            runCatching {
                                context.registerReceiver(receiver, filter)
                                true
                            }.getOrDefault(false)
                        } else {
                            false
                        }
                    }
                    // The registered result is passed with the scope, context and receiver into
                    // ReceiverDisposeResult.
                    ReceiverDisposeResult(registered, scope, context, receiver, 2)
                } else {
                    DisposeResult(1)
                }
            }

            // Counts rows per settings category. "profiles" adds one when flag is set, and list
            // sections subtract one with a floor of 0, so 4 entries give 3 and none give 0.
            // Because "profiles" and "sources" are tested before the list sections, they win if
            // they also appear there.
            5 -> {
                val category = p1 as String
                val state = third as MutableState<*>
                when (category) {
                    "profiles" -> {
                        ((state.value as SettingsUiState).profiles.size + (if (`$flag`) 1 else 0)).coerceAtLeast(0)
                    }
                    "sources" -> {
                        (state.value as SettingsUiState).availableSources.size
                    }
                    in SettingsSections.listSections -> {
                        (((first as (String) -> Any?).invoke(category) as List<*>).size - 1).coerceAtLeast(0)
                    }
                    "catalogs" -> {
                        (state.value as SettingsUiState).availableCatalogs.size
                    }
                    "stremio" -> {
                        (second as List<*>).size
                    }
                    "accounts" -> 3
                    else -> 0
                }
            }

            else -> {
                // Handles an image load error: the cast rejects any other state, flag clears the
                // boolean state, and the string state takes the string in first.
                p1 as AsyncImagePainter.State.Error
                if (`$flag`) {
                    (second as MutableState<Boolean>).value = false
                }

                (third as MutableState<String>).value = first as String
                Unit
            }
        }

    }
}
