/*
 * Stores a release-notice content value and three Function0 callbacks and, when invoked with a
 * Composer, renders ReleaseNoticeKt.NoticeScreen with them. The two switch branches are identical,
 * so classId does not affect the result, and the second invoke argument is not read.
 */
package app.details;

public final class ComposeContentLambda implements kotlin.jvm.functions.Function2 {
    public final int classId;
    public final ReleaseNoticeContent prompt;
    public final kotlin.jvm.functions.Function0 firstAction;
    public final kotlin.jvm.functions.Function0 secondAction;
    public final kotlin.jvm.functions.Function0 thirdAction;
    /**
     * Never modified: each invoke derives a new flags value from it, so repeated calls all start
     * from the same captured number.
     */
    public final int changedFlags;

    public ComposeContentLambda(ReleaseNoticeContent releaseNoticePrompt, kotlin.jvm.functions.Function0 firstAction, kotlin.jvm.functions.Function0 secondAction, kotlin.jvm.functions.Function0 thirdAction, int changedFlags, int classId) {
        this.classId = classId;
        this.prompt = releaseNoticePrompt;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.thirdAction = thirdAction;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (classId) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                // The low bit is always set on the captured flags before they go to updateChangedFlags, whatever
                // changedFlags held.
                int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                kotlin.jvm.functions.Function0 action2 = this.secondAction;
                kotlin.jvm.functions.Function0 action3 = this.thirdAction;
                // The three callbacks keep the order they were given to the constructor: first,
                // second, third.
                ReleaseNoticeKt.NoticeScreen(prompt, firstAction, action2, action3, composer, flags);
                return kotlin.Unit.INSTANCE;
            default:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
                // For example, changedFlags 6 becomes 6 | 1 = 7 before updateChangedFlags, and 7
                // stays 7.
                int flags2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                kotlin.jvm.functions.Function0 action5 = this.secondAction;
                kotlin.jvm.functions.Function0 action6 = this.thirdAction;
                ReleaseNoticeKt.NoticeScreen(prompt, firstAction, action5, action6, composer2, flags2);
                return kotlin.Unit.INSTANCE;
        }
    }
}
