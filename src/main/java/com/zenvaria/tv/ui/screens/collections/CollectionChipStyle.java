package com.zenvaria.tv.ui.screens.collections;

/**
 * Value holder for a chip's background, content and border colours plus its border width. equals
 * and hashCode both cover all four fields.
 */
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
        int unused = i1.t_2.i;
        // The hash mixes background, content and border in that order with multiplier 31, then
        // adds the float bits of borderWidth. Keep it in step with equals when fields change.
        int result = io.sentry.f4.r(io.sentry.f4.r(vf.w_2.a(background) * 31, 31, content), 31, border);
        return Float.floatToIntBits(borderWidth) + result;
    }

    @Override
    public String toString() {
        return "CollectionChipStyle(background="
                .concat(i1.t_2.j(background))
                .concat(", content=")
                .concat(i1.t_2.j(content))
                .concat(", border=")
                .concat(i1.t_2.j(border))
                .concat(", borderWidth=")
                .concat(r2.e_2.d(borderWidth))
                .concat(")");
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CollectionChipStyle)) return false;

        CollectionChipStyle that = (CollectionChipStyle) other;
        return i1.t_2.d(background, that.background)
                && i1.t_2.d(content, that.content)
                && i1.t_2.d(border, that.border)
                && r2.e_2.c(borderWidth, that.borderWidth);
    }
}
