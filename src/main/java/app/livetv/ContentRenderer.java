/*
 * Recomposition callback that redraws a category tree. It passes its captured values, unchanged
 * and in constructor order, to BrowseMenuKt.renderTree together with the composer it receives.
 */
package app.livetv;

public final class ContentRenderer implements lg.f_2 {

    public final CategoryTree repository;
    public final String title;
    public final lg.d_2 onSelect;
    public final lg.a_2 onDismissAction;
    public final boolean isOpen;
    public final lg.a_2 onConfirm;
    public final String subtitle;
    public final lg.d_2 onItemClick;
    public final c1.l_2 shape;
    public final int changedFlags;

    public ContentRenderer(CategoryTree repository, String title, lg.d_2 onSelect, lg.a_2 onDismissAction, boolean isOpen, lg.a_2 onConfirm, String subtitle, lg.d_2 onItemClick, c1.l_2 shape, int changedFlags) {
        this.repository = repository;
        this.title = title;
        this.onSelect = onSelect;
        this.onDismissAction = onDismissAction;
        this.isOpen = isOpen;
        this.onConfirm = onConfirm;
        this.subtitle = subtitle;
        this.onItemClick = onItemClick;
        this.shape = shape;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        q0.n_2 composer = (q0.n_2) obj;
        Integer num = (Integer) obj2;
        // getClass on the boxed argument throws NullPointerException when it is null; its value is
        // not otherwise used.
        num.getClass();
        // The stored changedFlags is OR-ed with 1 before it goes through q0.o_2.f0, so the value
        // handed to f0 always has its low bit set.
        BrowseMenuKt.renderTree(this.repository, this.title, this.onSelect, this.onDismissAction, this.isOpen, this.onConfirm, this.subtitle, this.onItemClick, this.shape, composer, q0.o_2.f0(this.changedFlags | 1));
        return vf.b0_2.a;
    }
}
