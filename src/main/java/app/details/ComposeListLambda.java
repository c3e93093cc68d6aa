/*
 * Holds the arguments shared by three DetailsScreenKt sections and, in n, passes them with the
 * first argument cast to q0.n_2 to the one picked by classId: 0 showItemRow, 1 showCastSection,
 * and any other value showProductionDetails. Each branch ends with q0.o_2.f0(27649) as the last
 * argument and returns vf.b0_2.a; the second argument of n is not read.
 */
package app.details;

import app.ui.details.DetailsScreenKt;
import java.util.List;

public final class ComposeListLambda implements lg.f_2 {
    public final int classId;
    public final List items;
    public final int index;
    public final DialogStyle style;
    public final float width;
    public final float height;
    public final lg.d_2 onClick;

    /**
     * classId is the last parameter, and it alone selects the branch in n.
     */
    public ComposeListLambda(List list, int index, DialogStyle dialogStyle, float f, float f2, lg.d_2 onClick, int i, int classId) {
        this.classId = classId;
        this.items = list;
        this.index = index;
        this.style = dialogStyle;
        this.width = f;
        this.height = f2;
        this.onClick = onClick;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        switch (classId) {
            case 0:
                q0.n_2 composer = (q0.n_2) obj;
                int flags = q0.o_2.f0(27649);
                float f2 = this.height;
                lg.d_2 function1 = this.onClick;
                DetailsScreenKt.showItemRow(this.items, index, style, width, f2, function1, composer, flags);
                return vf.b0_2.a;
            case 1:
                q0.n_2 composer2 = (q0.n_2) obj;
                int flags2 = q0.o_2.f0(27649);
                float f4 = this.height;
                lg.d_2 function12 = this.onClick;
                DetailsScreenKt.showCastSection(this.items, index, style, width, f4, function12, composer2, flags2);
                return vf.b0_2.a;
            // Catches every classId except 0 and 1, so 2 and, say, 9 both render production
            // details.
            default:
                q0.n_2 composer3 = (q0.n_2) obj;
                int flags3 = q0.o_2.f0(27649);
                List list3 = this.items;
                float f6 = this.height;
                lg.d_2 function13 = this.onClick;
                DetailsScreenKt.showProductionDetails(list3, index, style, width, f6, function13, composer3, flags3);
                return vf.b0_2.a;
        }
    }
}
