/*
 * Implements a two-argument function whose behavior is picked by id. The cases cover composable
 * bodies, subcompose measure blocks, a pointer handler and a replay screenshot writer. someThis
 * and someArg are captured values that each case casts to the types it needs, so a caller must
 * pair an id with matching types or invoke throws ClassCastException. Composable cases take a
 * Composer and a changed-flags Int, while measure cases take a SubcomposeMeasureScope and
 * Constraints. LambdaCache builds case 0 as an item body, ScopedLambda remembers case 1 as a
 * measure policy, and the final branch runs its content through a case 14 instance.
 */
package app.compose

import android.graphics.Bitmap
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.compose.ui.semantics.AppendedSemanticsElement
import app.animated.AnimatedScope
import app.composable.ComposableLambda
import app.composable.ComposableLambdas
import app.functions.KeyedEffect
import app.geometry.Offset
import app.graphics.GraphicsModifiers
import app.helpers.KeyCodeMapper
import app.holders.HolderProviders
import app.layout.LayoutModifiers
import app.layout.MeasurePolicy
import app.layout.MeasureResult
import app.layout.SubcomposeMeasureScope
import app.layout.SubcomposeNodeState
import app.layouthelpers.LayoutHelpers
import app.modifier.Modifier
import app.navigation.BackStackEntry
import app.navigationcompose.ComposeDestination
import app.navigationcompose.DialogDestination
import app.node.NodeSetters
import app.pointer.PointerChange
import app.runtime.Composer
import app.runtime.ComposerUpdater
import app.runtime.ComposerUtils
import app.runtime.MutableState2
import app.saveable.SaveableHolderImpl
import app.saveablefactory.StateHolderFactory
import app.screens.ListContent
import app.snapshot.StateList
import app.tv.data.AdvisoryText
import app.tv.data.AdvisoryTextStyled
import app.unit.Constraints
import app.util.AppHelpers
import app.velocity.VelocityTracker
import app.velocity.VelocityTrackers
import app.window.ComposePopup
import app.window.PopupCallbacks
import app.window.PopupContentLambda
import app.window.PopupLambdas
import app.window.PopupMeasurePolicy
import io.sentry.f4
import java.io.File
import java.io.FileOutputStream
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * Arity 2 is declared both through Lambda and through the function type, and id is fixed at
 * construction, so an instance always runs the same branch.
 */
class ComposeLambda(val someThis: Any?, val id: Int, val someArg: Any?) : Lambda<Any?>(2), (Any?, Any?) -> Any? {

