/*
 * Continuation for AuthUiState.refresh. On resumption, z stores the result, sets label's sign bit
 * with Integer.MIN_VALUE and re-enters refresh with null and itself.
 */
package app.ui.auth;

public final class ContinuationRetry extends cg.c_2 {
    public Object result;
    public int label;
    public final AuthUiState owner;

    public ContinuationRetry(AuthUiState authUiState, ag.d_2 continuation) {
        super(continuation);
        this.owner = authUiState;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.refresh(null, this);
    }
}
