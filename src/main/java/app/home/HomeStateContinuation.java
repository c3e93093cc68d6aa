/*
 * Continuation state for HomeViewModel.fetchSuggestions, with slots for a view model, a
 * serializable value and a string. invokeSuspend records the result, sets the sign bit of label,
 * and re-enters fetchSuggestions with itself.
 */
package app.home;

import continuations.ContinuationImpl;

import java.io.Serializable;

public final class HomeStateContinuation extends ContinuationImpl {
    public HomeViewModel L$0;
    public Serializable L$1;
    public String L$2;
    public Object result;
    public int label;
    public final HomeViewModel this$0;

    public HomeStateContinuation(HomeViewModel homeViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = homeViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return HomeViewModel.fetchSuggestions(this.this$0, this);
    }
}
