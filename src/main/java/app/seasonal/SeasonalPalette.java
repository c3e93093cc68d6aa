package app.seasonal;

import i1.j0_2;
import androidx.compose.ui.graphics.Color;
import kotlin.Pair;

public abstract class SeasonalPalette {
    /**
     * Initialized in textual order, before the static block runs.
     */
    public static final long paleTint = j0_2.d(4294244607L);
    public static final Color[] brightColors;
    public static final Pair[] pastelPairs;
    public static final Color[] accentColors;
    public static final long warmLight;
    public static final long softLight;
    public static final long ivoryLight;
    public static final long amberLight;
    public static final long paleGoldLight;

    static {
        // Arrays declared final can still have their elements changed; callers that write into
        // these change them for every user.
        Color[] playlistItemArr = {new Color(j0_2.d(4294913672L)), new Color(j0_2.d(4294956032L)), new Color(j0_2.d(4278243839L)), new Color(j0_2.d(4286381903L)), new Color(j0_2.d(4294932992L)), new Color(j0_2.d(4290079743L)), new Color(j0_2.d(4294967295L))};
        brightColors = playlistItemArr;
        pastelPairs = new Pair[]{new Pair(new Color(j0_2.d(4294959596L)), new Color(j0_2.d(4294941890L))), new Pair(new Color(j0_2.d(4294956774L)), new Color(j0_2.d(4294277023L))), new Pair(new Color(j0_2.d(4294963445L)), new Color(j0_2.d(4294947791L)))};
        accentColors = new Color[]{new Color(j0_2.d(4294922123L)), new Color(j0_2.d(4294955583L)), new Color(j0_2.d(4282244228L)), new Color(j0_2.d(4283417599L)), new Color(j0_2.d(4290079743L)), new Color(j0_2.d(4294937149L))};
        // Each light value is computed once, when the class loads.
        long j = j0_2.e(255, 230, 160);
        warmLight = j;
        softLight = j0_2.e(255, 230, 180);
        ivoryLight = j0_2.e(255, 255, 240);
        amberLight = j0_2.e(255, 205, 110);
        paleGoldLight = j0_2.e(255, 236, 170);
    }
}
