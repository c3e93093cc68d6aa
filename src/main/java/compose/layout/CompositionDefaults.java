/*
 * Holds one ContentColorKey, built once when the class loads from the JsonTokenSwitchMap
 * singleton.
 */
package compose.layout;

import locals.ContentColorKey;

public abstract class CompositionDefaults {
    public static final ContentColorKey defaultLocal;

    static {
        JsonTokenSwitchMap jsonTokenSwitchMap = JsonTokenSwitchMap.instance;
        defaultLocal = new ContentColorKey(jsonTokenSwitchMap);
    }
}
