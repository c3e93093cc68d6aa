/*
 * Resume state for SessionController.refreshStatus, keeping stage and attempt across a suspension.
 * z stores the resumed value, sets label's sign bit and calls refreshStatus with null and itself.
 */
package app.sync3;

public final class ProbeContinuation extends cg.c_2 {
    public SessionController stage;
    public int attempt;
    public Object result;
    public int label;

    public ProbeContinuation(ag.d_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        SessionController sessionController = SessionController.instance;
        return SessionController.refreshStatus(null, this);
    }
}
