package theme;

import androidx.compose.ui.text.TextStyle;

import app.bridge.l_2;
import app.bridge.t_2;


public abstract class Typography {
    public static final TextStyle headline;
    public static final TextStyle title;
    public static final TextStyle subtitle;
    public static final TextStyle body;
    public static final TextStyle caption;
    public static final TextStyle label;
    public static final TextStyle button;
    public static final TextStyle overline;
    public static final TextStyle footnote;

    static {
        // Reading this field first initializes FontFamilies, so every style below shares one
        // family instance.
        l_2 fontFamily = FontFamilies.fontFamily;
        // Fields are assigned here, not in declaration order. All styles share 0L, the family and
        // the trailing 16645977.
        headline = new TextStyle(0L, androidx.compose.ui.unit.TextUnitKt.getSp(48), t_2.z, fontFamily, androidx.compose.ui.unit.TextUnitKt.getSp(-1), null, androidx.compose.ui.unit.TextUnitKt.getSp(52), null, null, 16645977);
        subtitle = new TextStyle(0L, androidx.compose.ui.unit.TextUnitKt.getSp(20), t_2.x, fontFamily, androidx.compose.ui.unit.TextUnitKt.getSp(0.5), null, androidx.compose.ui.unit.TextUnitKt.getSp(26), null, null, 16645977);
        label = new TextStyle(0L, androidx.compose.ui.unit.TextUnitKt.getSp(15), t_2.w, fontFamily, androidx.compose.ui.unit.TextUnitKt.getSp(0), null, androidx.compose.ui.unit.TextUnitKt.getSp(20), null, null, 16645977);
        body = new TextStyle(0L, androidx.compose.ui.unit.TextUnitKt.getSp(14), t_2.u, fontFamily, androidx.compose.ui.unit.TextUnitKt.getSp(0), null, androidx.compose.ui.unit.TextUnitKt.getSp(20), null, null, 16645977);
        caption = new TextStyle(0L, androidx.compose.ui.unit.TextUnitKt.getSp(18), t_2.v, fontFamily, androidx.compose.ui.unit.TextUnitKt.getSp(0), null, androidx.compose.ui.unit.TextUnitKt.getSp(24), null, null, 16645977);
        button = new TextStyle(0L, androidx.compose.ui.unit.TextUnitKt.getSp(11), t_2.v, fontFamily, androidx.compose.ui.unit.TextUnitKt.getSp(0.4), null, androidx.compose.ui.unit.TextUnitKt.getSp(14), null, null, 16645977);
        overline = new TextStyle(0L, androidx.compose.ui.unit.TextUnitKt.getSp(12), t_2.x, fontFamily, androidx.compose.ui.unit.TextUnitKt.getSp(0.4), null, androidx.compose.ui.unit.TextUnitKt.getSp(16), null, null, 16645977);
        // Title repeats body's 14 and 20 arguments. The two differ only in the t_2 constant and
        // the 0.5 value.
        title = new TextStyle(0L, androidx.compose.ui.unit.TextUnitKt.getSp(14), t_2.x, fontFamily, androidx.compose.ui.unit.TextUnitKt.getSp(0.5), null, androidx.compose.ui.unit.TextUnitKt.getSp(20), null, null, 16645977);
        // Built but not kept
        new TextStyle(0L, androidx.compose.ui.unit.TextUnitKt.getSp(24), t_2.x, fontFamily, androidx.compose.ui.unit.TextUnitKt.getSp(0), null, androidx.compose.ui.unit.TextUnitKt.getSp(30), null, null, 16645977);
        footnote = new TextStyle(0L, androidx.compose.ui.unit.TextUnitKt.getSp(9), t_2.x, fontFamily, androidx.compose.ui.unit.TextUnitKt.getSp(0.5), null, androidx.compose.ui.unit.TextUnitKt.getSp(12), null, null, 16645977);
    }

    /**
     * Only four styles have getters. The others are read through their public fields.
     */
    public static TextStyle getTitle() {
        return title;
    }

    public static TextStyle getSubtitle() {
        return subtitle;
    }

    public static TextStyle getBody() {
        return body;
    }

    public static TextStyle getButton() {
        return button;
    }
}
