/*
 * Two shared composable lambdas picked by `variant`, each drawn through the Compose
 * restart-and-skip protocol. Variant 0 draws a clear icon button labelled "Limpar busca" at size
 * 20 in the secondary text colour. Any other variant draws the search string resource as
 * body-style text in the same colour.
 */
package app.discover;

import material.IconButton;
import ui.ModifierCompanion;
import runtime.Composer;
import functions.Function2;
import theme.ColorPalette;
import theme.Typography;
import app.tv.data.AdvisoryTextStyled;
import com.zenvaria.tv.data.repository.StringResources;
import com.primehub.tv.R;
import core.Unit;

public final class SearchBarComposables implements Function2 {

    /**
     * Single shared instance for the clear button; `SearchTransitionSpecs` wraps it.
     */
    public static final SearchBarComposables clearButtonLambda = new SearchBarComposables(0);

    public static final SearchBarComposables searchIconLambda = new SearchBarComposables(1);

    /**
     * Selects the branch in `invoke`: 0 is the clear button, and any other value is the search
     * label.
     */
    public final int variant;

    public SearchBarComposables(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                int changed = ((Number) obj2).intValue();
                // `(changed & 3) == 2` means no inputs changed. The body is skipped only when that
                // holds and the composer reports it may skip; otherwise it is redrawn.
                if ((changed & 3) != 2 || !composer.getSkipping()) {
                    IconButton.IconButtonContent(io.sentry.config.a_2.s(), "Limpar busca", androidx.compose.foundation.layout.d_2.k(ModifierCompanion.INSTANCE, 20), ColorPalette.textSecondary, composer, 432, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                // Any variant other than 0 takes this branch, so variant 1 draws the label.
                Composer composer2 = (Composer) obj;
                int changed2 = ((Number) obj2).intValue();
                if ((changed2 & 3) != 2 || !composer2.getSkipping()) {
                    AdvisoryTextStyled.Text(StringResources.getString(R.string.search, composer2), null, ColorPalette.textSecondary, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, Typography.body, composer2, 0, 0, 65530);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
