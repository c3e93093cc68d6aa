/*
 * Implements one Function1<Any, Any> whose behaviour depends on switchId, with five untyped
 * captured values cast to whatever type each case needs. Case 0 writes a playlist to an output
 * stream, 1 dispatches a media item, 2 reacts to a pointer offset, 3 changes control visibility or
 * the playing flag, 4 and 6 build DisposableTask values, 5 attaches a player listener, and the
 * remaining branch builds seasonal particle drawing. The event and the captured values must have
 * the types the chosen case casts to, or invoke throws ClassCastException. Cases 4, 5, 6 and the
 * last return an object; the rest return Unit.
 */
package com.zenvaria.tv.data.repository

import androidx.compose.runtime.MutableState
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.media3.common.C
import app.compose.DisposableAction
import app.effects.shouldRender
import app.home.dispatchTargetAction
import app.home.isValidState
import app.json.StreamingXtreamJson
import app.livetv.DisposableTask
import app.livetv.LiveTvPlaybackEngineActions
import app.livetv.LiveTvPlaybackEngineInput
import app.livetv.PlayerListener
import app.livetv.ResolvedStreamCache
import app.livetv.isPlaybackReady
import app.livetv.updatePlaybackState
import app.net.XtreamSourceTag
import app.playback2.PlayerState
import app.playback2.ScreenContentBuilder
import app.playback2.readToggleState
import app.seasonal.SeasonalDevice
import app.seasonal.SeasonalEffect
import app.seasonal.SeasonalSpaces
import com.zenvaria.tv.data.model.MediaItem
import java.io.OutputStream
import kotlin.jvm.internal.Ref

