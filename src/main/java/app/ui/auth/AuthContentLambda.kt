package app.ui.auth

import app.database.DatabaseUtils
import app.discover.HomeViewModel3
import app.discover.SearchState
import app.discover.ViewModelActionLambda
import app.livetv.PlaybackStatus
import app.livetv.StablePolicyLogger
import app.livetv.StableV2Assignment
import app.navigation.NavigationCallback
import app.playback3.FocusEffectLambda
import app.playback3.NavigationBar
import app.playback.NavigationItem
import app.search.LoadMoreFooter
import app.util3.AppUtils
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.graphicsLayer

/** Composable content blocks of the auth screens; [branch] selects which one is drawn. */
class AuthContentLambda(val first: Any?, val flag: Boolean, val second: Any?, val branch: Int) : Function2<Any?, Any?, Any?> {
    /**
     * Takes the flag first so callers can pass a Boolean before the two payloads. Both
     * constructors set the same four fields.
     */
    constructor(flag: Boolean, first: Any?, second: Any?, branch: Int) : this(first, flag, second, branch)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (branch) { 0 -> {
                val composer = p1 as androidx.compose.runtime.Composer
                val intValue = (p2 as Number).toInt()
                // Drawing is skipped only when the low two bits of p2 equal 2 and skipping is
                // true. Any other bit pattern draws the content again.
                if ((intValue and 0b11) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val modifier = defaultKeyModifier()
                    // Both the label and the enabled state of the first button follow flag. When
                    // flag is true it shows "Conferindo…" and is built with !flag, which is false.
                    focusableButton(384, 0, modifier, if (flag) "Conferindo…" else "Tentar de novo", first as () -> Unit, composer, true, !flag)
                    focusableButton(432, 9, null, "Fechar", second as () -> Unit, composer, false, false)
                }
               }
 1 -> {
                val composer = p1 as androidx.compose.runtime.Composer
                val intValue = (p2 as Number).toInt()
                if ((intValue and 0b11) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // second holds a SearchState. Only its loadingMore field is read here.
                    val isLoadingMore = ((second as androidx.compose.runtime.MutableState).value as SearchState).loadingMore
                    composer.startReplaceGroup(1242023042)
                    val searchViewModel = first as HomeViewModel3
                    // Only the view model is compared, because ViewModelActionLambda captures
                    // nothing else. The stored action from rememberedValue() is reused unless the model changed
                    // or the slot still holds the androidx.compose.runtime.Composer.Empty marker.
                    val changed = composer.changedInstance(searchViewModel)
                    var action = composer.rememberedValue()
                    if (changed || action === androidx.compose.runtime.Composer.Empty) {
                        action = ViewModelActionLambda(searchViewModel, 16)
                        composer.updateRememberedValue(action)
                    }
                    val function0 = action as () -> Unit
                    composer.endReplaceGroup()
                    LoadMoreFooter(isLoadingMore, flag, function0, composer, 0)
                }
               }
 2 -> {
                val composer = p1 as androidx.compose.runtime.Composer
                val intValue = (p2 as Number).toInt()
                if ((intValue and 0b11) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(-1565304413)
                    // Both flag and navigationChrome are compared, because ModeSwitchLambda
                    // captures both. A change in either builds a new callback.
                    val flagChanged = composer.changed(flag)
                    val navigationChrome = second as NavigationCallback
                    val changed = flagChanged or composer.changedInstance(navigationChrome)
                    var navigationCallback = composer.rememberedValue()
                    if (changed || navigationCallback === androidx.compose.runtime.Composer.Empty) {
                        navigationCallback = ModeSwitchLambda(flag, navigationChrome, 1)
                        composer.updateRememberedValue(navigationCallback)
                    }
                    val onResult = navigationCallback as Function1<Any?, Any?>
                    composer.endReplaceGroup()
                    val push = androidx.compose.ui.Modifier.fillMaxWidth(1.0f)
                    NavigationBar.BottomNavigation(first as String, onResult, push, composer, 384)
                }
               }
 3 -> {
                val composer = p1 as androidx.compose.runtime.Composer
                val intValue = (p2 as Number).toInt()
                if ((intValue and 0b11) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(826867032)
                    val stableAssignment = first as StableV2Assignment
                    // All three inputs captured by StablePolicyLogger are compared. Leaving one
                    // out would keep a logger holding a stale value.
                    val assignmentChanged = composer.changed(stableAssignment) or composer.changed(flag)
                    val showControl = second as PlaybackStatus
                    val changed = assignmentChanged or composer.changed(showControl)
                    var effect = composer.rememberedValue()
                    if (changed || effect === androidx.compose.runtime.Composer.Empty) {
                        effect = StablePolicyLogger(stableAssignment, flag, showControl, null)
                        composer.updateRememberedValue(effect)
                    }
                    val block = effect as Function2<Any?, Any?, Any?>
                    composer.endReplaceGroup()
                    // The same stableAssignment and flag that key the cached block are passed
                    // alongside it.
                    androidx.compose.runtime.LaunchedEffect(stableAssignment, flag, block, composer)
                }
               }
 else -> {
                val composer = p1 as androidx.compose.runtime.Composer
                val intValue = (p2 as Number).toInt()
                if ((intValue and 0b11) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else if (flag) {
                    // Outer box reports focus changes, inner box applies a graphics layer around the content.
                    val modifier = androidx.compose.ui.Modifier
                    // The outer box uses the unclipped modifier. The inner layer box below starts
                    // again from the plain androidx.compose.ui.Modifier.
                    val unclipped = AppUtils.unclipped(modifier)
                    composer.startReplaceGroup(1057064657)
                    val navigationItem = first as NavigationItem
                    val itemChanged = composer.changed(navigationItem)
                    var focusCallback = composer.rememberedValue()
                    val empty = androidx.compose.runtime.Composer.Empty
                    // The focus callback (FocusEffectLambda variant 1) is rebuilt only when
                    // navigationItem changes or the slot holds the androidx.compose.runtime.Composer.Empty marker.
                    if (itemChanged || focusCallback === empty) {
                        focusCallback = FocusEffectLambda(navigationItem, 1)
                        composer.updateRememberedValue(focusCallback)
                    }
                    val onFocusChanged = focusCallback as Function1<Any?, Any?>
                    composer.endReplaceGroup()
                    val focusModifier = unclipped.onFocusChanged(onFocusChanged)
                    composer.startReplaceGroup(733328855)
                    val alignment = androidx.compose.ui.Alignment.Center
                    val measurePolicy = androidx.compose.foundation.layout.BoxKt.rememberBoxMeasurePolicy(alignment, false, composer)
                    composer.startReplaceGroup(-1323940314)
                    val keyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val constructor = androidx.compose.ui.node.ComposeUiNode.Constructor
                    val content = androidx.compose.ui.layout.LayoutKt.modifierMaterializerOf(focusModifier)
                    composer.startReusableNode()
                    // When inserting is true a new node is created with the constructor. Otherwise useNode() is
                    // called instead.
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy
                    if (composer.inserting || composer.rememberedValue() != measurePolicy) { composer.updateRememberedValue(measurePolicy); composer.apply(measurePolicy, setMeasurePolicy) }
                    val setLocalMap = androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals
                    if (composer.inserting || composer.rememberedValue() != localMap) { composer.updateRememberedValue(localMap); composer.apply(localMap, setLocalMap) }
                    val setKeyHash = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
                    // The key hash is written only when inserting is true or the stored value differs from
                    // keyHash. Unchanged redraws skip the write.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        composer.updateRememberedValue(keyHash); composer.apply(keyHash, setKeyHash)
                    }
                    content.invoke(androidx.compose.runtime.SkippableUpdater(composer), composer, 0); composer.startReplaceGroup(2058660585)
                    composer.startReplaceGroup(1741535178)
                    val itemChanged2 = composer.changed(navigationItem)
                    var layerCallback = composer.rememberedValue()
                    // The layer callback uses variant 2 of FocusEffectLambda and is keyed on the
                    // same item as the focus callback. It has its own slot, so the two never share
                    // an instance.
                    if (itemChanged2 || layerCallback === empty) {
                        layerCallback = FocusEffectLambda(navigationItem, 2)
                        composer.updateRememberedValue(layerCallback)
                    }
                    val layerBlock = layerCallback as Function1<Any?, Any?>
                    composer.endReplaceGroup()
                    val layerModifier = modifier.graphicsLayer(layerBlock)
                    composer.startReplaceGroup(733328855)
                    val innerMeasurePolicy = androidx.compose.foundation.layout.BoxKt.rememberBoxMeasurePolicy(alignment, false, composer)
                    composer.startReplaceGroup(-1323940314)
                    val innerKeyHash = composer.compoundKeyHash
                    val innerLocalMap = composer.currentCompositionLocalMap
                    val innerContent = androidx.compose.ui.layout.LayoutKt.modifierMaterializerOf(layerModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    if (composer.inserting || composer.rememberedValue() != innerMeasurePolicy) { composer.updateRememberedValue(innerMeasurePolicy); composer.apply(innerMeasurePolicy, setMeasurePolicy) }
                    if (composer.inserting || composer.rememberedValue() != innerLocalMap) { composer.updateRememberedValue(innerLocalMap); composer.apply(innerLocalMap, setLocalMap) }
                    if (composer.inserting || composer.rememberedValue() != innerKeyHash) {
                        composer.updateRememberedValue(innerKeyHash); composer.apply(innerKeyHash, setKeyHash)
                    }
                    innerContent.invoke(androidx.compose.runtime.SkippableUpdater(composer), composer, 0); composer.startReplaceGroup(2058660585)
                    (second as androidx.compose.runtime.internal.ComposableLambda).invoke(composer, 0)
                    // These closing calls end, in reverse, the groups and nodes opened above for
                    // both boxes. Adding or removing an opening call needs a matching change here.
                    composer.endReplaceGroup()
                    composer.endNode()
                    composer.endReplaceGroup(); composer.endReplaceGroup(); composer.endReplaceGroup(); composer.endNode()
                    composer.endReplaceGroup()
                    composer.endReplaceGroup()
                }
               } }
        return Unit
    }
}
