/*
 * Builds int tables at class load that turn enum ordinals into case numbers starting at 1, so a
 * switch can branch on them. The layout table is filled for ordinals 0 to 2 and published through
 * the single public field.
 */
package app.settings;

import app.navigation.NavigationTab;

// Ordinal lookup tables used by switches over navigation enums.
public abstract class NavigationOrdinals {
    /**
     * Indexed by a NavigationLayout ordinal; 0 means no case, and 1 to 3 are the cases.
     */
    public static final int[] $SwitchMap$app$settings$NavigationLayout;

    static {
        int[] layoutOrdinals = new int[NavigationLayout.values().length];
        try {
            // Each write sits in its own try, so a NoSuchFieldError for one constant leaves that
            // slot at 0 while the rest still get filled.
            layoutOrdinals[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            NavigationLayout layout = NavigationLayout.SIDEBAR;
            layoutOrdinals[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            NavigationLayout layout = NavigationLayout.SIDEBAR;
            layoutOrdinals[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        int[] tabOrdinals = new int[NavigationTab.values().length];
        try {
            tabOrdinals[NavigationTab.SEARCH.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            tabOrdinals[NavigationTab.HOME.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            tabOrdinals[NavigationTab.TV.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            tabOrdinals[NavigationTab.WATCHLIST.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            tabOrdinals[NavigationTab.CALENDAR.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            tabOrdinals[NavigationTab.SETTINGS.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$settings$NavigationLayout = layoutOrdinals;
    }
}
