package app.seasonal;

import i1.j0_2;

public final class SeasonalConfig {
    public final int primaryCount = 37;
    public final int secondaryCount = 7;
    public final float ratio = 0.14f;
    public final GradientShape sampler;

    public SeasonalConfig() {
        // The sampler is built once, when the object is constructed, from this fixed value.
        long color = j0_2.e(150, 125, 210);
        this.sampler = new GradientShape(color);
    }
}
