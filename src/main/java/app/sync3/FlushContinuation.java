/*
 * Resume state for BootstrapClient.executeRequest. z stores the resumed value, sets label's sign
 * bit and calls the static executeRequest with owner, null and itself.
 */
package app.sync3;

public final class FlushContinuation extends cg.c_2 {
    public Object result;
    public int label;
    public final BootstrapClient owner;

    public FlushContinuation(BootstrapClient bootstrapClient, cg.c_2 continuation) {
        super(continuation);
        this.owner = bootstrapClient;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return BootstrapClient.executeRequest(this.owner, null, this);
    }
}
