/*
 * Holds twelve SwitchingProvider fields for the ViewModelHolder and StateProvider roles. Nothing
 * in the class assigns them, so they stay null unless set from outside.
 */
package app.startup;

import app.di.ViewModelHolder;
import app.di.component.StateProvider;

public final class StateHolder implements ViewModelHolder, StateProvider {
    public SwitchingProvider stateA;
    public SwitchingProvider stateB;
    public SwitchingProvider stateC;
    public SwitchingProvider stateD;
    public SwitchingProvider stateE;
    public SwitchingProvider stateF;
    public SwitchingProvider stateG;
    public SwitchingProvider stateH;
    public SwitchingProvider stateI;
    public SwitchingProvider stateJ;
    public SwitchingProvider stateK;
    public SwitchingProvider stateL;
}
