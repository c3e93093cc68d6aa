/*
 * Resume state for ApiClient.close. z stores the resumed value, sets label's sign bit and
 * re-enters close on owner with null arguments and itself.
 */
package app.sync3;

public final class CloseContinuation extends cg.c_2 {
    public Object result;
    public int label;
    public final ApiClient owner;

    public CloseContinuation(ApiClient apiClient, cg.c_2 continuation) {
        super(continuation);
        this.owner = apiClient;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.close(null, null, this);
    }
}
