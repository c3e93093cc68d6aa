/*
 * Captures every argument of one call to either bi.e_2.b or g8.a_2.a so that call can be repeated
 * later with only a composer. The constructor used fixes kind: the first sets 0 and the second
 * sets 1. invoke reads kind to pick the target and to cast itemsSource and listener back to the
 * types that constructor took. Fields are set once and never reassigned, so each invoke repeats
 * the same arguments.
 */
package app.functions

import kotlin.jvm.internal.Lambda

class ComposableLambda : Lambda<Unit>, (q0.n_2, Int) -> Unit {
    /**
     * Is 0 or 1. invoke uses it to choose the target and its casts, so it must match the
     * constructor that filled the fields.
     */
    @JvmField val kind: Int
    @JvmField val modifier: c1.l_2
    @JvmField val itemsSource: w.j2_2
    @JvmField val label: z.n0_2
    @JvmField val isSelected: Boolean
    /**
     * Typed Any? because the two constructors store different listener types, w.u_2 or y7.a_2.
     * invoke casts it back according to kind.
     */
    @JvmField val listener: Any?
    @JvmField val isEnabled: Boolean
    @JvmField val alignment: c1.b_2?
    @JvmField val focusRequester: z.f_2?
    @JvmField val alignmentVertical: c1.c_2?
    @JvmField val padding: z.d_2?
    @JvmField val textStyle: (Any?) -> Unit
    @JvmField val flags: Int
    @JvmField val changed: Int
    @JvmField val defaultFlags: Int

    constructor(
        modifier: c1.l_2,
        itemsSource: a0.i0_2,
        label: z.n0_2,
        isSelected: Boolean,
        listener: w.u_2,
        isEnabled: Boolean,
        alignment: c1.b_2?,
        focusRequester: z.f_2?,
        alignmentVertical: c1.c_2?,
        padding: z.d_2?,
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
     * The parameter order differs from the first constructor: isEnabled comes before listener,
     * matching the argument order of g8.a_2.a.
     */
    constructor(
        modifier: c1.l_2,
        itemsSource: b8.a0_2,
        label: z.n0_2,
        isSelected: Boolean,
        isEnabled: Boolean,
        listener: y7.a_2,
        alignment: c1.b_2?,
        focusRequester: z.f_2?,
        alignmentVertical: c1.c_2?,
        padding: z.d_2?,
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
     * changedFlags is not read. The int arguments passed on come only from the stored flags,
     * changed and defaultFlags.
     */
    override fun invoke(composer: q0.n_2, changedFlags: Int) {
        if (kind == 0) {
            // Bit 0 is set on flags before q0.o_2.f0 runs, so a stored flags of 6 goes in as 7.
            // changed goes into q0.o_2.f0 unaltered.
            val intentFlags = q0.o_2.f0(flags or 1)
            val decideFlags = q0.o_2.f0(changed)
            val alignmentVertical = alignmentVertical
            // These casts throw ClassCastException if the stored values do not match kind. Kind 0
            // only ever gets a0.i0_2 and w.u_2 from the first constructor.
            bi.e_2.b(modifier, itemsSource as a0.i0_2, label, isSelected, listener as w.u_2, isEnabled, alignment, focusRequester, alignmentVertical, padding, textStyle, composer, intentFlags, decideFlags, defaultFlags)
        } else {
            val intentFlags = q0.o_2.f0(flags or 1)
            val decideFlags2 = q0.o_2.f0(changed)
            val alignmentVertical = alignmentVertical
            g8.a_2.a(modifier, itemsSource as b8.a0_2, label, isSelected, isEnabled, listener as y7.a_2, alignment, focusRequester, alignmentVertical, padding, textStyle, composer, intentFlags, decideFlags2, defaultFlags)
        }
    }
}
