/*
 * Builds two int tables at class load, each sized to its enum's constant count, that turn a
 * constant into a small case number; slots that are not set stay 0.
 */
package app.livetv;

import com.zenvaria.tv.data.repository.LinkResolution;

// Lookup tables mapping enum constants to switch case numbers
public abstract class SwitchMappings
{
    public static final int[] $SwitchMap$app$livetv$GuideSection;
    public static final int[] $SwitchMap$com$zenvaria$tv$data$repository$LinkResolution;

    static {
        int[] sectionMap = new int[GuideSection.values().length];
        try {
            GuideSection section = GuideSection.GAMES;
            sectionMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            GuideSection section = GuideSection.GAMES;
            sectionMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            GuideSection section = GuideSection.GAMES;
            sectionMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$livetv$GuideSection = sectionMap;
        int[] resolutionMap = new int[LinkResolution.values().length];
        // Each store sits in its own try, so a NoSuchFieldError for one constant leaves just that
        // slot at 0 and class initialisation carries on. DIRECT, CHOOSE and MISSING map by ordinal
        // to 1, 2 and 3.
        try {
            resolutionMap[LinkResolution.DIRECT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            resolutionMap[LinkResolution.CHOOSE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            resolutionMap[LinkResolution.MISSING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$zenvaria$tv$data$repository$LinkResolution = resolutionMap;
    }
}
