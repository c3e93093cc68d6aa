/*
 * Builds int arrays once, at class initialization, that map a slot index to a case number starting
 * at 1, for VideoQuality, PlaybackController, StreamQuality, CatchupMode and QualityLevel. Each
 * array takes its size from its enum's values().length and is filled by separate try blocks, so a
 * NoSuchFieldError in one block leaves only that slot unset. Only the last table is kept, in the
 * single public field.
 */
package app.livetv;

import app.quality.QualityLevel;

public abstract class EnumSwitchMaps3 {
    /**
     * Despite its name, this field ends up holding the table built for QualityLevel, not the one
     * for VideoQuality.
     */
    public static final int[] $SwitchMap$app$livetv$VideoQuality;

    // Ordinal lookup tables; only the QualityLevel table is published, the others are built and discarded.
    static {
        // Slots that no block writes keep Java's default 0, which none of the assignments here
        // use, so 0 marks an unmapped entry.
        int[] videoQualityMap = new int[VideoQuality.values().length];
        try {
            // The fixed indexes need enough constants: index 3 needs at least four VideoQuality
            // values, or the store throws ArrayIndexOutOfBoundsException, which these catch
            // clauses do not handle.
            videoQualityMap[3] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            // The unused local is there so that a missing SD field raises NoSuchFieldError here
            // and skips this block's store.
            VideoQuality sd = VideoQuality.SD;
            videoQualityMap[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            VideoQuality sd = VideoQuality.SD;
            videoQualityMap[1] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            VideoQuality sd = VideoQuality.SD;
            videoQualityMap[0] = 4;
        } catch (NoSuchFieldError e) {}
        int[] controllerMap = new int[PlaybackController.values().length];
        try {
            controllerMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            PlaybackController p720 = PlaybackController.P720;
            controllerMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            PlaybackController p720 = PlaybackController.P720;
            controllerMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        int[] streamQualityMap = new int[StreamQuality.values().length];
        try {
            streamQualityMap[2] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            StreamQuality sd = StreamQuality.SD;
            streamQualityMap[3] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            StreamQuality sd = StreamQuality.SD;
            streamQualityMap[0] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            StreamQuality sd = StreamQuality.SD;
            streamQualityMap[1] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            StreamQuality sd = StreamQuality.SD;
            streamQualityMap[4] = 5;
        } catch (NoSuchFieldError e) {}
        int[] catchupModeMap = new int[CatchupMode.values().length];
        try {
            catchupModeMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            // This guard reads CatchupMode.Companion, typed as CatchupCache, rather than an enum
            // constant.
            CatchupCache companion = CatchupMode.Companion;
            catchupModeMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            CatchupCache companion = CatchupMode.Companion;
            catchupModeMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        int[] qualityLevelMap = new int[QualityLevel.values().length];
        try {
            qualityLevelMap[3] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            QualityLevel sd = QualityLevel.SD;
            qualityLevelMap[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            QualityLevel sd = QualityLevel.SD;
            qualityLevelMap[1] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            QualityLevel sd = QualityLevel.SD;
            qualityLevelMap[0] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            QualityLevel sd = QualityLevel.SD;
            // Index 4 with case number 5 means QualityLevel must have at least five constants.
            qualityLevelMap[4] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$livetv$VideoQuality = qualityLevelMap;
    }
}
