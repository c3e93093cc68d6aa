package app.profile;

import com.zenvaria.tv.data.model.Profile;

/**
 * Content lambda that forwards every stored field, in constructor order, to
 * ProfileDialogs.showEditProfileDialog.
 */
public final class MediaRowContent implements lg.f_2 {
    public final Profile item;
    public final String title;
    public final lg.d_2 onClick;
    public final int index;
    public final lg.d_2 onFocus;
    public final int columns;
    public final lg.d_2 onLongPress;
    public final boolean selected;
    public final boolean enabled;
    public final lg.d_2 onSelect;
    public final int rowIndex;
    public final lg.d_2 onDismiss;
    public final lg.a_2 onBack;
    public final lg.a_2 onPlay;
    public final lg.a_2 onInfo;
    public final lg.a_2 onNext;
    public final lg.a_2 onPrevious;

    public MediaRowContent(Profile item, String title, lg.d_2 onClick, int index, lg.d_2 onFocus, int columns, lg.d_2 onLongPress, boolean selected, boolean enabled, lg.d_2 onSelect, int rowIndex, lg.d_2 onDismiss, lg.a_2 onBack, lg.a_2 onPlay, lg.a_2 onInfo, lg.a_2 onNext, lg.a_2 onPrevious, int changed) {
        this.item = item;
        this.title = title;
        this.onClick = onClick;
        this.index = index;
        this.onFocus = onFocus;
        this.columns = columns;
        this.onLongPress = onLongPress;
        this.selected = selected;
        this.enabled = enabled;
        this.onSelect = onSelect;
        this.rowIndex = rowIndex;
        this.onDismiss = onDismiss;
        this.onBack = onBack;
        this.onPlay = onPlay;
        this.onInfo = onInfo;
        this.onNext = onNext;
        this.onPrevious = onPrevious;
    }

    @Override
    public Object n(Object composerArg, Object changedArg) {
        q0.n_2 composer = (q0.n_2) composerArg;
        ((Number) changedArg).intValue();
        // The order must match showEditProfileDialog's parameters. Several neighbouring lg.d_2 and
        // lg.a_2 parameters share a type, so a swap still compiles.
        ProfileDialogs.showEditProfileDialog(this.item, this.title, this.onClick, this.index, this.onFocus, this.columns, this.onLongPress, this.selected, this.enabled, this.onSelect, this.rowIndex, this.onDismiss, this.onBack, this.onPlay, this.onInfo, this.onNext, this.onPrevious, composer, q0.o_2.f0(1));
        return vf.b0_2.a;
    }
}
