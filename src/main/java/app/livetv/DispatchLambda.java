/*
 * Two-argument callback that forwards its captured list and flag, with the incoming q0.n_2, to a
 * rendering function chosen by classId. Case 0 calls PlayerRunner.ItemList, and every other
 * classId calls MovieDetailsUi.GenreListSection. The second argument must be an Integer and its
 * value is never read.
 */
package app.livetv;

import app.playback3.MovieDetailsUi;

import java.util.List;

public final class DispatchLambda implements lg.f_2 {
    public final int $r8$classId;
    public final boolean F$0;
    public final int F$1;
    public final List F$2;

    public DispatchLambda(List list, boolean flag, int changed, int classId) {
        this.$r8$classId = classId;
        this.F$2 = list;
        this.F$0 = flag;
        this.F$1 = changed;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        switch (this.$r8$classId) {
            case 0:
                q0.n_2 composer = (q0.n_2) obj;
                ((Integer) obj2).intValue();
                // F$1 | 1 forces the lowest bit on before the value reaches q0.o_2.f0; for
                // example, a stored 6 becomes 7 and a stored 7 stays 7.
                int flags = q0.o_2.f0(this.F$1 | 1);
                PlayerRunner.ItemList(this.F$2, this.F$0, composer, flags);
                return vf.b0_2.a;
            case 1:
                q0.n_2 composer2 = (q0.n_2) obj;
                ((Integer) obj2).getClass();
                int flags2 = q0.o_2.f0(this.F$1 | 1);
                MovieDetailsUi.GenreListSection(this.F$2, this.F$0, composer2, flags2);
                return vf.b0_2.a;
            default:
                q0.n_2 composer3 = (q0.n_2) obj;
                ((Integer) obj2).getClass();
                int flags3 = q0.o_2.f0(this.F$1 | 1);
                MovieDetailsUi.GenreListSection(this.F$2, this.F$0, composer3, flags3);
                return vf.b0_2.a;
        }
    }
}
