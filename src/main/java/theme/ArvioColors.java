package theme;


import com.zenvaria.tv.data.repository.RepositoryHelpers;

import androidx.compose.ui.graphics.Color;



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
        String arcticWhiteText = Color.j(this.arcticWhite);
        String arcticWhite90Text = Color.j(this.arcticWhite90);
        String arcticWhite70Text = Color.j(this.arcticWhite70);
        String arcticWhite50Text = Color.j(this.arcticWhite50);
        String arcticBlackText = Color.j(this.arcticBlack);
        String arcticGrayText = Color.j(this.arcticGray);
        String cyanText = Color.j(this.cyan);
        String cyanDarkText = Color.j(this.cyanDark);
        String cyanGlowText = Color.j(this.cyanGlow);
        String purpleText = Color.j(this.purple);
        String purpleDarkText = Color.j(this.purpleDark);
        String purpleGlowText = Color.j(this.purpleGlow);
        String pinkText = Color.j(this.pink);
        String pinkDarkText = Color.j(this.pinkDark);
        String pinkGlowText = Color.j(this.pinkGlow);
        String backgroundDarkText = Color.j(this.backgroundDark);
        String backgroundCardText = Color.j(this.backgroundCard);
        String backgroundElevatedText = Color.j(this.backgroundElevated);
        String backgroundGlassText = Color.j(this.backgroundGlass);
        String textPrimaryText = Color.j(this.textPrimary);
        String textSecondaryText = Color.j(this.textSecondary);
        String textTertiaryText = Color.j(this.textTertiary);
        String borderLightText = Color.j(this.borderLight);
        String borderGradientText = Color.j(this.borderGradient);
        String successText = Color.j(this.success);
        String errorText = Color.j(this.error);
        String warningText = Color.j(this.warning);
        String infoText = Color.j(this.info);
        String imdbYellowText = Color.j(this.imdbYellow);
        String accentRedText = Color.j(this.accentRed);
        String focusRingText = Color.j(this.focusRing);
        String focusGlowText = Color.j(this.focusGlow);
        String particleCyanText = Color.j(this.particleCyan);
        String particlePurpleText = Color.j(this.particlePurple);
        String particlePinkText = Color.j(this.particlePink);
        StringBuilder append = new StringBuilder().append("ArvioColors(arcticWhite=").append(arcticWhiteText).append(", arcticWhite90=").append(arcticWhite90Text).append(", arcticWhite70=");
        // Each call appends a value, the next label, the next value and the label after that.
        // Labels always precede their values, so the chain order must match the variables.
        append.append(arcticWhite70Text).append(", arcticWhite50=").append(arcticWhite50Text).append(", arcticBlack=");
        append.append(arcticBlackText).append(", arcticGray=").append(arcticGrayText).append(", cyan=");
        append.append(cyanText).append(", cyanDark=").append(cyanDarkText).append(", cyanGlow=");
        append.append(cyanGlowText).append(", purple=").append(purpleText).append(", purpleDark=");
        append.append(purpleDarkText).append(", purpleGlow=").append(purpleGlowText).append(", pink=");
        append.append(pinkText).append(", pinkDark=").append(pinkDarkText).append(", pinkGlow=");
        append.append(pinkGlowText).append(", backgroundDark=").append(backgroundDarkText).append(", backgroundCard=");
        append.append(backgroundCardText).append(", backgroundElevated=").append(backgroundElevatedText).append(", backgroundGlass=");
        append.append(backgroundGlassText).append(", textPrimary=").append(textPrimaryText).append(", textSecondary=");
        append.append(textSecondaryText).append(", textTertiary=").append(textTertiaryText).append(", borderLight=");
        append.append(borderLightText).append(", borderGradient=").append(borderGradientText).append(", success=");
        append.append(successText).append(", error=").append(errorText).append(", warning=");
        append.append(warningText).append(", info=").append(infoText).append(", imdbYellow=");
        append.append(imdbYellowText).append(", accentRed=").append(accentRedText).append(", focusRing=");
        append.append(focusRingText).append(", focusGlow=").append(focusGlowText).append(", particleCyan=");
        append.append(particleCyanText).append(", particlePurple=").append(particlePurpleText).append(", particlePink=");
        return RepositoryHelpers.appendTwoStrings(append, particlePinkText, ")");
    }

    @Override
    public final int hashCode() {
        int stable = Color.i;
        // Folds the first 24 fields, arcticWhite through borderGradient, with multiplier 31. The
        // same fields in the same order as equals keep equal objects hashing equal.
        int hash = (((((((((((((((((((((((Long.hashCode(this.arcticWhite)
                * 31 + Long.hashCode(this.arcticWhite90)) * 31 + Long.hashCode(this.arcticWhite70)) * 31 + Long.hashCode(this.arcticWhite50)) * 31 + Long.hashCode(this.arcticBlack)) * 31 + Long.hashCode(this.arcticGray)) * 31 + Long.hashCode(this.cyan)) * 31 + Long.hashCode(this.cyanDark)) * 31 + Long.hashCode(this.cyanGlow)) * 31 + Long.hashCode(this.purple)) * 31 + Long.hashCode(this.purpleDark)) * 31 + Long.hashCode(this.purpleGlow)) * 31 +
                Long.hashCode(this.pink)) * 31 + Long.hashCode(this.pinkDark)) * 31 + Long.hashCode(this.pinkGlow)) * 31 + Long.hashCode(this.backgroundDark)) * 31 + Long.hashCode(this.backgroundCard)) * 31 + Long.hashCode(this.backgroundElevated)) * 31 + Long.hashCode(this.backgroundGlass)) * 31 + Long.hashCode(this.textPrimary)) * 31 + Long.hashCode(this.textSecondary)) * 31 + Long.hashCode(this.textTertiary)) * 31 + Long.hashCode(this.borderLight)) * 31 + Long.hashCode(this.borderGradient)) * 31;
        // Success is added to the running hash before multiplying, continuing one fold across both
        // expressions.
        int hash2 = ((((((((((Long.hashCode(this.success) + hash) * 31 + Long.hashCode(this.error)) * 31 + Long.hashCode(this.warning)) * 31 + Long.hashCode(this.info)) * 31 + Long.hashCode(this.imdbYellow)) * 31 +
                Long.hashCode(this.accentRed)) * 31 + Long.hashCode(this.focusRing)) * 31 + Long.hashCode(this.focusGlow)) * 31 + Long.hashCode(this.particleCyan)) * 31 + Long.hashCode(this.particlePurple)) * 31;
        // ParticlePink is added last without a multiply, the end of the 35-field fold.
        return Long.hashCode(this.particlePink) + hash2;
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
        return Color.d(this.arcticWhite, arvioColors.arcticWhite) && Color.d(this.arcticWhite90, arvioColors.arcticWhite90) && Color.d(this.arcticWhite70, arvioColors.arcticWhite70) && Color.d(this.arcticWhite50, arvioColors.arcticWhite50) && Color.d(this.arcticBlack, arvioColors.arcticBlack) && Color.d(this.arcticGray, arvioColors.arcticGray) && Color.d(this.cyan, arvioColors.cyan) && Color.d(this.cyanDark, arvioColors.cyanDark) && Color.d(this.cyanGlow, arvioColors.cyanGlow) && Color.d(this.purple, arvioColors.purple) && Color.d(this.purpleDark, arvioColors.purpleDark) && Color.d(this.purpleGlow, arvioColors.purpleGlow) && Color.d(this.pink, arvioColors.pink) && Color.d(this.pinkDark, arvioColors.pinkDark) && Color.d(this.pinkGlow, arvioColors.pinkGlow) && Color.d(this.backgroundDark, arvioColors.backgroundDark) && Color.d(this.backgroundCard, arvioColors.backgroundCard) && Color.d(this.backgroundElevated, arvioColors.backgroundElevated) && Color.d(this.backgroundGlass, arvioColors.backgroundGlass) && Color.d(this.textPrimary, arvioColors.textPrimary) && Color.d(this.textSecondary, arvioColors.textSecondary) && Color.d(this.textTertiary, arvioColors.textTertiary) && Color.d(this.borderLight, arvioColors.borderLight) && Color.d(this.borderGradient, arvioColors.borderGradient) && Color.d(this.success, arvioColors.success) && Color.d(this.error, arvioColors.error) && Color.d(this.warning, arvioColors.warning) && Color.d(this.info, arvioColors.info) && Color.d(this.imdbYellow, arvioColors.imdbYellow) && Color.d(this.accentRed, arvioColors.accentRed) && Color.d(this.focusRing, arvioColors.focusRing) && Color.d(this.focusGlow, arvioColors.focusGlow) && Color.d(this.particleCyan, arvioColors.particleCyan) && Color.d(this.particlePurple, arvioColors.particlePurple) && Color.d(this.particlePink, arvioColors.particlePink);
    }
}
