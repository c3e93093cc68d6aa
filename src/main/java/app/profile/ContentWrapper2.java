package app.profile;

import androidx.compose.ui.Modifier;
import com.zenvaria.tv.data.model.Profile;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.*;
import app.seasonal.SeasonalTheme;
import app.ui.AppUtils;
import kotlin.Unit;

/**
 * Holds every argument for one profile card and replays them into AppUtils.profileCard when
 * invoked with a composer.
 */
public final class ContentWrapper2 implements Function2 {
    public final Modifier modifier;
    public final boolean selected;
    public final boolean enabled;
    public final boolean focused;
    public final SeasonalTheme colors;
    public final Function0 onFocus;
    public final Profile item;
    public final int flags;
    public final float alpha;
    public final Function1 onClick;
    public final Function0 onDismiss;
    public final Function0 onLongClick;
    public final int index;

    /**
     * Parameter order mirrors the profileCard call, not the field declaration order.
     */
    public ContentWrapper2(Profile item, boolean enabled, boolean focused, float alpha, boolean selected, SeasonalTheme colors, int index, Modifier modifier, Function1 onClick, Function0 onLongClick, Function0 onFocus, Function0 onDismiss, int flags) {
        this.item = item;
        this.enabled = enabled;
        this.focused = focused;
        this.alpha = alpha;
        this.selected = selected;
        this.colors = colors;
        this.index = index;


        this.modifier = modifier;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.onDismiss = onDismiss;
        this.onFocus = onFocus;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        Composer composer = (Composer) composerArg;
        ((Number) changed).intValue();
        // The stored flags are passed with bit 0 forced on, so flags 4 becomes 5 before androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags.
        int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);

        // Order must match profileCard exactly. Several callbacks share a type, so a swap would
        // compile yet wire the wrong handler.
        AppUtils.profileCard(
                this.item,
                this.enabled,
                this.focused,
                this.alpha,
                this.selected,
                this.colors,
                this.index,
                this.modifier,
                this.onClick,
                this.onLongClick,
                this.onFocus,
                this.onDismiss,
                composer,
                updateChangedFlags
        );

        return Unit.INSTANCE;
    }
}
