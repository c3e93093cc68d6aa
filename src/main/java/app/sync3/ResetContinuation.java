/*
 * Resume state for ApiClient.reset. z stores the resumed value, sets label's sign bit and
 * re-enters reset on owner with three nulls and itself.
 */
package app.sync3;

public final class ResetContinuation extends cg.c_2 {
    public Object result;
    public int label;
    public final ApiClient owner;

    public ResetContinuation(ApiClient apiClient, cg.c_2 continuation) {
        super(continuation);
        this.owner = apiClient;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.reset(null, null, null, this);
    }
}
