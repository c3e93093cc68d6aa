package app.livetv;

import theme.FontFamilies;

/**
 * Shared text styles built once at class load. All use FontFamilies.fontFamily and differ only in
 * the second and seventh values and the androidx.compose.ui.text.font.FontWeight constant.
 */
public abstract class TextStyles {
    public static final androidx.compose.ui.text.TextStyle titleStyle = new androidx.compose.ui.text.TextStyle(0L, androidx.compose.ui.unit.TextUnitKt.getSp(11), androidx.compose.ui.text.font.FontWeight.s, FontFamilies.fontFamily, androidx.compose.ui.unit.TextUnitKt.getSp(0), null, androidx.compose.ui.unit.TextUnitKt.getSp(14), null, null, 16645977);
    public static final androidx.compose.ui.text.TextStyle subtitleStyle = new androidx.compose.ui.text.TextStyle(0L, androidx.compose.ui.unit.TextUnitKt.getSp(10), androidx.compose.ui.text.font.FontWeight.r, FontFamilies.fontFamily, androidx.compose.ui.unit.TextUnitKt.getSp(0), null, androidx.compose.ui.unit.TextUnitKt.getSp(13), null, null, 16645977);
    public static final androidx.compose.ui.text.TextStyle captionStyle = new androidx.compose.ui.text.TextStyle(0L, androidx.compose.ui.unit.TextUnitKt.getSp(9), androidx.compose.ui.text.font.FontWeight.r, FontFamilies.fontFamily, androidx.compose.ui.unit.TextUnitKt.getSp(0), null, androidx.compose.ui.unit.TextUnitKt.getSp(12), null, null, 16645977);
    public static final androidx.compose.ui.text.TextStyle labelStyle = new androidx.compose.ui.text.TextStyle(0L, androidx.compose.ui.unit.TextUnitKt.getSp(8), androidx.compose.ui.text.font.FontWeight.q, FontFamilies.fontFamily, androidx.compose.ui.unit.TextUnitKt.getSp(0), null, androidx.compose.ui.unit.TextUnitKt.getSp(11), null, null, 16645977);
    /**
     * headlineStyle and headlineSmallStyle have identical arguments, as do displayStyle and
     * displaySmallStyle, and bodySmallStyle matches captionStyle. Each is still its own instance,
     * so editing one leaves its twin as it is.
     */
    public static final androidx.compose.ui.text.TextStyle headlineStyle = new androidx.compose.ui.text.TextStyle(0L, androidx.compose.ui.unit.TextUnitKt.getSp(8), androidx.compose.ui.text.font.FontWeight.s, FontFamilies.fontFamily, androidx.compose.ui.unit.TextUnitKt.getSp(0), null, androidx.compose.ui.unit.TextUnitKt.getSp(11), null, null, 16645977);
    public static final androidx.compose.ui.text.TextStyle headlineSmallStyle = new androidx.compose.ui.text.TextStyle(0L, androidx.compose.ui.unit.TextUnitKt.getSp(8), androidx.compose.ui.text.font.FontWeight.s, FontFamilies.fontFamily, androidx.compose.ui.unit.TextUnitKt.getSp(0), null, androidx.compose.ui.unit.TextUnitKt.getSp(11), null, null, 16645977);
    public static final androidx.compose.ui.text.TextStyle displayStyle = new androidx.compose.ui.text.TextStyle(0L, androidx.compose.ui.unit.TextUnitKt.getSp(8), androidx.compose.ui.text.font.FontWeight.r, FontFamilies.fontFamily, androidx.compose.ui.unit.TextUnitKt.getSp(0), null, androidx.compose.ui.unit.TextUnitKt.getSp(11), null, null, 16645977);
    public static final androidx.compose.ui.text.TextStyle displaySmallStyle = new androidx.compose.ui.text.TextStyle(0L, androidx.compose.ui.unit.TextUnitKt.getSp(8), androidx.compose.ui.text.font.FontWeight.r, FontFamilies.fontFamily, androidx.compose.ui.unit.TextUnitKt.getSp(0), null, androidx.compose.ui.unit.TextUnitKt.getSp(11), null, null, 16645977);
    public static final androidx.compose.ui.text.TextStyle bodySmallStyle = new androidx.compose.ui.text.TextStyle(0L, androidx.compose.ui.unit.TextUnitKt.getSp(9), androidx.compose.ui.text.font.FontWeight.r, FontFamilies.fontFamily, androidx.compose.ui.unit.TextUnitKt.getSp(0), null, androidx.compose.ui.unit.TextUnitKt.getSp(12), null, null, 16645977);

    public static androidx.compose.ui.text.TextStyle displayStyle() {
        return displayStyle;
    }

    public static androidx.compose.ui.text.TextStyle headlineSmallStyle() {
        return headlineSmallStyle;
    }

    public static androidx.compose.ui.text.TextStyle headlineStyle() {
        return headlineStyle;
    }
}
