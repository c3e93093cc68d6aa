/*
 * A two-argument coroutine body that checks the loginReady flag of the login state held in
 * stateFlow. When the flag is set, it replaces AuthViewModel.uiState with a copy of its current
 * value and then calls the callback. n builds a fresh instance through v, bound to the given
 * continuation, and runs that instance's z with Unit.
 */
package app.login;

import j$.time.format.DateTimeFormatter;

import zg.h1_2;

public final class DoneCoroutine extends cg.i_2 implements lg.f_2 {
    public final lg.a_2 callback;
    public final q0.u0_2 stateFlow;
    public final AuthViewModel viewModel;

    public DoneCoroutine(AuthViewModel authViewModel, lg.a_2 action, q0.u0_2 state, ag.d_2 continuation) {
        super(2, continuation);
        this.viewModel = authViewModel;
        this.callback = action;
        this.stateFlow = state;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        DoneCoroutine doneCoroutine = (DoneCoroutine) v((ag.d_2) obj2, (wg.a0_2) obj);
        vf.b0_2 unit = vf.b0_2.a;
        doneCoroutine.z(unit);
        return unit;
    }

    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object obj) {
        q0.u0_2 state = stateFlow;
        // Each start gets a new instance that shares the view model, callback and state holder;
        // obj is not used.
        return new DoneCoroutine(viewModel, callback, state, continuation);
    }

    @Override
    public final Object z(Object obj) {
        bg.a_2 coroutineSingletons = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        DateTimeFormatter dateTimeFormat = DeviceLimitScreenKt.DateTimeFormat;
        // Nothing happens unless loginReady is true at the moment z runs.
        if (((LoginUiState) stateFlow.getValue()).loginReady) {
            AuthViewModel authViewModel = viewModel;
            h1_2 mutableStateFlow = authViewModel.uiState;
            Object value = mutableStateFlow.getValue();
            // The loop exits only when h returns true. After each false it re-reads the value and
            // rebuilds the copy from it, so the copy always starts from the latest value read.
            while (!mutableStateFlow.h(value, LoginUiState.copy((LoginUiState) value, false, null, null, false, false, null, false, null, null, null, null, false, 8175))) {
                value = mutableStateFlow.getValue();
            }
            // Called only after the loop has exited.
            callback.d();
        }
        return vf.b0_2.a;
    }
}