// Several lambda bodies share this class; switchId selects which body runs.
class MultiCaseLambda2(
    val captured1: Any?,
    val captured2: Any?,
    val captured3: Any?,
    val captured4: Any?,
    val captured5: Any?,
    val switchId: Int,
) : Function1<Any, Any> {

    /**
     * Reorders its arguments into the slots case 4 reads: key becomes captured1, list captured2,
     * map captured3, otherMap captured4 and otherList captured5, with switchId fixed at 4.
     */
    constructor(
        map: Map<*, *>,
        key: String,
        list: List<*>,
        otherMap: Map<*, *>,
        otherList: List<*>,
    ) : this(key, list, map, otherMap, otherList, 4)

            override fun invoke(event: Any): Any {
                when (switchId) {
                    // use closes the UTF-8 writer even when writePlaylist throws, and the result
                    // goes into the captured ObjectRef, so the caller can read it after invoke
                    // returns.
                    0 -> {
                        ((event as OutputStream).bufferedWriter(Charsets.UTF_8)).use { writer ->
                            (captured1 as Ref.ObjectRef<Any?>).element = StreamingXtreamJson.writePlaylist(
                                (captured2 as IptvPlaylistEntry).id,
                                (captured3 as Map<String, String>),
                                (captured4 as XtreamSourceTag).openStream(),
                                writer,
                                DispatchLambda(
                                    captured5 as XtreamCredentials,
                                    0,
                                    captured2,
                                ),
                            )
                        }
                    }
                    1 -> {
                        val mediaItem = event as MediaItem
                        // Only a media item that passes isValidState reaches dispatchTargetAction
                        // with the four captured callbacks; any other item is dropped.
                        if (mediaItem.isValidState()) {
                            (captured1 as (MediaItem) -> Unit).dispatchTargetAction(
                                (captured2 as (MediaItem, MediaItem?, Boolean, Long) -> Unit),
                                (captured3 as (MediaItem, Boolean) -> Unit),
                                (captured4 as (MediaItem) -> Unit),
                                (captured5 as (MediaItem, Long) -> Unit),
                                mediaItem,
                            )
                        }
                    }
                    2 -> {
                        val offset = event as Offset
                        // Seeking runs only while the player state has no error and both captured
                        // flags are false.
                        if ((captured3 as MutableState<PlayerState>).value.error == null &&
                            !(captured4 as MutableState<Boolean>).value &&
                            !(captured5 as MutableState<Boolean>).value
                        ) {
                            // Integer halving: with a width of 1921, halfWidth is 960, so x = 400
                            // passes -10_000 to the callback, and x = 960 passes 10_000 because
                            // the midpoint counts as the right half.
                            val halfWidth = (captured1 as PointerInputScope).size.width / 2
                            if (offset.x < halfWidth.toFloat()) {
                                (captured2 as (Long) -> Unit).invoke(-10_000L)
                            } else {
                                (captured2 as (Long) -> Unit).invoke(10_000L)
                            }
                        }
                    }
                    3 -> {
                        val isControlsVisible = captured1 as MutableState<Boolean>
                        when {
                            // Order matters: while controls are visible, a call only hides them,
                            // and the playing flag changes only once they are hidden, no error is
                            // set and both flags are false.
                            isControlsVisible.value -> isControlsVisible.value = false
                            (captured2 as MutableState<PlayerState>).value.error != null -> {}
                            (captured3 as MutableState<Boolean>).value || (captured4 as MutableState<Boolean>).value -> {}
                            else -> {
                                val isPlayingState = captured5 as MutableState<Boolean>
                                isPlayingState.value = !isPlayingState.readToggleState
                            }
                        }
                    }
                    // Stores the two lists under the same key in the two maps, then returns a
                    // DisposableTask holding those same maps, key and lists.
                    4 -> {
                        (captured3 as MutableMap<String, List<String>>)[(captured1 as String)] =
                            (captured2 as List<String>)
                        (captured4 as MutableMap<String, List<String>>)[(captured1 as String)] =
                            (captured5 as List<String>)
                        return DisposableTask(
                            captured3 as MutableMap<String, List<String>>,
                            captured1 as String,
                            captured2 as List<String>,
                            captured4 as MutableMap<String, List<String>>,
                            captured5 as List<String>,
                        )
                    }
                    5 -> {
                        val engine = captured1 as LiveTvPlaybackEngineInput
                        // Tries the playing display name first, then the start reference's channel
                        // name, skipping null or blank values, and uses the fixed literal when
                        // both are missing.
                        val channelName =
                            engine.playingChannelDisplayName?.takeIf { it.isNotBlank() }
                                ?: engine.playbackStartRef?.channel?.name?.takeIf { it.isNotBlank() }
                                ?: "canal selecionado"

                        // The attempt counter and generation ref are shared by the listener and
                        // updatePlaybackState, so both see the same values; the generation starts
                        // at the engine's current playbackGeneration.
                        val attemptCounter = Ref.IntRef()
                        val generationRef = Ref.IntRef()
                        generationRef.element = engine.playbackGeneration
                        val actions = captured2 as LiveTvPlaybackEngineActions
                        val cache = captured3 as ResolvedStreamCache

                        val listener =
                            PlayerListener(
                                actions,
                                engine,
                                channelName,
                                cache,
                                attemptCounter,
                                generationRef,
                                captured4 as MutableState<*>,
                                captured5 as MutableState<*>,
                            )
                        val player = engine.player
                        // The listener is registered before the readiness check, so it stays
                        // attached whether or not the initial update below runs.
                        player.addListener(listener)

                        if (isPlaybackReady(engine, actions, cache)) {
                            // A video track counts only when its group is of video type and holds
                            // at least one track.
                            val hasVideoTrack = player.currentTracks.groups.any { group ->
                                group.type == C.TRACK_TYPE_VIDEO && group.length > 0
                            }
                            actions.onVideoTrackAvailable(hasVideoTrack)
                            updatePlaybackState(attemptCounter, engine, generationRef, cache, actions, null)
                        }

                        // Returns a DisposableAction holding the engine and the same listener
                        // instance added above.
                        return DisposableAction(engine, 12, listener)
                    }
                    6 ->{
                        // Builds a DisposableTask straight from the five captured values without
                        // reading the event.
                        return DisposableTask(
                            captured1 as Array<wg.d1_2>,
                            captured2 as MutableState<*>,
                            captured3 as MutableState<*>,
                            captured4 as q0.z0_2,
                            captured5 as Array<wg.d1_2>,
                        )
                    }
                    else -> {
                        // Reached for any switchId not listed above; the event must be a
                        // CacheDrawScope.
                        val cx = event as CacheDrawScope
                        val seasonal = captured3 as SeasonalDevice

                        val originalSpaces = (captured1 as (Size) -> SeasonalSpaces)
                            .invoke(cx.size)
                        val particleFactor = seasonal.particleFactor
                        // The size-based particle factor is scaled by the device's, so 0.5 times
                        // 2.0 gives 1.0 in the copy.
                        val finalY = originalSpaces.particleFactor * particleFactor

                        val newSpaces = originalSpaces.copy(
                            particleFactor = finalY
                        )

                        val effect = captured2 as SeasonalEffect
                        // Compares identity, not equality: when newSpaces is a different instance
                        // from the stored context, shapes are rebuilt, or cleared when
                        // shouldRender is false, and the context is replaced.
                        if (newSpaces !== effect.context) {
                            effect.items =
                                if (newSpaces.shouldRender()) effect.createShapes(newSpaces)
                                else emptyList()
                            effect.context = newSpaces
                        }

                        // Each item gets a radial gradient from its colour at its centre to the
                        // same colour at zero alpha at its radius, so it fades out at its edge.
                        val shaderBrushes = effect.items.map { tint ->
                            val topColor = tint.color
                            val bottomColor = tint.color.copy(alpha = 0f)
                            val gradientColors = listOf(topColor, bottomColor)

                            Brush.radialGradient(
                                colors = gradientColors,
                                center = tint.center,
                                radius = tint.radius,
                            )
                        }

                        // Hands the shapes, effect, scaled spaces, brushes and the other two
                        // captured values to ScreenContentBuilder and returns whatever the draw
                        // scope gives back.
                        return cx.a(
                            ScreenContentBuilder(
                                captured4 as q0.x0_2,
                                effect.items,
                                effect,
                                newSpaces,
                                captured5 as q0.x0_2,
                                shaderBrushes,
                                6,
                            )
                        )
                    }
                }
                // Cases 0 to 3 end here and return Unit.
                return Unit
            }
        }
