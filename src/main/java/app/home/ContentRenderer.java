/*
 * Two-argument function object that calls HomeContentKt.PosterRow with the fifteen values captured
 * at construction plus two changed masks. The first argument of n is the n_2 composer. Both masks
 * go through o_2.f0 before the call, and b0_2.a is returned.
 */
package app.home;

import com.zenvaria.tv.data.model.Profile;
import java.util.List;
import java.util.Map;
import lg.a_2;
import lg.d_2;
import lg.f_2;
import lg.h;
import q0.n_2;
import q0.o_2;
import vf.b0_2;

public final class ContentRenderer implements f_2 {
    public final List $watchingItems;
    public final Map $resumeMap;
    public final float $scale;
    public final boolean $enabled;
    public final boolean $focused;
    public final Profile $profile;
    public final a_2 $onBack;
    public final a_2 $onClick;
    public final Map $cachedResumeMap;
    public final d_2 $onWatchlist;
    public final h $onContinue;
    public final d_2 $onRemove;
    public final f_2 $onFocusChanged;
    public final f_2 $onItemSelected;
    public final String $focusedKey;
    /**
     * Masks stored for the PosterRow call: $$changed is sent with its lowest bit forced on, while
     * $$changed1 is sent unchanged; each passes through o_2.f0 first.
     */
    public final int $$changed;
    public final int $$changed1;

    /**
     * Parameters map one-to-one onto the fields in declaration order, e.g. function1 to
     * $onWatchlist and fourArgFunction to $onContinue.
     */
    public ContentRenderer(List list, Map map, float f, boolean z, boolean z2, Profile profile, a_2 action, a_2 action2, Map map2, d_2 function1, h fourArgFunction, d_2 function12, f_2 function2, f_2 function22, String str, int i, int i2) {
        this.$watchingItems = list;
        this.$resumeMap = map;
        this.$scale = f;
        this.$enabled = z;
        this.$focused = z2;
        this.$profile = profile;
        this.$onBack = action;
        this.$onClick = action2;
        this.$cachedResumeMap = map2;
        this.$onWatchlist = function1;
        this.$onContinue = fourArgFunction;
        this.$onRemove = function12;
        this.$onFocusChanged = function2;
        this.$onItemSelected = function22;
        this.$focusedKey = str;
        this.$$changed = i;
        this.$$changed1 = i2;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        n_2 composer = (n_2) obj;
        // Only the first mask gets | 1: a stored $$changed of 6 becomes 7 before o_2.f0, while a
        // $$changed1 of 6 reaches o_2.f0 as 6.
        int updateChangedFlags = o_2.f0(this.$$changed | 1);
        int updateChangedFlags1 = o_2.f0(this.$$changed1);
        f_2 function22 = this.$onItemSelected;
        String str = this.$focusedKey;
        HomeContentKt.PosterRow(this.$watchingItems, this.$resumeMap, this.$scale, this.$enabled, this.$focused, this.$profile, this.$onBack, this.$onClick, this.$cachedResumeMap, this.$onWatchlist, this.$onContinue, this.$onRemove, this.$onFocusChanged, function22, str, composer, updateChangedFlags, updateChangedFlags1);
        return b0_2.a;
    }
}
