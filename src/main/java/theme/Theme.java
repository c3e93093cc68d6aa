/*
 * Wraps chip content in the app's theme. themedChip fills in default arguments from a bit mask and
 * forwards to renderThemedChip. That function picks a background color, builds an ArvioColors and
 * an s_2 color set, and provides them to content together with the selected flag and an optional
 * parsed seed color. Both functions register a ChipLambda so the same call can be replayed.
 * isLightTheme reads the flag back from secondaryTheme and returns the matching background color.
 */
package theme;

import app.skin.SkinDefaults;
import app.ui.DefaultValueFactory;

import app.tv.data.s_2;
import app.tv.data.u_2;

import i1.t_2;

import q0.i1_2;
import q0.j1_2;
import q0.n_2;
import q0.o_2;
import q0.s2_2;

import y0.d_2;
import y0.i_2;

public abstract class Theme {
    public static final s2_2 primaryTheme = new s2_2(new DefaultValueFactory(9));
    public static final s2_2 secondaryTheme = new s2_2(new DefaultValueFactory(10));

    public static final void themedChip(boolean themeSelected, String seedColor, d_2 content, n_2 composer, int flags, int maskedState) {
        composer.a0(-409647716);
        // Bit 1 of maskedState marks themeSelected as omitted and bit 2 marks seedColor as
        // omitted. An omitted argument gets false or null, and its dirty bits are set to the fixed
        // values 6 or 48.
        int defaultsStart = maskedState & 1;
        int dirty;
        if (defaultsStart != 0) {
            dirty = flags | 6;
        } else {
            dirty = (composer.g(themeSelected) ? 4 : 2) | flags;
        }
        int defaultSeedColor = maskedState & 2;
        if (defaultSeedColor != 0) {
            dirty |= 48;
        } else {
            dirty |= composer.f(seedColor) ? 32 : 16;
        }
        // Example: flags 0 and maskedState 3 give dirty = 6 | 48 = 54. 54 & 147 is 18, not 146, so
        // rendering runs, and renderThemedChip receives 54 & 1022 = 54, with bit 0 cleared by the
        // 1022 mask.
        if ((dirty & 147) != 146 || !composer.G()) {
            if (defaultsStart != 0) {
                themeSelected = false;
            }
            if (defaultSeedColor != 0) {
                seedColor = null;
            }
            renderThemedChip(themeSelected, seedColor, content, composer, dirty & 1022);
        } else {
            composer.T();
        }
        j1_2 endRestartGroup = composer.v();
        if (endRestartGroup != null) {
            // The values captured here are the ones after defaults are applied, meaning false and
            // null when their mask bits were set. maskedState is stored for the replay.
            endRestartGroup.d = new ChipLambda(themeSelected, seedColor, content, flags, maskedState);
        }
    }

    public static final void renderThemedChip(boolean themeSelected, String seedColor, d_2 content, n_2 composer, int flags) {
        composer.a0(1841631909);
        int dirty;
        // When the caller has already set bits in 6, 48 or 384, those bits stand for that
        // argument. Otherwise composer.g, f or h is called, and its result records 4, 32 or 256 on
        // one outcome and 2, 16 or 128 on the other.
        if ((flags & 6) == 0) {
            dirty = (composer.g(themeSelected) ? 4 : 2) | flags;
        } else {
            dirty = flags;
        }
        if ((flags & 48) == 0) {
            dirty |= composer.f(seedColor) ? 32 : 16;
        }
        if ((flags & 384) == 0) {
            dirty |= composer.h(content) ? 256 : 128;
        }
        // Masking with 147 keeps bits 1, 2, 16 and 128. The result equals 146 only when 2, 16 and
        // 128 are all set and bit 0 is clear, and only then is composer.G consulted.
        if ((dirty & 147) == 146 && composer.G()) {
            composer.T();
        } else {
            long color;
            if (themeSelected) {
                color = t_2.b;
            } else {
                color = ColorPalette.backgroundDark;
            }
            t_2 colorScheme;
            if (seedColor != null) {
                long parsedColor = SkinDefaults.parseNamedColor(seedColor);
                colorScheme = new t_2(parsedColor);
            } else {
                colorScheme = null;
            }
            s2_2 localColorScheme = u_2.a;
            s_2 themedColors = new s_2(ColorPalette.arcticWhite, ColorPalette.arcticBlack, ColorPalette.arcticGray, ColorPalette.arcticWhite, d8.a_2.c, ColorPalette.arcticWhite70, ColorPalette.arcticBlack, ColorPalette.arcticGray, ColorPalette.arcticWhite, ColorPalette.pureWhite, ColorPalette.arcticBlack, ColorPalette.arcticGray, ColorPalette.arcticWhite, color, ColorPalette.textPrimary, ColorPalette.backgroundCard, ColorPalette.textPrimary, ColorPalette.surface, ColorPalette.textSecondary, ColorPalette.arcticWhite, d8.a_2.d, d8.a_2.b, ColorPalette.error, ColorPalette.arcticWhite, d8.a_2.a, d8.a_2.e, ColorPalette.borderLight, d8.a_2.f, d8.a_2.g);
            // -32769 leaves bit 0x8000 clear, so the chosen color becomes the backgroundDark field
            // of the ArvioColors.
            ArvioColors colors = new ArvioColors(color, -32769);
            i1_2 colorsValue = primaryTheme.a(colors);
            Boolean lightTheme = themeSelected;
            // The three provided values are the ArvioColors, the boxed selected flag and the
            // optional seed scheme. content runs inside a kind 1 ThemeContentLambda.
            o_2.b(new i1_2[]{colorsValue, secondaryTheme.a(lightTheme), SkinDefaults.colorSchemeLocal.a(colorScheme)}, i_2.b(composer, -1609021595, new ThemeContentLambda(themedColors, content, 1)), composer, 48);
        }
        j1_2 endRestartGroup = composer.v();
        if (endRestartGroup != null) {
            endRestartGroup.d = new ChipLambda(themeSelected, seedColor, content, flags);
        }
    }

    public static final long isLightTheme(n_2 composer) {
        composer.Z(-1938697163);
        long color;
        // The result is the same background choice that renderThemedChip makes: t_2.b when the
        // flag provided through secondaryTheme is true, otherwise the palette backgroundDark.
        if (((Boolean) composer.k(secondaryTheme)).booleanValue()) {
            color = t_2.b;
        } else {
            color = ColorPalette.backgroundDark;
        }
        composer.r(false);
        return color;
    }
}
