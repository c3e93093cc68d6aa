/*
 * A Kotlin Function2 that captures two longs, a nullable Boolean status, two flags and three
 * actions, and on each invoke draws TimeSyncScreenKt.TimeSyncMessage with exactly those values.
 * The Composer comes in as the first argument and an Integer of change flags as the second. The
 * incoming flags are only checked, and updateChangedFlags(1) is passed on in their place.
 */
package app.ui.auth;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.*;

public final class ColoredActionContent implements Function2 {

    public final long firstValue;

    public final long secondValue;

    public final Boolean status;

    public final boolean firstFlag;

    public final boolean secondFlag;

    public final Function0 firstAction;

    public final Function0 secondAction;

    public final Function0 thirdAction;

    public ColoredActionContent(long firstValue, long secondValue, Boolean status, boolean firstFlag, boolean secondFlag, Function0 firstAction, Function0 secondAction, Function0 thirdAction, int flags) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.status = status;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.thirdAction = thirdAction;
    }

    @Override
    public final Object invoke(Object obj, Object changed) {
        // obj must be a Composer and changed a non-null Integer. The next line throws on a null or
        // non-Integer changed before anything is drawn.
        Composer composer = (Composer) obj;
        ((Integer) changed).getClass();
        TimeSyncScreenKt.TimeSyncMessage(this.firstValue, this.secondValue, this.status, this.firstFlag, this.secondFlag, this.firstAction, this.secondAction, this.thirdAction, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
