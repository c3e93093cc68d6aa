/*
 * Lays out the collection screen inside a box with constraints. A hero height is taken from the
 * available height and sizes three things: the trailer backdrop, the hero artwork and the top
 * padding of the bottom content. Callbacks built from focusState are remembered per instance, and
 * the content sits under a full-size graphics layer. Content is emitted in a fixed order: first
 * the backdrop, then a TopStart box holding the hero artwork, the bottom content and the optional
 * top content. The start and end group calls must stay paired in that order.
 */
package com.zenvaria.tv.ui.screens.collections

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rememberBoxMeasurePolicy
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.modifierMaterializerOf
import androidx.compose.ui.node.ComposeUiNode
import com.zenvaria.tv.data.model.MediaCollection
import kotlin.jvm.functions.Function3
import layers.AnimatedLayer
import nodes.NodeGroups

class BoxConstraintsContent(
    val collectionState: zg.p0_2<*>,
    val collection: MediaCollection,
    val isLoading: Boolean,
    val header: CollectionsFocusState,
    val onBack: () -> Unit,
    val focusState: u.b_2<*, *>,
    val selectedState: MutableState<CollectionUiState>,
    val hasFocus: Boolean,
    val isEmpty: Boolean,
    val topContent: ComposableLambda?,
    val bottomContent: ComposableLambda
) : Function3<BoxWithConstraintsScope, Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: BoxWithConstraintsScope, p2: Composer, p3: Int) {
        val boxWithConstraintsScope = p1
        val composer = p2
        val changed = p3
        // If the caller's flags say nothing about the scope, it is compared here: 4 marks it
        // changed, 2 unchanged. With changed 0 and an unchanged scope, dirty is 2, and 2 and 0x13
        // is 2, not 18, so the body runs; skipping also needs the 16 bit from the caller.
        val dirty = if ((changed and 6) == 0) {
            changed or if (composer.changed(boxWithConstraintsScope)) 4 else 2
        } else {
            changed
        }
        if ((dirty and 0x13) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // The hero height follows the maximum height of the constraints, so it tracks the space
        // the parent gives this box.
        val scaledHeight = calculateHeroHeight(DeviceType.TV, boxWithConstraintsScope.maxHeight)
        val value = selectedState.value
        composer.startReplaceableGroup(2051886605)
        val animation = focusState
        val callbackChanged = composer.changedInstance(animation)
        var callback = composer.rememberedValue()
        val empty = Composer.Empty
        // Rebuilt only when a different focusState instance arrives or nothing is remembered yet;
        // otherwise the same callback object goes to the backdrop on every recomposition.
        if (callbackChanged || callback === empty) {
            callback = BackdropCallback(animation, 0)
            composer.updateRememberedValue(callback)
        }
        val backgroundImage = callback as () -> Unit
        composer.endReplaceableGroup()
        renderTrailerBackdrop(
            collectionState,
            value,
            collection,
            scaledHeight,
            isLoading,
            header,
            onBack,
            backgroundImage,
            composer,
            0
        )
        val fullSize = Modifier.fillMaxSize(1.0f)
        composer.startReplaceableGroup(2051889589)
        val layerChanged = composer.changedInstance(animation)
        var layerBlock = composer.rememberedValue()
        // Same remember rule as the backdrop callback and keyed on the same focusState instance,
        // so the layer block and the callback are replaced together.
        if (layerChanged || layerBlock === empty) {
            layerBlock = AnimatedLayer(animation, 2)
            composer.updateRememberedValue(layerBlock)
        }
        val layer = layerBlock as GraphicsLayerScope.() -> Unit
        composer.endReplaceableGroup()
        val layeredModifier = fullSize.graphicsLayer(layer)

        composer.startReplaceableGroup(733328855)
        val measurePolicy = rememberBoxMeasurePolicy(Alignment.TopStart, false, composer)
        composer.startReplaceableGroup(-1323940314)
        val keyHash = composer.compositeKeyHash
        val localMap = composer.currentCompositionLocalMap
        val constructor = ComposeUiNode.Constructor
        val content = modifierMaterializerOf(layeredModifier)
        composer.startReusableNode()
        // A new layout node is created on first composition; later passes reuse it and only
        // reapply the measure policy and composition locals.
        if (composer.inserting) {
            composer.createNode(constructor)
        } else {
            composer.useNode()
        }
        Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
        val setKeyHash = ComposeUiNode.SetCompositeKeyHash
        // The composite key hash is written only on insertion or when it differs from the
        // remembered value.
        if (composer.inserting || composer.rememberedValue() != keyHash) {
            NodeGroups.applyKeyHash(keyHash, composer, keyHash, setKeyHash)
        }
        NodeGroups.materialize(0, content, SkippableUpdater(composer), composer, 2058660585)
        val backdropVisible = selectedState.value.backdropVisible
        val topContent = this.topContent
        // The artwork receives both the null and the non-null test of topContent, and it fills the
        // full width at the hero height.
        renderHeroArtwork(
            collectionState,
            backdropVisible,
            collection,
            hasFocus,
            isEmpty,
            topContent == null,
            topContent != null,
            Modifier.fillMaxWidth(1.0f).height(scaledHeight),
            composer,
            0
        )
        // Top padding equal to the hero height starts the bottom content below the artwork; with a
        // 300 dp hero it begins 300 dp down.
        bottomContent.invoke(Modifier.fillMaxSize(1.0f).padding(top = scaledHeight), composer, 0)
        composer.startReplaceableGroup(-1264617666)
        // Emitted last, so inside the box it is placed over the artwork and the bottom content.
        if (topContent != null) {
            topContent.invoke(composer, 0)
        }
        NodeGroups.endGroups(composer, false, false, true, false)
        composer.endReplaceableGroup()
    }
}
