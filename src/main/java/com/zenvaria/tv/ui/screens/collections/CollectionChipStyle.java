/*
 * Immutable value holding a chip's background, content and border colors as packed longs plus a
 * border width. Equality and text rendering go through the ColorValues and DpValues helpers.
 */
package com.zenvaria.tv.ui.screens.collections;

public final class CollectionChipStyle {
    public final long background;
    public final long content;
    public final long border;
    public final float borderWidth;

    public CollectionChipStyle(long background, long content, long border, float borderWidth) {
        this.background = background;
        this.content = content;
        this.border = border;
        this.borderWidth = borderWidth;
    }

    @Override
    public int hashCode() {
        // Folds the three colors with the usual factor of 31 and then adds the width's raw float
        // bits, so two styles that differ only in width get different hashes.
        int result = ((Long.hashCode(background) * 31 + Long.hashCode(content)) * 31 + Long.hashCode(border)) * 31;
        return Float.floatToIntBits(borderWidth) + result;
    }

    @Override
    public String toString() {
        return "CollectionChipStyle(background="
                .concat(app.compose.ColorValues.toString(background))
                .concat(", content=")
                .concat(app.compose.ColorValues.toString(content))
                .concat(", border=")
                .concat(app.compose.ColorValues.toString(border))
                .concat(", borderWidth=")
                .concat(app.compose.DpValues.toString(borderWidth))
                .concat(")");
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // instanceof is false for null, so equals(null) returns false without reading any field.
        if (!(other instanceof CollectionChipStyle)) return false;

        CollectionChipStyle that = (CollectionChipStyle) other;
        // Fields are compared in declaration order, and the check stops at the first mismatch.
        return app.compose.ColorValues.equals(background, that.background)
                && app.compose.ColorValues.equals(content, that.content)
                && app.compose.ColorValues.equals(border, that.border)
                && app.compose.DpValues.equals(borderWidth, that.borderWidth);
    }
}
