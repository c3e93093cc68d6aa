package app.settings;

import app.navigation.KidsRouteGuard;
import app.navigation.Route;
import com.zenvaria.tv.data.model.Profile;
import java.util.Collection;
import java.util.List;
import lg.Function0;
import lg.Function1;
import q0.MutableState;
import vf.Unit;

// Kind 0 hands the profile to the callback unless the flag is set, kind 1 reports whether the flag
// is set or the guard allows the route, and any other kind updates the state from the list's emptiness.
public final class ConditionalUpdateAction implements Function0 {
    public final int kind;
    public final boolean flag;
    public final Object target;
    public final Object state;

    /**
     * target and state are cast per kind: a Function1 and a Profile for 0, a KidsRouteGuard and a
     * Route for 1, and a Collection and a MutableState otherwise. A mismatch throws
     * ClassCastException.
     */
    public ConditionalUpdateAction(boolean flag, Object target, Object state, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.target = target;
        this.state = state;
    }

    // A non-empty list clears the state; an empty one sets it only when the flag is set.
    public ConditionalUpdateAction(List<String> currentList, boolean flag, MutableState selectedIndex) {
        this.kind = 2;
        this.flag = flag;
        this.target = currentList;
        this.state = selectedIndex;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 1: {
                // Returns a boxed Boolean rather than Unit, and consults the guard only when the
                // flag is false.
                return flag || ((KidsRouteGuard) target).isAllowed((Route) state);
            }
            default: {
                // An empty list with the flag false leaves the state as it was.
                if (((Collection) target).isEmpty()) {
                    if (flag) ((MutableState) state).setValue(Boolean.TRUE);
                } else {
                    ((MutableState) state).setValue(Boolean.FALSE);
                }
                return Unit.INSTANCE;
            }
            case 0: {
                if (!flag) ((Function1) target).invoke((Profile) state);
                return Unit.INSTANCE;
            }
        }
    }
}
