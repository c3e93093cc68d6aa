package app.livetv;

/**
 * Captures the arguments of one BrowseMenuKt.renderTree call, so invoke can repeat it unchanged.
 */
public final class ContentRenderer implements kotlin.jvm.functions.Function2 {

    public final CategoryTree repository;
    public final String title;
    public final kotlin.jvm.functions.Function1 onSelect;
    public final kotlin.jvm.functions.Function0 onDismissAction;
    public final boolean isOpen;
    public final kotlin.jvm.functions.Function0 onConfirm;
    public final String subtitle;
    public final kotlin.jvm.functions.Function1 onItemClick;
    public final androidx.compose.ui.Modifier shape;
    public final int changedFlags;

    public ContentRenderer(CategoryTree repository, String title, kotlin.jvm.functions.Function1 onSelect, kotlin.jvm.functions.Function0 onDismissAction, boolean isOpen, kotlin.jvm.functions.Function0 onConfirm, String subtitle, kotlin.jvm.functions.Function1 onItemClick, androidx.compose.ui.Modifier shape, int changedFlags) {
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
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        Integer num = (Integer) obj2;
        // Only null-checked; a null Integer throws before renderTree runs.
        num.getClass();
        // Bit 0 of changedFlags is always forced on before being passed on.
        BrowseMenuKt.renderTree(this.repository, this.title, this.onSelect, this.onDismissAction, this.isOpen, this.onConfirm, this.subtitle, this.onItemClick, this.shape, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return kotlin.Unit.INSTANCE;
    }
}
