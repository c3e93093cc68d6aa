package theme;

import app.functions.StringHelpers;

import com.zenvaria.tv.data.repository.RepositoryHelpers;

import i1.t_2;

import io.sentry.f4;

import vf.w_2;

/**
 * Immutable set of 35 colour longs. All but backgroundDark come from ColorPalette, and several
 * fields are aliases of earlier ones.
 */
public final class ArvioColors {
    public final long accentRed;
    public final long arcticBlack;
    public final long arcticGray;
    public final long arcticWhite;
    public final long arcticWhite50;
    public final long arcticWhite70;
    public final long arcticWhite90;
    public final long backgroundCard;
    public final long backgroundDark;
    public final long backgroundElevated;
    public final long backgroundGlass;
    public final long borderGradient;
    public final long borderLight;
    public final long cyan;
    public final long cyanDark;
    public final long cyanGlow;
    public final long error;
    public final long focusGlow;
    public final long focusRing;
    public final long imdbYellow;
    public final long info;
    public final long particleCyan;
    public final long particlePink;
    public final long particlePurple;
    public final long pink;
    public final long pinkDark;
    public final long pinkGlow;
    public final long purple;
    public final long purpleDark;
    public final long purpleGlow;
    public final long success;
    public final long textPrimary;
    public final long textSecondary;
    public final long textTertiary;
    public final long warning;

    // Bit 0x8000 of the mask selects the palette's default background
    public ArvioColors(long backgroundDark, int mask) {
        this.arcticWhite = ColorPalette.arcticWhite;
        this.arcticWhite90 = ColorPalette.arcticWhite90;
        this.arcticWhite70 = ColorPalette.arcticWhite70;
        this.arcticWhite50 = ColorPalette.arcticWhite50;
        this.arcticBlack = ColorPalette.arcticBlack;
        this.arcticGray = ColorPalette.arcticGray;
        // Cyan, purple and their dark and glow variants chain off earlier fields. Each assignment
        // must stay after the fields it reads.
        this.cyan = this.arcticWhite;
        this.cyanDark = this.arcticGray;
        this.cyanGlow = ColorPalette.cyanGlow;
        // Purple ends up equal to arcticWhite through cyan.
        this.purple = this.cyan;
        this.purpleDark = this.cyanDark;
        this.purpleGlow = this.cyanGlow;
        // Pink is pureWhite, unlike purple and cyan. PinkDark and pinkGlow still follow the cyan
        // chain.
        this.pink = ColorPalette.pureWhite;
        this.pinkDark = this.purpleDark;
        this.pinkGlow = this.purpleGlow;
        // Theme passes -32769, which has every bit but 0x8000 set, so the passed background is
        // kept. Any mask with 0x8000 set ignores the argument.
        this.backgroundDark = (mask & 0x8000) != 0 ? ColorPalette.backgroundDark : backgroundDark;
        this.backgroundCard = ColorPalette.backgroundCard;
        this.backgroundElevated = ColorPalette.backgroundElevated;
        this.backgroundGlass = ColorPalette.backgroundGlass;
        this.textPrimary = ColorPalette.textPrimary;
        this.textSecondary = ColorPalette.textSecondary;
        this.textTertiary = ColorPalette.textTertiary;
        this.borderLight = ColorPalette.borderLight;
        this.borderGradient = ColorPalette.borderGradient;
        this.success = ColorPalette.success;
        this.error = ColorPalette.error;
        this.warning = ColorPalette.warning;
        this.info = ColorPalette.info;
        this.imdbYellow = ColorPalette.imdbYellow;
        this.accentRed = ColorPalette.accentRed;
        this.focusRing = ColorPalette.focusRing;
        // FocusGlow resolves to ColorPalette.cyanGlow through pinkGlow, purpleGlow and cyanGlow.
        this.focusGlow = this.pinkGlow;
        this.particleCyan = ColorPalette.particleCyan;
        this.particlePurple = ColorPalette.particlePurple;
        this.particlePink = ColorPalette.particlePink;
    }

