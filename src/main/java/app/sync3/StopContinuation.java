/*
 * Resume state for SessionGuard.stop. z stores the resumed value, sets label's sign bit and
 * re-enters stop on owner with null, 0 and itself.
 */
package app.sync3;

public final class StopContinuation extends cg.c_2 {
    public Object result;
    public int label;
    public final SessionGuard owner;

    public StopContinuation(SessionGuard sessionGuard, cg.c_2 continuation) {
        super(continuation);
        this.owner = sessionGuard;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.stop(null, 0L, this);
    }
}