    override fun invoke(arg1: Any?, arg2: Any?): Any? {
        when (id) {
            0 -> {
                val composer = arg1 as Composer
                // When the changed bits masked with 0xb equal 2 and the composer allows skipping,
                // the body is skipped and the previous output kept; most composable cases below
                // repeat this test.
                if (((arg2 as Number).toInt() and 0xb) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val c = someThis as LambdaCache
                    // The provider is fetched from the cache's store on every run rather than
                    // captured, so each run uses whatever provider the store returns at that
                    // moment.
                    val provider = c.store.get() as LazyItemProvider
                    val contentType = someArg as ContentTypes
                    var index = contentType.index
                    val itemCount = provider.getItemCount()
                    val key = contentType.key
                    // Re-resolves the index when the item moved
                    if (index >= itemCount || !provider.getKey(index).equals(key)) {
                        // For example, an item stored at index 3 in a list that shrank to two
                        // entries fails the range test, so its key is looked up. A result of 1 is
                        // written back, while -1 leaves the stored index at 3.
                        index = provider.getIndex(key)
                        if (index != -1) {
                            contentType.index = index
                        }
                    }

                    // With index -1 the reusable group is still started and ended, and
                    // deactivateToEndGroup gets the changed flag, so the slot structure stays
                    // balanced whether or not the item renders.
                    val active = index != -1
                    composer.startReusableGroup(active)
                    val activeChanged = composer.changedFlag(active)
                    if (active) {
                        KeyCodeMapper.skippableItem(provider, c.context, index, contentType.key, composer, 0)
                    } else {
                        composer.deactivateToEndGroup(activeChanged)
                    }
                    composer.endReusableGroup()
                    // This runs after the group is closed, for active and inactive items alike,
                    // and is keyed on the item key with this ContentTypes entry.
                    ComposerUtils.disposableEffect(key, KeyedEffect(4, contentType), composer)
                }
                return Unit
            }
            1 -> {
                val scope = arg1 as SubcomposeMeasureScope
                // Constraints are unpacked to their raw value and rebuilt, and the scope is
                // wrapped in CompositionScoped with the LambdaCache. The block's return value is
                // cast to MeasureResult, so it must produce one.
                val value = (arg2 as Constraints).value
                val measureScope = CompositionScoped(someThis as LambdaCache, scope)
                val constraints = Constraints(value)
                return (someArg as (Any?, Any?) -> Any?)(measureScope, constraints) as MeasureResult
            }
            2 -> {
                val composer = arg1 as Composer
                if (((arg2 as Number).toInt() and 0xb) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // The state holder is remembered and published through holderState before the
                    // content runs, so the content reads the holder from this composition.
                    val f = StateHolderFactory.rememberStateHolder(composer)
                    val result = someThis as ChannelResult
                    result.holderState.value = f
                    (someArg as ComposableLambda).invoke(result, composer, 8)
                }
                return Unit
            }
            3 -> {
                val composer = arg1 as Composer
                if (((arg2 as Number).toInt() and 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    AdvisoryTextStyled.render((someThis as AdvisoryText).textStyle, someArg as ComposableLambda, composer, 0)
                }
                return Unit
            }
            4 -> {
                val replayFile = arg1 as io.sentry.android.replay.i_2
                val timestamp = (arg2 as Number).toLong()
                val bitmap = someThis as Bitmap
                val string = (someArg as Ref.ObjectRef<String?>).element
                // Nothing is written when i() returns null or the bitmap is already recycled; the
                // file is named by the timestamp plus .jpg.
                if (replayFile.i() != null && !bitmap.isRecycled) {
                    replayFile.i()?.mkdirs()
                    val file = File(replayFile.i(), "$timestamp.jpg")
                    file.createNewFile()
                    // The bitmap could be recycled between the first check and compression, so the
                    // check is repeated while holding its monitor; this only excludes code that
                    // also synchronizes on the bitmap.
                    synchronized(bitmap) {
                        if (!bitmap.isRecycled) {
                            // use closes the stream even if compress throws; JPEG quality is
                            // screenshotQuality from getSessionReplay().
                            FileOutputStream(file).use { fileOutputStream ->
                                bitmap.compress(Bitmap.CompressFormat.JPEG, replayFile.p.getSessionReplay().f.screenshotQuality, fileOutputStream)
                                fileOutputStream.flush()
                            }
                            // c is called only after the write, with the file, the timestamp and
                            // the string read from the ObjectRef before the block.
                            replayFile.c(file, timestamp, string)
                        }
                    }
                }
                return Unit
            }
            5 -> {
                val composer = arg1 as Composer
                (arg2 as Number).toInt()
                // The incoming Int is read and dropped, and the callee gets the fixed value 49
                // passed through updateChangedFlags; cases 7 and 13 do the same with 65 and 9.
                val flags = ComposerUtils.updateChangedFlags(49)
                AppHelpers.renderLayoutContainer(someThis as Modifier, someArg as ComposableLambda, composer, flags)
                return Unit
            }
            6 -> {
                val composer = arg1 as Composer
                if (((arg2 as Number).toInt() and 0xb) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    (someThis as DialogDestination).content.invoke(someArg as BackStackEntry, composer, 8)
                }
                return Unit
            }
            7 -> {
                val composer = arg1 as Composer
                (arg2 as Number).toInt()
                val flags = ComposerUtils.updateChangedFlags(65)
                ListContent.show(someThis as StateList, someArg as Collection<*>, composer, flags)
                return Unit
            }
            8 -> {
                val composer = arg1 as Composer
                if (((arg2 as Number).toInt() and 0xb) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    HolderProviders.provideHolder(someThis as SaveableHolderImpl, someArg as ComposableLambda, composer, 56)
                }
                return Unit
            }
            9 -> {
                val composer = arg1 as Composer
                if (((arg2 as Number).toInt() and 0xb) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val entry = someThis as BackStackEntry
                    val destination = entry.destination as ComposeDestination
                    destination.content.invoke(someArg as AnimatedScope, entry, composer, 72)
                }
                return Unit
            }
            10 -> {
                val composer = arg1 as Composer
                if (((arg2 as Number).toInt() and 0xb) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // As in case 0, an inactive node keeps its reusable group but deactivates its
                    // contents, and the content lambda is invoked with flags 0 only while active.
                    val active = (someThis as SubcomposeNodeState).activeState.value as Boolean
                    composer.startReusableGroup(active)
                    val activeChanged = composer.changedFlag(active)
                    if (active) {
                        (someArg as (Any?, Any?) -> Any?).invoke(composer, 0)
                    } else {
                        composer.deactivateToEndGroup(activeChanged)
                    }
                    composer.endReusableGroup()
                }
                return Unit
            }
            11 -> {
                val composer = arg1 as Composer
                if (((arg2 as Number).toInt() and 0xb) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val semantics = PopupLambdas.semantics
                    val popup = someThis as ComposePopup
                    // Alpha is 0 until canCalculatePosition is true, so the content is laid out
                    // but not visible before then; size changes go to PopupCallbacks.
                    val modifier = GraphicsModifiers.alpha(
                        LayoutModifiers.onSizeChanged(AppendedSemanticsElement(semantics, false), PopupCallbacks(popup, 1)),
                        if (popup.canCalculatePosition) 1.0f else 0.0f
                    )
                    // someArg is the MutableState2 given to the popup content lambda, which is
                    // wrapped as a composable lambda with its own group key.
                    val content = ComposableLambdas.composableLambda(composer, 606497925, PopupContentLambda(2, someArg as MutableState2))
                    composer.startReplaceableGroup(1406149896)
                    val measurePolicy = PopupMeasurePolicy.INSTANCE
                    composer.startReplaceableGroup(-1323940314)
                    val keyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap()
                    val factory = NodeSetters.factory
                    val materializer = LayoutModifiers.materializerOf(modifier)
                    // Emits the layout node that hosts the popup content
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposerUtils.setNodeProperty(measurePolicy, NodeSetters.setMeasurePolicy, composer)
                    ComposerUtils.setNodeProperty(localMap, NodeSetters.setLocalMap, composer)
                    val setKeyHash = NodeSetters.setKeyHash
                    // The key hash is written only on insertion or when the remembered value
                    // differs, so unchanged recompositions skip that node update.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        LayoutHelpers.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    LayoutHelpers.materialize(0, materializer, ComposerUpdater(composer), composer, 2058660585)
                    f4.A(6, content, composer, false, true)
                    composer.end(false)
                    composer.end(false)
                }
                return Unit
            }
            12 -> {
                val change = arg1 as PointerChange
                // Each change is fed to the velocity tracker before it is consumed. The packed
                // Long position goes into the LongRef, so the caller can read the latest offset
                // after the handler returns.
                val offset = (arg2 as Offset).packedValue
                VelocityTrackers.addPointerInputChange(someThis as VelocityTracker, change)
                change.consume()
                (someArg as Ref.LongRef).element = offset
                return Unit
            }
            13 -> {
                val composer = arg1 as Composer
                (arg2 as Number).toInt()
                val flags = ComposerUtils.updateChangedFlags(9)
                AndroidCompositionLocals_androidKt.a(someThis as AndroidComposeView, someArg as ComposableLambda, composer, flags)
                return Unit
            }
            14 -> {
                val composer = arg1 as Composer
                if (((arg2 as Number).toInt() and 0xb) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    (someThis as ComposableLambda).invoke(someArg as androidx.compose.foundation.layout.c_2, composer, 0)
                }
                return Unit
            }
            else -> {
                val scope = arg1 as SubcomposeMeasureScope
                val value = (arg2 as Constraints).value
                // Each measure pass builds a fresh c_2 from the scope and the constraint value,
                // then wraps someArg in a case 14 instance so the content is invoked with that
                // object. The measurables from subcomposing under the Unit slot go to the
                // MeasurePolicy with the raw constraints.
                val boxScope = androidx.compose.foundation.layout.c_2(scope, value)
                val scoped = ComposeLambda(someArg as ComposableLambda, 14, boxScope)
                val list = scope.subcompose(Unit, ComposableLambda(scoped, true, -1945019079))
                return (someThis as MeasurePolicy).measure(scope, list, value)
            }
        }
    }

    /**
     * Builds the same instance with the arguments reordered; the Int after someArg is ignored.
     */
    constructor(someThis: Any?, someArg: Any?, ignored: Int, id: Int) : this(someThis, id, someArg)
}
