/*
 * Function0 that reports, as a Boolean, whether a LifecycleOwner is currently resumed. All four
 * variant branches run the same test, so the variant never changes the result.
 */
package app.livetv;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import kotlin.jvm.functions.Function0;

public final class LifecycleResumedCheck implements Function0 {
    public final int variant;
    public final LifecycleOwner owner;

    public LifecycleResumedCheck(LifecycleOwner owner, int variant) {
        this.variant = variant;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                boolean resumed = false;
                // RESUMED is the highest Lifecycle.State, so compareTo >= 0 is true only in
                // RESUMED itself; STARTED or DESTROYED give false. The state is read fresh on
                // every call, not captured at construction.
                if (this.owner.getLifecycle().getCurrentState().compareTo(Lifecycle.State.RESUMED) >= 0) {
                    resumed = true;
                }
                return Boolean.valueOf(resumed);
            case 1:
                boolean resumed1 = false;
                if (this.owner.getLifecycle().getCurrentState().compareTo(Lifecycle.State.RESUMED) >= 0) {
                    resumed1 = true;
                }
                return Boolean.valueOf(resumed1);
            case 2:
                boolean resumed2 = false;
                if (this.owner.getLifecycle().getCurrentState().compareTo(Lifecycle.State.RESUMED) >= 0) {
                    resumed2 = true;
                }
                return Boolean.valueOf(resumed2);
            // Any variant other than 0, 1 or 2 lands here and behaves the same way.
            default:
                boolean resumed3 = false;
                if (this.owner.getLifecycle().getCurrentState().compareTo(Lifecycle.State.RESUMED) >= 0) {
                    resumed3 = true;
                }
                return Boolean.valueOf(resumed3);
        }
    }
}
