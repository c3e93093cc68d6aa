package app.settings;

import java.util.List;

/**
 * Passes its captured values straight into SourceList; the final int constructor argument is not
 * stored.
 */
public final class ContentFetch implements kotlin.jvm.functions.Function2 {
    public final List $items;
    public final kotlin.jvm.functions.Function0 $onAdd;
    public final kotlin.jvm.functions.Function0 $onBulkCheck;
    public final kotlin.jvm.functions.Function1 $onToggle;
    public final boolean $refreshing;
    public final boolean $syncingFiltered;
    public final String $title;
    public final MessageType $type;
    public final String $typeLabel;
    public final int $warningCount;

    /**
     * onBulkCheck comes before onAdd, and both share one type. A call site that swaps them still
     * compiles and wires the actions the other way.
     */
    public ContentFetch(List list, boolean z, boolean z2, String str, String str2, MessageType messageType, int i, kotlin.jvm.functions.Function0 action, kotlin.jvm.functions.Function0 action2, kotlin.jvm.functions.Function1 function1, int i2) {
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
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        SettingsScreensKt.SourceList(this.$items, this.$refreshing, this.$syncingFiltered, this.$title, this.$typeLabel, this.$type, this.$warningCount, this.$onBulkCheck, this.$onAdd, this.$onToggle, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
        return kotlin.Unit.INSTANCE;
    }
}
