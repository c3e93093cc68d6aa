/*
 * Tests whether a page number differs from a captured target page. invoke takes the page as its
 * first argument, and create stores it in I$0 on a fresh instance. invokeSuspend returns true when
 * that page is not the target.
 */
package app.home;

public final class PageChangedCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public int I$0;
    public final int $targetPage;

    public PageChangedCoroutine(final int n, final kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$targetPage = n;
    }

    @Override
    public final Object invoke(final Object p0, final Object p1) {
        // The first argument must be a Number; it is narrowed to int before create sees it.
        int intValue = ((Number) p0).intValue();
        return ((PageChangedCoroutine) create(intValue, (kotlin.coroutines.Continuation) p1)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(final Object page, final kotlin.coroutines.Continuation continuation) {
        final PageChangedCoroutine pageChangedCoroutine = new PageChangedCoroutine(this.$targetPage, continuation);
        // The page is stored in I$0 here, because invokeSuspend reads it from the field rather than from its
        // own argument.
        pageChangedCoroutine.I$0 = ((Number) page).intValue();
        return pageChangedCoroutine;
    }

    @Override
    public final Object invokeSuspend(final Object object) {
        final kotlin.coroutines.intrinsics.CoroutineSingletons coroutine_SUSPENDED = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(object);
        // For target 3, page 3 gives false and page 4 gives true.
        return Boolean.valueOf(this.I$0 != this.$targetPage);
    }
}
