package theme;

import app.skin.SkinDefaults;
import app.ui.DefaultValueFactory;

import app.tv.data.s_2;
import app.tv.data.u_2;

import androidx.compose.ui.graphics.Color;
import app.compose.ColorValues;

import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.*;
import androidx.compose.runtime.StaticProvidableCompositionLocal;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.*;

public abstract class Theme {
    /**
     * PrimaryTheme carries an ArvioColors. SecondaryTheme carries a Boolean, which isLightTheme
     * casts back.
     */
    public static final StaticProvidableCompositionLocal primaryTheme = new StaticProvidableCompositionLocal(new DefaultValueFactory(9));
    public static final StaticProvidableCompositionLocal secondaryTheme = new StaticProvidableCompositionLocal(new DefaultValueFactory(10));

    public static final void themedChip(boolean themeSelected, String seedColor, ComposableLambda content, Composer composer, int flags, int maskedState) {
        composer.startRestartGroup(-409647716);
        // Bit 0 of maskedState defaults themeSelected to false, and bit 1 defaults seedColor to
        // null. Defaulted parameters set their dirty bits to 6 and 48 without asking the composer.
        int defaultsStart = maskedState & 1;
        int dirty;
        if (defaultsStart != 0) {
            dirty = flags | 6;
        } else {
            dirty = (composer.changed(themeSelected) ? 4 : 2) | flags;
        }
        int defaultSeedColor = maskedState & 2;
        if (defaultSeedColor != 0) {
            dirty |= 48;
        } else {
            dirty |= composer.changed(seedColor) ? 32 : 16;
        }
        // Renders unless the masked dirty bits equal 146 and getSkipping() is true. Defaults are applied
        // only on the render path.
        if ((dirty & 147) != 146 || !composer.getSkipping()) {
            if (defaultsStart != 0) {
                themeSelected = false;
            }
            if (defaultSeedColor != 0) {
                seedColor = null;
            }
            // The mask 1022 clears bit 0 and everything above bit 9 before passing the flags on.
            renderThemedChip(themeSelected, seedColor, content, composer, dirty & 1022);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            // The restart keeps the caller's flags and maskedState, not the computed dirty bits.
            endRestartGroup.updateScope(new ChipLambda(themeSelected, seedColor, content, flags, maskedState));
        }
    }

    public static final void renderThemedChip(boolean themeSelected, String seedColor, ComposableLambda content, Composer composer, int flags) {
        composer.startRestartGroup(1841631909);
        int dirty;
        if ((flags & 6) == 0) {
            dirty = (composer.changed(themeSelected) ? 4 : 2) | flags;
        } else {
            dirty = flags;
        }
        if ((flags & 48) == 0) {
            dirty |= composer.changed(seedColor) ? 32 : 16;
        }
        if ((flags & 384) == 0) {
            dirty |= composer.changedInstance(content) ? 256 : 128;
        }
        if ((dirty & 147) == 146 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            long color;
            // Same choice as isLightTheme. Both branches must change together.
            if (themeSelected) {
                color = ColorValues.Black;
            } else {
                color = ColorPalette.backgroundDark;
            }
            Color colorScheme;
            // A null seedColor yields a null scheme, which is still provided to colorSchemeLocal.
            if (seedColor != null) {
                long parsedColor = SkinDefaults.parseNamedColor(seedColor);
                colorScheme = ColorValues.box(parsedColor);
            } else {
                colorScheme = null;
            }
            StaticProvidableCompositionLocal localColorScheme = u_2.a;
            s_2 themedColors = new s_2(ColorPalette.arcticWhite, ColorPalette.arcticBlack, ColorPalette.arcticGray, ColorPalette.arcticWhite, d8.a_2.c, ColorPalette.arcticWhite70, ColorPalette.arcticBlack, ColorPalette.arcticGray, ColorPalette.arcticWhite, ColorPalette.pureWhite, ColorPalette.arcticBlack, ColorPalette.arcticGray, ColorPalette.arcticWhite, color, ColorPalette.textPrimary, ColorPalette.backgroundCard, ColorPalette.textPrimary, ColorPalette.surface, ColorPalette.textSecondary, ColorPalette.arcticWhite, d8.a_2.d, d8.a_2.b, ColorPalette.error, ColorPalette.arcticWhite, d8.a_2.a, d8.a_2.e, ColorPalette.borderLight, d8.a_2.f, d8.a_2.g);
            // -32769 leaves bit 0x8000 clear, so the chosen color becomes backgroundDark.
            ArvioColors colors = new ArvioColors(color, -32769);
            ProvidedValue colorsValue = primaryTheme.provides(colors);
            // Must stay a Boolean. IsLightTheme casts the provided value to Boolean.
            Boolean lightTheme = themeSelected;
            androidx.compose.runtime.CompositionLocalKt.CompositionLocalProvider(new ProvidedValue[]{colorsValue, secondaryTheme.provides(lightTheme), SkinDefaults.colorSchemeLocal.provides(colorScheme)}, (kotlin.jvm.functions.Function2) androidx.compose.runtime.internal.ComposableLambdaKt.composableLambda(composer, -1609021595, true, new ThemeContentLambda(themedColors, content, 1)), composer, 48);
        }
        ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new ChipLambda(themeSelected, seedColor, content, flags));
        }
    }

    /**
     * Returns a colour, not a flag. It is Color.Black when secondaryTheme holds true, otherwise the
     * palette background.
     */
    public static final long isLightTheme(Composer composer) {
        // startReplaceGroup here and endReplaceGroup() below bracket the read. Keep them paired.
        composer.startReplaceGroup(-1938697163);
        long color;
        if (((Boolean) composer.consume(secondaryTheme)).booleanValue()) {
            color = ColorValues.Black;
        } else {
            color = ColorPalette.backgroundDark;
        }
        composer.endReplaceGroup();
        return color;
    }
}
