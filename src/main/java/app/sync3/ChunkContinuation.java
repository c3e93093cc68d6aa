/*
 * Resume state for ApiClient.loadChunk. z stores the resumed value, sets label's sign bit and
 * re-enters loadChunk on owner with zero, null and false arguments and itself.
 */
package app.sync3;

public final class ChunkContinuation extends cg.c_2 {
    public Object result;
    public int label;
    public final ApiClient owner;

    public ChunkContinuation(ApiClient apiClient, cg.c_2 continuation) {
        super(continuation);
        this.owner = apiClient;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadChunk(0, this, null, null, null, false);
    }
}
