package app.settings;

/**
 * Continuation for runRetryLoop; I$0, I$1 and L$0 keep values across resumes, and re-entry passes
 * null.
 */
public final class StateMachine extends cg.c_2 {
    public g1.m_2 L$0;
    public int I$0;
    public int I$1;
    public Object result;
    public int label;

    public StateMachine(ag.d_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object z(Object obj) {
        // Store the result, flag the resume and re-enter the suspend function
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return SettingsScreensKt.runRetryLoop(null, this);
    }
}
