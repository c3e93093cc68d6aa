package app.details;

import app.ui.details.DetailsScreenKt;
import com.zenvaria.tv.data.model.Review;

/**
 * Renders reviewSection for the captured review and action. The constructor's int argument is not
 * stored, and every classId passes the same fixed value 49 through updateChangedFlags.
 */
public final class ComposeCallLambda implements kotlin.jvm.functions.Function2 {
    public final int classId;
    public final Review review;
    public final kotlin.jvm.functions.Function0 action;

    public ComposeCallLambda(Review review, kotlin.jvm.functions.Function0 action, int i, int classId) {
        this.classId = classId;
        this.review = review;
        this.action = action;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int classId = this.classId;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        switch (classId) {
            case 0:
                DetailsScreenKt.reviewSection(this.review, this.action, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(49));
                return kotlin.Unit.INSTANCE;
            default:
                DetailsScreenKt.reviewSection(this.review, this.action, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(49));
                return kotlin.Unit.INSTANCE;
        }
    }
}
