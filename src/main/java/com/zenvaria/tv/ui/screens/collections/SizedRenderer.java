package com.zenvaria.tv.ui.screens.collections;

import app.livetv.ChannelUtils;
import app.livetv.EnrichedChannel;

/**
 * Two render targets share size, modifier, changed and defaultFlags. detail holds a String for
 * variant 0 and an androidx.compose.ui.unit.Dp style for variant 1.
 */
public final class SizedRenderer implements kotlin.jvm.functions.Function2 {
    public final int variant;
    public final Object subject;
    public final Comparable detail;
    public final float size;
    public final androidx.compose.ui.Modifier modifier;
    public final int changed;
    public final int defaultFlags;

    /**
     * Variant 1 stores the style in detail, which case 1 casts back to androidx.compose.ui.unit.Dp.
     */
    public SizedRenderer(EnrichedChannel enrichedChannel, float size, androidx.compose.ui.Modifier modifier, androidx.compose.ui.unit.Dp style, int changed, int defaultFlags) {
        this.variant = 1;
        this.subject = enrichedChannel;
        this.size = size;
        this.modifier = modifier;
        this.detail = style;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                ((Number) obj2).intValue();
                // Only changed is combined with 1. defaultFlags is passed on unchanged as the
                // final argument.
                CollectionsScreenKt.renderRemoteImage((String) this.subject, (String) this.detail, this.size, this.modifier, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaultFlags);
                break;
            // Catches variant 1 and any other value. subject must then be an EnrichedChannel.
            default:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
                ((Number) obj2).intValue();
                ChannelUtils.ChannelBadge((EnrichedChannel) this.subject, this.size, this.modifier, (androidx.compose.ui.unit.Dp) this.detail, composer2, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaultFlags);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Variant 0 stores the second string in detail.
     */
    public SizedRenderer(String str, String str2, float size, androidx.compose.ui.Modifier modifier, int changed, int defaultFlags) {
        this.variant = 0;
        this.subject = str;
        this.detail = str2;
        this.size = size;
        this.modifier = modifier;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }
}
