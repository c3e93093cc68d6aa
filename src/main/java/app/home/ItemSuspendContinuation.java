/*
 * Carries calls back into HeroActions.onItemSelected: z stores the incoming value, sets the top
 * bit of label, and calls onItemSelected with a null item and this object.
 */
package app.home;

public final class ItemSuspendContinuation extends cg.c_2 {
    public final HeroActions heroActions;
    public Object result;
    public int label;
    public HeroActions owner;

    public ItemSuspendContinuation(HeroActions heroActions, ag.d_2 completion) {
        super(completion);
        this.heroActions = heroActions;
    }

    @Override
    public final Object z(Object ignored) {
        this.result = ignored;
        this.label |= Integer.MIN_VALUE;
        return this.heroActions.onItemSelected(null, this);
    }
}
