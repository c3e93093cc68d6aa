/*
 * Three shared composable bodies told apart by index, each drawing one fixed text through
 * AdvisoryTextStyled.Text. Indexes 0 and 1 draw plain labels, and any other index draws a browser
 * user-agent string tinted with textSecondary at 0.4 alpha. Each branch skips to the group end
 * when the low two bits of changed equal 2 and the composer is skipping.
 */
package app.settings;

import app.core.Unit;
import app.lambda.Function2;
import app.runtime.Composer;
import app.ui.graphics.ColorConstants;
import app.tv.data.AdvisoryTextStyled;
import theme.ColorPalette;

public final class SettingsLambda implements Function2 {
    public static final SettingsLambda DEVICE_NAME = new SettingsLambda(0);
    public static final SettingsLambda REGEX_DEFAULT = new SettingsLambda(1);
    public static final SettingsLambda USER_AGENT = new SettingsLambda(2);
    public final int index;

    /**
     * index is not range-checked: new SettingsLambda(5) would fall through to the default branch
     * and draw the user-agent text.
     */
    public SettingsLambda(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        switch (this.index) {
            case 0: {
                Composer composer = (Composer) composerArg;
                // Drawing happens unless both skip conditions hold; for example, changed 2 with
                // skipping false still draws.
                if ((((Number) changed).intValue() & 3) != 2 || !composer.getSkipping()) {
                    AdvisoryTextStyled.Text("Nome do aparelho ou perfil", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                    break;
                } else {
                    composer.skipToGroupEnd();
                    break;
                }
            }
            case 1: {
                Composer composer = (Composer) composerArg;
                if ((((Number) changed).intValue() & 3) != 2 || !composer.getSkipping()) {
                    AdvisoryTextStyled.Text("Padrão regex", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                    break;
                } else {
                    composer.skipToGroupEnd();
                    break;
                }
            }
            default: {
                Composer composer = (Composer) composerArg;
                if ((((Number) changed).intValue() & 3) != 2 || !composer.getSkipping()) {
                    AdvisoryTextStyled.Text("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36", null, ColorConstants.withAlpha(0.4f, ColorPalette.textSecondary), 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131066);
                    break;
                } else {
                    composer.skipToGroupEnd();
                    break;
                }
            }
        }
        return Unit.INSTANCE;
    }
}