    @Override
    public final String toString() {
        String arcticWhiteText = t_2.j(this.arcticWhite);
        String arcticWhite90Text = t_2.j(this.arcticWhite90);
        String arcticWhite70Text = t_2.j(this.arcticWhite70);
        String arcticWhite50Text = t_2.j(this.arcticWhite50);
        String arcticBlackText = t_2.j(this.arcticBlack);
        String arcticGrayText = t_2.j(this.arcticGray);
        String cyanText = t_2.j(this.cyan);
        String cyanDarkText = t_2.j(this.cyanDark);
        String cyanGlowText = t_2.j(this.cyanGlow);
        String purpleText = t_2.j(this.purple);
        String purpleDarkText = t_2.j(this.purpleDark);
        String purpleGlowText = t_2.j(this.purpleGlow);
        String pinkText = t_2.j(this.pink);
        String pinkDarkText = t_2.j(this.pinkDark);
        String pinkGlowText = t_2.j(this.pinkGlow);
        String backgroundDarkText = t_2.j(this.backgroundDark);
        String backgroundCardText = t_2.j(this.backgroundCard);
        String backgroundElevatedText = t_2.j(this.backgroundElevated);
        String backgroundGlassText = t_2.j(this.backgroundGlass);
        String textPrimaryText = t_2.j(this.textPrimary);
        String textSecondaryText = t_2.j(this.textSecondary);
        String textTertiaryText = t_2.j(this.textTertiary);
        String borderLightText = t_2.j(this.borderLight);
        String borderGradientText = t_2.j(this.borderGradient);
        String successText = t_2.j(this.success);
        String errorText = t_2.j(this.error);
        String warningText = t_2.j(this.warning);
        String infoText = t_2.j(this.info);
        String imdbYellowText = t_2.j(this.imdbYellow);
        String accentRedText = t_2.j(this.accentRed);
        String focusRingText = t_2.j(this.focusRing);
        String focusGlowText = t_2.j(this.focusGlow);
        String particleCyanText = t_2.j(this.particleCyan);
        String particlePurpleText = t_2.j(this.particlePurple);
        String particlePinkText = t_2.j(this.particlePink);
        StringBuilder append = new StringBuilder().append("ArvioColors(arcticWhite=").append(arcticWhiteText).append(", arcticWhite90=").append(arcticWhite90Text).append(", arcticWhite70=");
        // Each call appends a value, the next label, the next value and the label after that.
        // Labels always precede their values, so the chain order must match the variables.
        StringHelpers.appendStrings(append, arcticWhite70Text, ", arcticWhite50=", arcticWhite50Text, ", arcticBlack=");
        StringHelpers.appendStrings(append, arcticBlackText, ", arcticGray=", arcticGrayText, ", cyan=");
        StringHelpers.appendStrings(append, cyanText, ", cyanDark=", cyanDarkText, ", cyanGlow=");
        StringHelpers.appendStrings(append, cyanGlowText, ", purple=", purpleText, ", purpleDark=");
        StringHelpers.appendStrings(append, purpleDarkText, ", purpleGlow=", purpleGlowText, ", pink=");
        StringHelpers.appendStrings(append, pinkText, ", pinkDark=", pinkDarkText, ", pinkGlow=");
        StringHelpers.appendStrings(append, pinkGlowText, ", backgroundDark=", backgroundDarkText, ", backgroundCard=");
        StringHelpers.appendStrings(append, backgroundCardText, ", backgroundElevated=", backgroundElevatedText, ", backgroundGlass=");
        StringHelpers.appendStrings(append, backgroundGlassText, ", textPrimary=", textPrimaryText, ", textSecondary=");
        StringHelpers.appendStrings(append, textSecondaryText, ", textTertiary=", textTertiaryText, ", borderLight=");
        StringHelpers.appendStrings(append, borderLightText, ", borderGradient=", borderGradientText, ", success=");
        StringHelpers.appendStrings(append, successText, ", error=", errorText, ", warning=");
        StringHelpers.appendStrings(append, warningText, ", info=", infoText, ", imdbYellow=");
        StringHelpers.appendStrings(append, imdbYellowText, ", accentRed=", accentRedText, ", focusRing=");
        StringHelpers.appendStrings(append, focusRingText, ", focusGlow=", focusGlowText, ", particleCyan=");
        StringHelpers.appendStrings(append, particleCyanText, ", particlePurple=", particlePurpleText, ", particlePink=");
        return RepositoryHelpers.appendTwoStrings(append, particlePinkText, ")");
    }

