/*
 * Holds one resolved set of 35 theme colors as packed long values and gives it value semantics.
 * The constructor fills almost every field from ColorPalette statics, several of them by copying a
 * field set a few lines earlier, and only backgroundDark depends on its arguments. toString,
 * hashCode and equals each walk the fields in the same fixed order, from arcticWhite to
 * particlePink, so a new field has to be added to the constructor and to all three to keep them in
 * step. Theme.renderThemedChip builds a fresh instance on each render pass and provides it through
 * primaryTheme.
 */
package theme;


import com.zenvaria.tv.data.repository.RepositoryHelpers;

import androidx.compose.ui.graphics.Color;
import app.compose.ColorValues;



public final class ArvioColors {
    /**
     * Each field is a color in the packed long form that ColorPalette produces through
     * ColorKt.Color or ColorValues.copy. The fields are public and final, so an instance cannot
     * change after construction.
     */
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
        // The arctic group is copied straight from the palette and is the source for the aliases
        // below. These lines must stay ahead of the lines that read them.
        this.arcticWhite = ColorPalette.arcticWhite;
        this.arcticWhite90 = ColorPalette.arcticWhite90;
        this.arcticWhite70 = ColorPalette.arcticWhite70;
        this.arcticWhite50 = ColorPalette.arcticWhite50;
        this.arcticBlack = ColorPalette.arcticBlack;
        this.arcticGray = ColorPalette.arcticGray;
        // cyan and cyanDark reuse arcticWhite and arcticGray, so the cyan names carry no hue of
        // their own here.
        this.cyan = this.arcticWhite;
        this.cyanDark = this.arcticGray;
        this.cyanGlow = ColorPalette.cyanGlow;
        // The purple trio copies the cyan trio, and pinkDark and pinkGlow then copy purple. As a
        // result all three dark fields equal arcticGray and all three glow fields equal
        // ColorPalette.cyanGlow.
        this.purple = this.cyan;
        this.purpleDark = this.cyanDark;
        this.purpleGlow = this.cyanGlow;
        // pink alone breaks the chain and takes ColorPalette.pureWhite instead of the purple
        // value.
        this.pink = ColorPalette.pureWhite;
        this.pinkDark = this.purpleDark;
        this.pinkGlow = this.purpleGlow;
        // Example: Theme passes -32769, which has every bit set except 0x8000. The test is
        // therefore false and the caller's color is kept. A mask with 0x8000 set ignores the
        // argument.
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
        // focusGlow follows pinkGlow, so it also ends up equal to ColorPalette.cyanGlow.
        this.focusGlow = this.pinkGlow;
        this.particleCyan = ColorPalette.particleCyan;
        this.particlePurple = ColorPalette.particlePurple;
        this.particlePink = ColorPalette.particlePink;
    }

    @Override
    public final String toString() {
        // Every color is formatted through ColorValues.toString before any appending, in the same
        // order that the fields are printed.
        String arcticWhiteText = ColorValues.toString(this.arcticWhite);
        String arcticWhite90Text = ColorValues.toString(this.arcticWhite90);
        String arcticWhite70Text = ColorValues.toString(this.arcticWhite70);
        String arcticWhite50Text = ColorValues.toString(this.arcticWhite50);
        String arcticBlackText = ColorValues.toString(this.arcticBlack);
        String arcticGrayText = ColorValues.toString(this.arcticGray);
        String cyanText = ColorValues.toString(this.cyan);
        String cyanDarkText = ColorValues.toString(this.cyanDark);
        String cyanGlowText = ColorValues.toString(this.cyanGlow);
        String purpleText = ColorValues.toString(this.purple);
        String purpleDarkText = ColorValues.toString(this.purpleDark);
        String purpleGlowText = ColorValues.toString(this.purpleGlow);
        String pinkText = ColorValues.toString(this.pink);
        String pinkDarkText = ColorValues.toString(this.pinkDark);
        String pinkGlowText = ColorValues.toString(this.pinkGlow);
        String backgroundDarkText = ColorValues.toString(this.backgroundDark);
        String backgroundCardText = ColorValues.toString(this.backgroundCard);
        String backgroundElevatedText = ColorValues.toString(this.backgroundElevated);
        String backgroundGlassText = ColorValues.toString(this.backgroundGlass);
        String textPrimaryText = ColorValues.toString(this.textPrimary);
        String textSecondaryText = ColorValues.toString(this.textSecondary);
        String textTertiaryText = ColorValues.toString(this.textTertiary);
        String borderLightText = ColorValues.toString(this.borderLight);
        String borderGradientText = ColorValues.toString(this.borderGradient);
        String successText = ColorValues.toString(this.success);
        String errorText = ColorValues.toString(this.error);
        String warningText = ColorValues.toString(this.warning);
        String infoText = ColorValues.toString(this.info);
        String imdbYellowText = ColorValues.toString(this.imdbYellow);
        String accentRedText = ColorValues.toString(this.accentRed);
        String focusRingText = ColorValues.toString(this.focusRing);
        String focusGlowText = ColorValues.toString(this.focusGlow);
        String particleCyanText = ColorValues.toString(this.particleCyan);
        String particlePurpleText = ColorValues.toString(this.particlePurple);
        String particlePinkText = ColorValues.toString(this.particlePink);
        // The result has the form ArvioColors(arcticWhite=..., arcticWhite90=..., ...). Each field
        // name is followed by its formatted value, and the pairs are joined by a comma and a
        // space.
        StringBuilder append = new StringBuilder().append("ArvioColors(arcticWhite=").append(arcticWhiteText).append(", arcticWhite90=").append(arcticWhite90Text).append(", arcticWhite70=");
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
        // The last value and the closing parenthesis are handed to
        // RepositoryHelpers.appendTwoStrings, and its result is the returned string.
        return RepositoryHelpers.appendTwoStrings(append, particlePinkText, ")");
    }

    @Override
    public final int hashCode() {
        // This is a 31-multiplier fold. It starts from Long.hashCode of arcticWhite; for each
        // later field it multiplies the running int by 31 and adds that field's Long.hashCode, and
        // int overflow simply wraps. With only two fields a and b the result would be
        // Long.hashCode(a) * 31 + Long.hashCode(b).
        int hash = (((((((((((((((((((((((Long.hashCode(this.arcticWhite)
                * 31 + Long.hashCode(this.arcticWhite90)) * 31 + Long.hashCode(this.arcticWhite70)) * 31 + Long.hashCode(this.arcticWhite50)) * 31 + Long.hashCode(this.arcticBlack)) * 31 + Long.hashCode(this.arcticGray)) * 31 + Long.hashCode(this.cyan)) * 31 + Long.hashCode(this.cyanDark)) * 31 + Long.hashCode(this.cyanGlow)) * 31 + Long.hashCode(this.purple)) * 31 + Long.hashCode(this.purpleDark)) * 31 + Long.hashCode(this.purpleGlow)) * 31 +
                Long.hashCode(this.pink)) * 31 + Long.hashCode(this.pinkDark)) * 31 + Long.hashCode(this.pinkGlow)) * 31 + Long.hashCode(this.backgroundDark)) * 31 + Long.hashCode(this.backgroundCard)) * 31 + Long.hashCode(this.backgroundElevated)) * 31 + Long.hashCode(this.backgroundGlass)) * 31 + Long.hashCode(this.textPrimary)) * 31 + Long.hashCode(this.textSecondary)) * 31 + Long.hashCode(this.textTertiary)) * 31 + Long.hashCode(this.borderLight)) * 31 + Long.hashCode(this.borderGradient)) * 31;
        // The fold is split across two expressions. hash already ends with * 31, so adding the
        // hash of success continues the same sequence rather than starting a new one.
        int hash2 = ((((((((((Long.hashCode(this.success) + hash) * 31 + Long.hashCode(this.error)) * 31 + Long.hashCode(this.warning)) * 31 + Long.hashCode(this.info)) * 31 + Long.hashCode(this.imdbYellow)) * 31 +
                Long.hashCode(this.accentRed)) * 31 + Long.hashCode(this.focusRing)) * 31 + Long.hashCode(this.focusGlow)) * 31 + Long.hashCode(this.particleCyan)) * 31 + Long.hashCode(this.particlePurple)) * 31;
        // particlePink is added without a further multiply, which closes the fold on the 35th
        // field.
        return Long.hashCode(this.particlePink) + hash2;
    }

    @Override
    public final boolean equals(Object obj) {
        // Identity returns true before any field is compared.
        if (this == obj) {
            return true;
        }
        // instanceof rejects null and every other type. Because the class is final, no subclass
        // can make the comparison one-sided.
        if (!(obj instanceof ArvioColors)) {
            return false;
        }
        ArvioColors arvioColors = (ArvioColors) obj;
        // Compares all 35 fields pairwise through ColorValues.equals, in the same order as
        // toString, and stops at the first mismatch.
        return ColorValues.equals(this.arcticWhite, arvioColors.arcticWhite) && ColorValues.equals(this.arcticWhite90, arvioColors.arcticWhite90) && ColorValues.equals(this.arcticWhite70, arvioColors.arcticWhite70) && ColorValues.equals(this.arcticWhite50, arvioColors.arcticWhite50) && ColorValues.equals(this.arcticBlack, arvioColors.arcticBlack) && ColorValues.equals(this.arcticGray, arvioColors.arcticGray) && ColorValues.equals(this.cyan, arvioColors.cyan) && ColorValues.equals(this.cyanDark, arvioColors.cyanDark) && ColorValues.equals(this.cyanGlow, arvioColors.cyanGlow) && ColorValues.equals(this.purple, arvioColors.purple) && ColorValues.equals(this.purpleDark, arvioColors.purpleDark) && ColorValues.equals(this.purpleGlow, arvioColors.purpleGlow) && ColorValues.equals(this.pink, arvioColors.pink) && ColorValues.equals(this.pinkDark, arvioColors.pinkDark) && ColorValues.equals(this.pinkGlow, arvioColors.pinkGlow) && ColorValues.equals(this.backgroundDark, arvioColors.backgroundDark) && ColorValues.equals(this.backgroundCard, arvioColors.backgroundCard) && ColorValues.equals(this.backgroundElevated, arvioColors.backgroundElevated) && ColorValues.equals(this.backgroundGlass, arvioColors.backgroundGlass) && ColorValues.equals(this.textPrimary, arvioColors.textPrimary) && ColorValues.equals(this.textSecondary, arvioColors.textSecondary) && ColorValues.equals(this.textTertiary, arvioColors.textTertiary) && ColorValues.equals(this.borderLight, arvioColors.borderLight) && ColorValues.equals(this.borderGradient, arvioColors.borderGradient) && ColorValues.equals(this.success, arvioColors.success) && ColorValues.equals(this.error, arvioColors.error) && ColorValues.equals(this.warning, arvioColors.warning) && ColorValues.equals(this.info, arvioColors.info) && ColorValues.equals(this.imdbYellow, arvioColors.imdbYellow) && ColorValues.equals(this.accentRed, arvioColors.accentRed) && ColorValues.equals(this.focusRing, arvioColors.focusRing) && ColorValues.equals(this.focusGlow, arvioColors.focusGlow) && ColorValues.equals(this.particleCyan, arvioColors.particleCyan) && ColorValues.equals(this.particlePurple, arvioColors.particlePurple) && ColorValues.equals(this.particlePink, arvioColors.particlePink);
    }
}
