/*
 * Keeps the state of a suspended HeroActions.load call: the receiver, resume label, last result,
 * and the view model and second HeroActions kept across suspension.
 */
package app.home;

/**
 * Coroutine continuation for {@link HeroActions#load}.
 */
public final class RepositoryContinuation extends cg.c_2 {
    public final HeroActions localRepository;
    public int label;
    public Object value;

    // Spilled locals from suspend points
    public HomeViewModel viewModel;
    public HeroActions remoteRepository;

    public RepositoryContinuation(HeroActions localRepository, ag.d_2 continuationClass) {
        super(continuationClass);
        this.localRepository = localRepository;
    }

    @Override
    public final Object z(Object result) {
        this.value = result;
        // The sign bit marks a resume before load is re-entered with this object as its only
        // argument.
        this.label |= Integer.MIN_VALUE;
        Object contentResult = localRepository.load(this);
        return contentResult;
    }
}