    @Override
    public final int hashCode() {
        int stable = t_2.i;
        // Folds the first 24 fields, arcticWhite through borderGradient, with multiplier 31. The
        // same fields in the same order as equals keep equal objects hashing equal.
        int hash = f4.r(f4.r(f4.r(f4.r(f4.r(f4.r(f4.r(f4.r(f4.r(f4.r(f4.r(f4.r(f4.r(f4.r(f4.r(f4.r(f4.r(f4.r(f4.r(f4.r(f4.r(f4.r(f4.r(w_2.a(this.arcticWhite)
                * 31, 31, this.arcticWhite90), 31, this.arcticWhite70), 31, this.arcticWhite50), 31, this.arcticBlack), 31, this.arcticGray), 31, this.cyan), 31, this.cyanDark), 31, this.cyanGlow), 31, this.purple), 31, this.purpleDark), 31, this.purpleGlow), 31,
                this.pink), 31, this.pinkDark), 31, this.pinkGlow), 31, this.backgroundDark), 31, this.backgroundCard), 31, this.backgroundElevated), 31, this.backgroundGlass), 31, this.textPrimary), 31, this.textSecondary), 31, this.textTertiary), 31, this.borderLight), 31, this.borderGradient);
        // Success is added to the running hash before multiplying, continuing one fold across both
        // expressions.
        int hash2 = f4.r(f4.r(f4.r(f4.r(f4.r(f4.r(f4.r(f4.r(f4.r((w_2.a(this.success) + hash) * 31, 31, this.error), 31, this.warning), 31, this.info), 31, this.imdbYellow), 31,
                this.accentRed), 31, this.focusRing), 31, this.focusGlow), 31, this.particleCyan), 31, this.particlePurple);
        // ParticlePink is added last without a multiply, the end of the 35-field fold.
        return w_2.a(this.particlePink) + hash2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Null fails instanceof, so equals(null) returns false.
        if (!(obj instanceof ArvioColors)) {
            return false;
        }
        ArvioColors arvioColors = (ArvioColors) obj;
        // Compares all 35 fields. A field added to the class must also go into hashCode and
        // toString, or equal objects could hash or print differently.
        return t_2.d(this.arcticWhite, arvioColors.arcticWhite) && t_2.d(this.arcticWhite90, arvioColors.arcticWhite90) && t_2.d(this.arcticWhite70, arvioColors.arcticWhite70) && t_2.d(this.arcticWhite50, arvioColors.arcticWhite50) && t_2.d(this.arcticBlack, arvioColors.arcticBlack) && t_2.d(this.arcticGray, arvioColors.arcticGray) && t_2.d(this.cyan, arvioColors.cyan) && t_2.d(this.cyanDark, arvioColors.cyanDark) && t_2.d(this.cyanGlow, arvioColors.cyanGlow) && t_2.d(this.purple, arvioColors.purple) && t_2.d(this.purpleDark, arvioColors.purpleDark) && t_2.d(this.purpleGlow, arvioColors.purpleGlow) && t_2.d(this.pink, arvioColors.pink) && t_2.d(this.pinkDark, arvioColors.pinkDark) && t_2.d(this.pinkGlow, arvioColors.pinkGlow) && t_2.d(this.backgroundDark, arvioColors.backgroundDark) && t_2.d(this.backgroundCard, arvioColors.backgroundCard) && t_2.d(this.backgroundElevated, arvioColors.backgroundElevated) && t_2.d(this.backgroundGlass, arvioColors.backgroundGlass) && t_2.d(this.textPrimary, arvioColors.textPrimary) && t_2.d(this.textSecondary, arvioColors.textSecondary) && t_2.d(this.textTertiary, arvioColors.textTertiary) && t_2.d(this.borderLight, arvioColors.borderLight) && t_2.d(this.borderGradient, arvioColors.borderGradient) && t_2.d(this.success, arvioColors.success) && t_2.d(this.error, arvioColors.error) && t_2.d(this.warning, arvioColors.warning) && t_2.d(this.info, arvioColors.info) && t_2.d(this.imdbYellow, arvioColors.imdbYellow) && t_2.d(this.accentRed, arvioColors.accentRed) && t_2.d(this.focusRing, arvioColors.focusRing) && t_2.d(this.focusGlow, arvioColors.focusGlow) && t_2.d(this.particleCyan, arvioColors.particleCyan) && t_2.d(this.particlePurple, arvioColors.particlePurple) && t_2.d(this.particlePink, arvioColors.particlePink);
    }
}
