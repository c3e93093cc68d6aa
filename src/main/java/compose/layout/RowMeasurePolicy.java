/*
 * A stateless measure policy used through one shared instance. Intrinsic queries forward to u4.c_2
 * helpers with this policy. d builds a layout whose width and height come from r2.a_2.j and
 * r2.a_2.i of the incoming long, placed by PlacementBlock.instance, without measuring the items in
 * the list.
 */
package compose.layout;

import java.util.List;

import v1.i0_2;
import v1.j0_2;
import v1.k0;
import v1.p_2;

import app.tv.lists.x_2;

public final class RowMeasurePolicy implements i0_2 {
    public static final RowMeasurePolicy instance = new RowMeasurePolicy();

    @Override
    public final int a(p_2 scope, List list, int i) {
        return u4.c_2.f(this, scope, list, i);
    }

    @Override
    public final int b(p_2 scope, List list, int i) {
        return u4.c_2.c(this, scope, list, i);
    }

    @Override
    public final int c(p_2 scope, List list, int i) {
        return u4.c_2.l(this, scope, list, i);
    }

    @Override
    public final j0_2 d(k0 measureScope, List list, long j) {
        return measureScope.E(r2.a_2.j(j), r2.a_2.i(j), x_2.p, PlacementBlock.instance);
    }

    @Override
    public final int e(p_2 scope, List list, int i) {
        return u4.c_2.i(this, scope, list, i);
    }
}
