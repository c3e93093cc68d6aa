/*
 * Builds lookup tables from enum ordinals to switch case numbers, so a switch over StreamQuality
 * or CategoryKind can read a plain int array indexed by ordinal. Each table is sized from
 * values().length and filled in try blocks that swallow NoSuchFieldError. Slots that are never
 * assigned stay 0.
 */
package app.livetv;

import playback.StreamQuality;

public abstract class EnumSwitchMaps {
    public static final int[] $SwitchMap$playback$StreamQuality;
    public static final int[] $SwitchMap$app$livetv$CategoryKind;

    static {
        int[] qualityOrdinals = new int[StreamQuality.values().length];
        try {
            // StreamQuality ordinals 3, 2, 1 and 0 map to cases 1, 2, 3 and 4, reversing the
            // order; for example, ordinal 0 reads back as case 4.
            qualityOrdinals[3] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            StreamQuality quality = StreamQuality.SD;
            qualityOrdinals[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            StreamQuality quality = StreamQuality.SD;
            qualityOrdinals[1] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            StreamQuality quality = StreamQuality.SD;
            qualityOrdinals[0] = 4;
        } catch (NoSuchFieldError e) {}
        // The static field is set only after every slot is written, and class initialization
        // finishes before any reader can see it.
        $SwitchMap$playback$StreamQuality = qualityOrdinals;
        // CategoryKind ordinal 3 maps to case 1, then ordinals 0, 1 and 2 map to cases 2 to 4, and
        // ordinals 4 to 7 map to cases 5 to 8.
        int[] categoryOrdinals = new int[CategoryKind.values().length];
        try {
            categoryOrdinals[3] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            CategoryKind kind = CategoryKind.Sports;
            categoryOrdinals[0] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            CategoryKind kind = CategoryKind.Sports;
            categoryOrdinals[1] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            CategoryKind kind = CategoryKind.Sports;
            categoryOrdinals[2] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            CategoryKind kind = CategoryKind.Sports;
            categoryOrdinals[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            CategoryKind kind = CategoryKind.Sports;
            categoryOrdinals[5] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            CategoryKind kind = CategoryKind.Sports;
            categoryOrdinals[6] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            CategoryKind kind = CategoryKind.Sports;
            categoryOrdinals[7] = 8;
        } catch (NoSuchFieldError e) {}
        int[] videoQualityOrdinals = new int[VideoQuality.values().length];
        try {
            videoQualityOrdinals[3] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            VideoQuality quality = VideoQuality.SD;
            videoQualityOrdinals[2] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$livetv$CategoryKind = categoryOrdinals;
    }
}
