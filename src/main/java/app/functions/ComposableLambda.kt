package app.functions

import kotlin.jvm.internal.Lambda

/**
 * Two kinds share one set of fields. Kind 0 is built from androidx.compose.foundation.lazy.LazyListState and w.u_2, and kind 1 from
 * b8.a0_2 and y7.a_2. invoke casts them back according to kind, so fields must match the
 * constructor that set kind.
 */
class ComposableLambda : Lambda<Unit>, (androidx.compose.runtime.Composer, Int) -> Unit {
    @JvmField val kind: Int
    @JvmField val modifier: androidx.compose.ui.Modifier
    /**
     * Holds androidx.compose.foundation.lazy.LazyListState for kind 0 and b8.a0_2 for kind 1.
     */
    @JvmField val itemsSource: androidx.compose.foundation.gestures.ScrollableState
    @JvmField val label: androidx.compose.foundation.layout.PaddingValuesImpl
    @JvmField val isSelected: Boolean
    /**
     * Holds w.u_2 for kind 0 and y7.a_2 for kind 1.
     */
    @JvmField val listener: Any?
    @JvmField val isEnabled: Boolean
    @JvmField val alignment: androidx.compose.ui.Alignment.Horizontal?
    @JvmField val focusRequester: androidx.compose.foundation.layout.Arrangement.Vertical?
    @JvmField val alignmentVertical: androidx.compose.ui.Alignment.Vertical?
    @JvmField val padding: androidx.compose.foundation.layout.Arrangement.Horizontal?
    @JvmField val textStyle: (Any?) -> Unit
    @JvmField val flags: Int
    @JvmField val changed: Int
    @JvmField val defaultFlags: Int

    constructor(
        modifier: androidx.compose.ui.Modifier,
        itemsSource: androidx.compose.foundation.lazy.LazyListState,
        label: androidx.compose.foundation.layout.PaddingValuesImpl,
        isSelected: Boolean,
        listener: w.u_2,
        isEnabled: Boolean,
        alignment: androidx.compose.ui.Alignment.Horizontal?,
        focusRequester: androidx.compose.foundation.layout.Arrangement.Vertical?,
        alignmentVertical: androidx.compose.ui.Alignment.Vertical?,
        padding: androidx.compose.foundation.layout.Arrangement.Horizontal?,
        textStyle: (Any?) -> Unit,
        flags: Int,
        changed: Int,
        defaultFlags: Int,
    ) : super(2) {
        this.kind = 0
        this.modifier = modifier
        this.itemsSource = itemsSource
        this.label = label
        this.isSelected = isSelected
        this.listener = listener
        this.isEnabled = isEnabled
        this.alignment = alignment
        this.focusRequester = focusRequester
        this.alignmentVertical = alignmentVertical
        this.padding = padding
        this.textStyle = textStyle
        this.flags = flags
        this.changed = changed
        this.defaultFlags = defaultFlags
    }

    /**
     * isEnabled comes before listener here, while the kind 0 constructor takes listener first.
     * Swapped arguments of matching types still compile.
     */
    constructor(
        modifier: androidx.compose.ui.Modifier,
        itemsSource: b8.a0_2,
        label: androidx.compose.foundation.layout.PaddingValuesImpl,
        isSelected: Boolean,
        isEnabled: Boolean,
        listener: y7.a_2,
        alignment: androidx.compose.ui.Alignment.Horizontal?,
        focusRequester: androidx.compose.foundation.layout.Arrangement.Vertical?,
        alignmentVertical: androidx.compose.ui.Alignment.Vertical?,
        padding: androidx.compose.foundation.layout.Arrangement.Horizontal?,
        textStyle: (Any?) -> Unit,
        flags: Int,
        changed: Int,
        defaultFlags: Int,
    ) : super(2) {
        this.kind = 1
        this.modifier = modifier
        this.itemsSource = itemsSource
        this.label = label
        this.isSelected = isSelected
        this.isEnabled = isEnabled
        this.listener = listener
        this.alignment = alignment
        this.focusRequester = focusRequester
        this.alignmentVertical = alignmentVertical
        this.padding = padding
        this.textStyle = textStyle
        this.flags = flags
        this.changed = changed
        this.defaultFlags = defaultFlags
    }

    /**
     * changedFlags is ignored. The restart always uses the flags captured at construction.
     */
    override fun invoke(composer: androidx.compose.runtime.Composer, changedFlags: Int) {
        if (kind == 0) {
            // Bit 1 is or'd into flags before updateChangedFlags. changed goes through updateChangedFlags unchanged, and
            // defaultFlags is passed as stored.
            val intentFlags = androidx.compose.runtime.updateChangedFlags(flags or 1)
            val decideFlags = androidx.compose.runtime.updateChangedFlags(changed)
            val alignmentVertical = alignmentVertical
            bi.e_2.b(modifier, itemsSource as androidx.compose.foundation.lazy.LazyListState, label, isSelected, listener as w.u_2, isEnabled, alignment, focusRequester, alignmentVertical, padding, textStyle, composer, intentFlags, decideFlags, defaultFlags)
        } else {
            val intentFlags = androidx.compose.runtime.updateChangedFlags(flags or 1)
            val decideFlags2 = androidx.compose.runtime.updateChangedFlags(changed)
            val alignmentVertical = alignmentVertical
            g8.a_2.a(modifier, itemsSource as b8.a0_2, label, isSelected, isEnabled, listener as y7.a_2, alignment, focusRequester, alignmentVertical, padding, textStyle, composer, intentFlags, decideFlags2, defaultFlags)
        }
    }
}
