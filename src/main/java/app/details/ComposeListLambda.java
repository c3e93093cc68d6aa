package app.details;

import app.ui.details.DetailsScreenKt;
import java.util.List;

/**
 * classId picks the section: 0 is showItemRow, 1 is showCastSection, and anything else is
 * showProductionDetails. All three get the same list, index, style, width, height and click
 * handler, plus the fixed value 27649 through updateChangedFlags. The constructor's int argument is not stored.
 */
public final class ComposeListLambda implements kotlin.jvm.functions.Function2 {
    public final int classId;
    public final List items;
    public final int index;
    public final DialogStyle style;
    public final float width;
    public final float height;
    public final kotlin.jvm.functions.Function1 onClick;

    public ComposeListLambda(List list, int index, DialogStyle dialogStyle, float f, float f2, kotlin.jvm.functions.Function1 onClick, int i, int classId) {
        this.classId = classId;
        this.items = list;
        this.index = index;
        this.style = dialogStyle;
        this.width = f;
        this.height = f2;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (classId) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(27649);
                float f2 = this.height;
                kotlin.jvm.functions.Function1 function1 = this.onClick;
                DetailsScreenKt.showItemRow(this.items, index, style, width, f2, function1, composer, flags);
                return kotlin.Unit.INSTANCE;
            case 1:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
                int flags2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(27649);
                float f4 = this.height;
                kotlin.jvm.functions.Function1 function12 = this.onClick;
                DetailsScreenKt.showCastSection(this.items, index, style, width, f4, function12, composer2, flags2);
                return kotlin.Unit.INSTANCE;
            default:
                androidx.compose.runtime.Composer composer3 = (androidx.compose.runtime.Composer) obj;
                int flags3 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(27649);
                List list3 = this.items;
                float f6 = this.height;
                kotlin.jvm.functions.Function1 function13 = this.onClick;
                DetailsScreenKt.showProductionDetails(list3, index, style, width, f6, function13, composer3, flags3);
                return kotlin.Unit.INSTANCE;
        }
    }
}
