/*
 * Global playback activity state. Two volatile flags, primary and secondary, decide isActive, and
 * the setters keep a third derived flag on only while secondary is on. Primary and secondary each
 * have a Boolean state flow with a read-only view. Writes run under a shared lock; reads of the
 * volatile flags do not.
 */
package app.core;

import app.flow.FlowUtils;
import kotlinx.coroutines.flow.MutableStateFlow;
import app.flow.StateFlowView;

public abstract class PlaybackFlags {
    public static final Object lock = new Object();
    public static volatile boolean primaryActive = false;
    public static volatile boolean secondaryActive = false;
    public static volatile boolean derivedActive = false;
    public static final MutableStateFlow primaryFlow;
    public static final StateFlowView primaryFlowProvider;
    public static final MutableStateFlow secondaryFlow;
    public static final StateFlowView secondaryFlowProvider;

    static {
        Boolean initial = false;
        primaryFlow = FlowUtils.createStateFlow(initial);
        primaryFlowProvider = new StateFlowView(primaryFlow);
        secondaryFlow = FlowUtils.createStateFlow(initial);
        secondaryFlowProvider = new StateFlowView(secondaryFlow);
    }

    public static boolean isActive() {
        // True when either flag is set.
        return primaryActive || secondaryActive;
    }

    public static void setSecondaryFlow(boolean active) {
        Boolean value = active;
        MutableStateFlow flow = secondaryFlow;
        flow.getClass();
        // Sets the secondary flow on its own, without touching secondaryActive.
        flow.setValue(value);
    }

    public static void updateDerivedActive(boolean active) {
        synchronized (lock) {
            // Turning derived on needs secondary already active; while secondary is off, any call
            // leaves derived false.
            derivedActive = secondaryActive && active;
        }
    }

    public static void setSecondaryActive(boolean active) {
        synchronized (lock) {
            secondaryActive = active;
            if (!active) {
                // Clearing secondary also clears derived, so derived stays false while secondary
                // is false.
                derivedActive = false;
            }
        }
    }

    public static void setPrimaryActive(boolean active) {
        synchronized (lock) {
            primaryActive = active;
            MutableStateFlow flow = primaryFlow;
            Boolean value = active;
            flow.getClass();
            // Publishing inside the lock keeps the order of the flow's values the same as the
            // order of writes to primaryActive.
            flow.setValue(value);
        }
    }

    /** {@link #setSecondaryActive} under the name AccountUnavailableEffect calls it by (the same pending-slot clear as HomeNavigationAction's and DispatchLambda's). */
    public static void setActive(boolean active) {
        setSecondaryActive(active);
    }
}
