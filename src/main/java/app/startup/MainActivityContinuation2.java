package app.startup;

import com.zenvaria.tv.MainActivity;

public final class MainActivityContinuation2 extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public kotlinx.coroutines.flow.MutableStateFlow job;
    public Object value;

    public MainActivityContinuation2(MainActivity owner, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    /**
     * Here the resumed value goes into value, not result. The label's sign bit is set before
     * re-entering checkProfilesManifest.
     */
    @Override
    public final Object invokeSuspend(Object p) {
        this.value = p;
        this.label |= Integer.MIN_VALUE;
        return MainActivity.checkProfilesManifest(this.owner, this);
    }

    public final MainActivity owner;

}
