/*
 * Shared accent values built once when the class loads: one solid brush, single packed colors, and
 * arrays of offsets, scales and wrapped colors that drawing code indexes.
 */
package app.seasonal;

import i1.j0_2;
import i1.r0_2;
import i1.t_2;

public abstract class AccentPalette {
    public static final r0_2 solidBrush;
    public static final long brown;
    public static final float[] offsets;
    public static final t_2[] colors;
    public static final float[] scales;
    public static final t_2[] warmColors;
    public static final long gold;
    public static final long pink;

    static {
        solidBrush = new r0_2(t_2.g);
        brown = j0_2.d(4286204450L);
        // The arrays differ in length (offsets 8, colors 4, scales 3, warmColors 3), so an index
        // that is valid for one array is not valid for all of them.
        offsets = new float[]{-0.12f, 0.02f, 0.15f, 0.16f, -0.2f, 0.24f, 0.06f, -0.12f};
        colors = new t_2[]{new t_2(j0_2.d(4294920794L)), new t_2(j0_2.d(4294955610L)), new t_2(j0_2.d(4284142079L)), new t_2(j0_2.d(4294933238L))};
        scales = new float[]{1.0f, 0.7f, 0.42f};
        warmColors = new t_2[]{new t_2(j0_2.d(4294924831L)), new t_2(j0_2.d(4294944046L)), new t_2(j0_2.d(4294959754L))};
        gold = j0_2.e(255, 214, 100);
        pink = j0_2.e(255, 120, 220);
    }
}
