/*
 * Holds a review and a callback and, in n, passes both to DetailsScreenKt.reviewSection with the
 * first argument cast to q0.n_2 and q0.o_2.f0(49). Both switch branches make the same call, so
 * classId does not change the outcome, and the second argument is not read.
 */
package app.details;

import app.ui.details.DetailsScreenKt;
import com.zenvaria.tv.data.model.Review;

public final class ComposeCallLambda implements lg.f_2 {
    public final int classId;
    public final Review review;
    public final lg.a_2 action;

    public ComposeCallLambda(Review review, lg.a_2 action, int i, int classId) {
        this.classId = classId;
        this.review = review;
        this.action = action;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        int classId = this.classId;
        q0.n_2 composer = (q0.n_2) obj;
        switch (classId) {
            case 0:
                DetailsScreenKt.reviewSection(this.review, this.action, composer, q0.o_2.f0(49));
                return vf.b0_2.a;
            default:
                DetailsScreenKt.reviewSection(this.review, this.action, composer, q0.o_2.f0(49));
                return vf.b0_2.a;
        }
    }
}
