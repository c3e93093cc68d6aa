/*
 * Holds the suspended state of ObserveSettingCoroutine.observe: z stores the resumed value in
 * result, sets the sign bit of labelState, and re-enters observe on repo with a null first
 * argument and this object.
 */
package app.settings;

public final class RepositoryContinuation extends cg.c_2 {
    public ObserveSettingCoroutine repository;
    public Object result;
    public int labelState;
    public final ObserveSettingCoroutine repo;

    public RepositoryContinuation(final ObserveSettingCoroutine repo, final ag.d_2 completion) {
        super(completion);
        this.repo = repo;
    }

    @Override
    public final Object z(final Object result) {
        this.result = result;
        this.labelState |= Integer.MIN_VALUE;
        return this.repo.observe(null, this);
    }
}
