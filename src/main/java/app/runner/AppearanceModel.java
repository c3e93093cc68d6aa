/*
 * Holds the derived parameters of a color appearance model for one set of viewing conditions, as
 * immutable public fields. The static initializer builds the shared STANDARD instance once, when
 * the class loads, from CategoryType's white point, RGB matrix and background luminance. It
 * projects the white point through the matrix, then derives an adaptation degree, per-channel
 * discounts and a luminance adaptation level. Finally it compresses the adapted white to get its
 * achromatic response.
 */
package app.runner;

public final class AppearanceModel {
    public final float backgroundRatio;


    public final float brightnessInduction;
    public final float chromaticInduction;

    public final float chromaticity;
    public final float achromaticResponse;

    public final float surroundFactor;
    /**
     * The constructor stores the caller's array itself, so later writes to that array change this
     * instance too.
     */
    public final float[] rgbDiscount;
    public final float baseLightness;
    public final float luminanceAdaptation;
    public final float luminanceAdaptationRoot;


    public static final AppearanceModel STANDARD;

    static {
        float[] whitePoint = CategoryType.whitePoint;
        float adaptingLuminance = (float) (CategoryType.backgroundLuminance() * 63.66197723675813 / 100.0);
        float[][] matrix = CategoryType.rgbMatrix;
        float whiteX = whitePoint[0];
        float whiteY = whitePoint[1];
        float whiteZ = whitePoint[2];
        float[] row0 = matrix[0];
        float dot0 = row0[0] * whiteX + row0[1] * whiteY + row0[2] * whiteZ;
        float[] row1 = matrix[1];
        float dot1 = row1[0] * whiteX + row1[1] * whiteY + row1[2] * whiteZ;
        float[] row2 = matrix[2];
        float dot2 = whiteX * row2[0] + whiteY * row2[1] + whiteZ * row2[2];
        // The surround here is the literal 1.0, which is at least 0.9, so the first branch always
        // wins and chromaticity is 0.69.
        float chromaticity = 1.0F >= 0.9 ? 0.69F : 0.655F;
        float degree = (1.0F - (float) Math.exp((-adaptingLuminance - 42.0F) / 92.0F) * 0.2777778F) * 1.0F;
        double degreeValue = degree;
        // Clamps the degree to [0, 1]. For example, with zero adapting luminance, exp(-42/92) is
        // about 0.634; times 0.2778 that gives 0.176, so the degree is about 0.824 and is left
        // unchanged.
        if (degreeValue > 1.0) {
            degree = 1.0F;
        } else if (degreeValue < 0.0) {
            degree = 0.0F;
        }
        // Blends full correction (100 divided by the channel's white response) with none (1) by
        // degree: degree 1 gives 100/dot and degree 0 gives 1.
        float[] rgbDiscount = {
                100.0F / dot0 * degree + 1.0F - degree,
                100.0F / dot1 * degree + 1.0F - degree,
                100.0F / dot2 * degree + 1.0F - degree};
        float k = 1.0F / (5.0F * adaptingLuminance + 1.0F);
        float k4 = k * k * k * k;
        float k4Inverse = 1.0F - k4;
        // With zero adapting luminance, k and k4 are 1 and k4Inverse is 0, so both terms vanish
        // and luminanceAdaptation is 0.
        float luminanceAdaptation = 0.1F * k4Inverse * k4Inverse * (float) Math.cbrt(adaptingLuminance * 5.0) + k4 * adaptingLuminance;
        float backgroundRatio = CategoryType.backgroundLuminance() / whitePoint[1];
        double ratio = backgroundRatio;
        float baseLightness = (float) Math.sqrt(ratio) + 1.48F;
        float induction = 0.725F / (float) Math.pow(ratio, 0.2);
        float[] rgbFactors = {
                (float) Math.pow(rgbDiscount[0] * luminanceAdaptation * dot0 / 100.0, 0.42),
                (float) Math.pow(rgbDiscount[1] * luminanceAdaptation * dot1 / 100.0, 0.42),
                (float) Math.pow(rgbDiscount[2] * luminanceAdaptation * dot2 / 100.0, 0.42)};
        float factorR = rgbFactors[0];
        float factorG = rgbFactors[1];
        float factorB = rgbFactors[2];
        // Compresses each channel as 400·f / (f + 27.13), which rises toward 400 and equals 200
        // when f is 27.13.
        float[] adapted = {
                factorR * 400.0F / (factorR + 27.13F),
                factorG * 400.0F / (factorG + 27.13F),
                400.0F * factorB / (factorB + 27.13F)};
        float redGreen = adapted[0] * 2.0F + adapted[1];
        float achromaticResponse = (adapted[2] * 0.05F + redGreen) * induction;
        // Arguments are positional and follow the constructor's parameter order, not the field
        // order. Both induction slots receive the same value, and surroundFactor is 1.0.
        STANDARD = new AppearanceModel(backgroundRatio, achromaticResponse, induction, induction, chromaticity, 1.0F,
                rgbDiscount, luminanceAdaptation, (float) Math.pow(luminanceAdaptation, 0.25), baseLightness);
    }

    public AppearanceModel(float backgroundRatio, float achromaticResponse, float brightnessInduction,
            float chromaticInduction, float chromaticity, float surroundFactor, float[] rgbDiscount,
            float luminanceAdaptation, float luminanceAdaptationRoot, float baseLightness) {
        this.backgroundRatio = backgroundRatio;
        this.achromaticResponse = achromaticResponse;
        this.brightnessInduction = brightnessInduction;
        this.chromaticInduction = chromaticInduction;
        this.chromaticity = chromaticity;
        this.surroundFactor = surroundFactor;
        this.rgbDiscount = rgbDiscount;
        this.luminanceAdaptation = luminanceAdaptation;
        this.luminanceAdaptationRoot = luminanceAdaptationRoot;
        this.baseLightness = baseLightness;
    }
}
