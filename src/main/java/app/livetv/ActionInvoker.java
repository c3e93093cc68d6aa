package app.livetv;

import java.util.ArrayList;

/**
 * Composable lambda that forwards the captured texts, flags, result list and callbacks to
 * CategoryOptionsMenu.
 */
public final class ActionInvoker implements kotlin.jvm.functions.Function2 {
    public final kotlin.jvm.functions.Function0 $onNumberChange;
    public final kotlin.jvm.functions.Function0 $onBackspace;
    public final kotlin.jvm.functions.Function0 $onNeutral;
    public final kotlin.jvm.functions.Function0 $onLock;
    public final kotlin.jvm.functions.Function1 $onExcludeChanged;
    public final kotlin.jvm.functions.Function0 $onNewChannel;
    public final kotlin.jvm.functions.Function0 $onRequiredToggle;
    public final ArrayList $results;
    public final boolean $seriesMode;
    public final String $title;
    public final String $totalPages;
    public final String $subtitle;
    public final LoadOptions $state;
    public final boolean $showClearAll;
    public final boolean $canExclude;
    public final boolean $canCategoryLock;

    /**
     * The final int is not stored. Arguments map to fields as assigned, in constructor order. For
     * example, the second string becomes $subtitle and the third becomes $totalPages.
     */
    public ActionInvoker(String string, String string2, String string3, boolean bl, boolean bl2, boolean bl3, ArrayList arrayList, LoadOptions channelInfo, kotlin.jvm.functions.Function0 function0, kotlin.jvm.functions.Function0 function02, kotlin.jvm.functions.Function1 function1, kotlin.jvm.functions.Function0 function03, kotlin.jvm.functions.Function0 function04, kotlin.jvm.functions.Function0 function05, kotlin.jvm.functions.Function0 function06, boolean bl4, int n) {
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
    public final Object invoke(Object object, Object object2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) object;
        ((Integer) object2).getClass();
        // The flag is always built from the constant 1. The incoming Integer is cast and
        // null-checked, then ignored.
        int n = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
        // The argument order must match CategoryOptionsMenu's parameters. Several neighbouring
        // arguments share a type, so a swap still compiles.
        CatalogMenuKt.CategoryOptionsMenu(this.$title, this.$subtitle, this.$totalPages, this.$seriesMode, this.$canCategoryLock, this.$canExclude, this.$results, this.$state, this.$onBackspace, this.$onNumberChange, this.$onExcludeChanged, this.$onLock, this.$onNewChannel, this.$onNeutral, this.$onRequiredToggle, this.$showClearAll, composer, n);
        return kotlin.Unit.INSTANCE;
    }
}
