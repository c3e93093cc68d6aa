/*
 * Fixed settings: the counts 37 and 7 and the ratio 0.14, plus a sampler built from an opaque
 * color.
 */
package app.seasonal;


public final class SeasonalConfig {
    public final int primaryCount = 37;
    public final int secondaryCount = 7;
    public final float ratio = 0.14f;
    public final GradientShape sampler;

    public SeasonalConfig() {
        // Uses red 150, green 125, blue 210 and full alpha 255.
        long color = androidx.compose.ui.graphics.ColorKt.Color(150, 125, 210, 255);
        this.sampler = GradientShape.ofPacked(color);
    }
}
