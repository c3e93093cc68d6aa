package app.details;

/**
 * Re-renders NoticeScreen with the captured prompt and three actions. Both branches of the classId
 * switch make the same call, so classId changes nothing here.
 */
public final class ComposeContentLambda implements lg.f_2 {
    public final int classId;
    public final ReleaseNoticePrompt prompt;
    public final lg.a_2 firstAction;
    public final lg.a_2 secondAction;
    public final lg.a_2 thirdAction;
    public final int changedFlags;

    public ComposeContentLambda(ReleaseNoticePrompt releaseNoticePrompt, lg.a_2 action, lg.a_2 action2, lg.a_2 action3, int i, int classId) {
        this.classId = classId;
        this.prompt = releaseNoticePrompt;
        this.firstAction = action;
        this.secondAction = action2;
        this.thirdAction = action3;
        this.changedFlags = i;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        switch (classId) {
            case 0:
                q0.n_2 composer = (q0.n_2) obj;
                // The low bit is always set on the captured flags before they go to f0, whatever
                // changedFlags held.
                int flags = q0.o_2.f0(changedFlags | 1);
                lg.a_2 action2 = this.secondAction;
                lg.a_2 action3 = this.thirdAction;
                ReleaseNoticeKt.NoticeScreen(prompt, firstAction, action2, action3, composer, flags);
                return vf.b0_2.a;
            default:
                q0.n_2 composer2 = (q0.n_2) obj;
                int flags2 = q0.o_2.f0(changedFlags | 1);
                lg.a_2 action5 = this.secondAction;
                lg.a_2 action6 = this.thirdAction;
                ReleaseNoticeKt.NoticeScreen(prompt, firstAction, action5, action6, composer2, flags2);
                return vf.b0_2.a;
        }
    }
}
