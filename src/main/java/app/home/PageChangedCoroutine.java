package app.home;

/**
 * Returns true when the incoming page differs from $targetPage. For example, with target 3, page 3
 * gives false and page 2 gives true.
 */
public final class PageChangedCoroutine extends cg.i_2 implements lg.f_2 {
    public int I$0;
    public final int $targetPage;

    public PageChangedCoroutine(final int n, final ag.d_2 continuation) {
        super(2, continuation);
        this.$targetPage = n;
    }

    @Override
    public final Object n(final Object p0, final Object p1) {
        int intValue = ((Number) p0).intValue();
        return ((PageChangedCoroutine) v((ag.d_2) p1, intValue)).z(vf.b0_2.a);
    }

    @Override
    public final ag.d_2 v(final ag.d_2 continuation, final Object page) {
        final PageChangedCoroutine pageChangedCoroutine = new PageChangedCoroutine(this.$targetPage, continuation);
        // The page is stored in I$0 here, because z reads it from the field rather than from its
        // own argument.
        pageChangedCoroutine.I$0 = ((Number) page).intValue();
        return pageChangedCoroutine;
    }

    @Override
    public final Object z(final Object object) {
        final bg.a_2 coroutine_SUSPENDED = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(object);
        return Boolean.valueOf(this.I$0 != this.$targetPage);
    }
}
