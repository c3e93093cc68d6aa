/*
 * Holds a fixed set of menu inputs and replays them into CatalogMenuKt.CategoryOptionsMenu each
 * time n is called. The constructor captures three strings, three flags, the result list, the
 * ChannelInfo, seven callbacks and one more flag. n forwards all of them unchanged, adds its first
 * argument and the int from q0.o_2.f0(1), and returns vf.b0_2.a.
 */
package app.livetv;

import java.util.ArrayList;

public final class ActionInvoker implements lg.f_2 {
    public final lg.a_2 $onNumberChange;
    public final lg.a_2 $onBackspace;
    public final lg.a_2 $onNeutral;
    public final lg.a_2 $onLock;
    public final lg.d_2 $onExcludeChanged;
    public final lg.a_2 $onNewChannel;
    public final lg.a_2 $onRequiredToggle;
    public final ArrayList $results;
    public final boolean $seriesMode;
    public final String $title;
    public final String $totalPages;
    public final String $subtitle;
    public final ChannelInfo $state;
    public final boolean $showClearAll;
    public final boolean $canExclude;
    public final boolean $canCategoryLock;

    /**
     * Parameters map to fields by position, not by name: function0 becomes $onBackspace and
     * function02 becomes $onNumberChange, so callers must pass the callbacks in exactly this
     * order.
     */
    public ActionInvoker(String string, String string2, String string3, boolean bl, boolean bl2, boolean bl3, ArrayList arrayList, ChannelInfo channelInfo, lg.a_2 function0, lg.a_2 function02, lg.d_2 function1, lg.a_2 function03, lg.a_2 function04, lg.a_2 function05, lg.a_2 function06, boolean bl4, int n) {
        this.$title = string;
        this.$subtitle = string2;
        this.$totalPages = string3;
        this.$seriesMode = bl;
        this.$canCategoryLock = bl2;
        this.$canExclude = bl3;
        this.$results = arrayList;
        this.$state = channelInfo;
        this.$onBackspace = function0;
        this.$onNumberChange = function02;
        this.$onExcludeChanged = function1;
        this.$onLock = function03;
        this.$onNewChannel = function04;
        this.$onNeutral = function05;
        this.$onRequiredToggle = function06;
        this.$showClearAll = bl4;
    }

    @Override
    public final Object n(Object object, Object object2) {
        // The second argument must be a non-null Integer, or the cast and getClass call throw
        // before the menu call is reached.
        q0.n_2 composer = (q0.n_2) object;
        ((Integer) object2).getClass();
        int n = q0.o_2.f0(1);
        CatalogMenuKt.CategoryOptionsMenu(this.$title, this.$subtitle, this.$totalPages, this.$seriesMode, this.$canCategoryLock, this.$canExclude, this.$results, this.$state, this.$onBackspace, this.$onNumberChange, this.$onExcludeChanged, this.$onLock, this.$onNewChannel, this.$onNeutral, this.$onRequiredToggle, this.$showClearAll, composer, n);
        return vf.b0_2.a;
    }
}
