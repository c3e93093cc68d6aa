/*
 * Supplier that, on each d() call, builds a new PlayerSettings for the stored category in
 * ScreenSection.CATEGORY_LIST, with a key code that depends on whether a Profile is present.
 */
package app.livetv;

import app.playback3.DpadAction;
import app.playback3.DpadActionResolver;
import app.holder.ExpiryCache;
import com.zenvaria.tv.data.model.Profile;

public final class CategoryFactory implements lg.a_2 {
    public final String category;
    public final boolean isFirst;
    public final boolean isLast;
    public final Profile name;
    public CategoryFactory(String category, boolean isFirst, boolean isLast, Profile name) { this.category = category; this.isFirst = isFirst; this.isLast = isLast; this.name = name; }
    /**
     * skipAction is true if the category is first or last (isFirst=true, isLast=false gives true).
     * selectAction is true only for a non-null Profile and feeds both DpadActionResolver calls,
     * whose results go with 0 to ng.a_2.v.
     */
    @Override public final Object d() { ExpiryCache defaultState = PlayerSettings.SERIALIZER; boolean skipAction = this.isFirst || this.isLast; boolean selectAction = this.name != null; int resolvedKey = DpadActionResolver.resolve(DpadAction.TV, selectAction, true, true); int backAction = DpadActionResolver.codeFor(6, selectAction, false); int clamped = ng.a_2.v(resolvedKey, 0, backAction); String str = this.category; return new PlayerSettings(false, "all", "all", "all", ScreenSection.CATEGORY_LIST, clamped, str, null, null, "all", null, str, "all", null, str, str, false, false, null, false, false, skipAction, false, this.isLast, ""); }
}
