/*
 * Keeps the state of a suspended DelegateHolder.runExclusive call: the holder, the resume label,
 * the last result and the values saved across suspension.
 */
package app.home;

/**
 * Coroutine continuation for {@link app.delegate.DelegateHolder#runExclusive}.
 */
public final class ContentRepoContinuation extends cg.c_2 {
    public final app.delegate.DelegateHolder localRepo;
    public int label;
    public Object value;

    // Spilled locals from suspend points
    public String key;
    public app.delegate.DelegateHolder remoteRepo;

    public ContentRepoContinuation(app.delegate.DelegateHolder localRepo, cg.c_2 continuationClass) {
        super(continuationClass);
        this.localRepo = localRepo;
    }

    @Override
    public final Object z(Object result) {
        this.value = result;
        // Setting the sign bit of label marks this call as a resume, and runExclusive is then
        // re-entered with null arguments and this object, which carries the saved state.
        this.label |= Integer.MIN_VALUE;
        Object contentResult = localRepo.runExclusive(null, null, this);
        return contentResult;
    }
}
