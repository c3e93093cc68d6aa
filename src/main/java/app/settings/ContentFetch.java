/*
 * Each time n runs, passes a fixed set of list data and callbacks to SettingsScreensKt.SourceList,
 * along with the composer and q0.o_2.f0(1). The second argument of n is not used.
 */
package app.settings;

import java.util.List;

public final class ContentFetch implements lg.f_2 {
    public final List $items;
    public final lg.a_2 $onAdd;
    public final lg.a_2 $onBulkCheck;
    public final lg.d_2 $onToggle;
    public final boolean $refreshing;
    public final boolean $syncingFiltered;
    public final String $title;
    public final MessageType $type;
    public final String $typeLabel;
    public final int $warningCount;

    /**
     * Arguments map to fields by position, not by field declaration order. The first action
     * becomes $onBulkCheck and the second becomes $onAdd, which is also the order SourceList
     * receives them in.
     */
    public ContentFetch(List list, boolean z, boolean z2, String str, String str2, MessageType messageType, int i, lg.a_2 action, lg.a_2 action2, lg.d_2 function1, int i2) {
        this.$items = list;
        this.$refreshing = z;
        this.$syncingFiltered = z2;
        this.$title = str;
        this.$typeLabel = str2;
        this.$type = messageType;
        this.$warningCount = i;
        this.$onBulkCheck = action;
        this.$onAdd = action2;
        this.$onToggle = function1;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        q0.n_2 composer = (q0.n_2) obj;
        SettingsScreensKt.SourceList(this.$items, this.$refreshing, this.$syncingFiltered, this.$title, this.$typeLabel, this.$type, this.$warningCount, this.$onBulkCheck, this.$onAdd, this.$onToggle, composer, q0.o_2.f0(1));
        return vf.b0_2.a;
    }
}
