package app.ui.auth;

import androidx.compose.ui.text.font.FontWeight;
import icons.NetworkIcons;
import androidx.compose.ui.text.TextStyle;

/**
 * Sizes and line heights in sp: TITLE 22/28, BODY 14/20, CAPTION 12/16, BODY_LARGE 16/24, LABEL
 * 14/20, SMALL 12/16, TINY 11/16. Only TITLE and LABEL are bold.
 */
public abstract class StorageAccessStyles {

    public static final TextStyle TITLE = new TextStyle(0, NetworkIcons.sp(22), FontWeight.Companion.getBold(), null, NetworkIcons.sp(0), null, NetworkIcons.sp(28), null, null, 16646009);
    public static final TextStyle BODY = new TextStyle(0, NetworkIcons.sp(14), null, null, NetworkIcons.sp(0), null, NetworkIcons.sp(20), null, null, 16646013);
    public static final TextStyle CAPTION;

    public static final TextStyle BODY_LARGE;

    public static final TextStyle LABEL;

    public static final TextStyle SMALL;

    public static final TextStyle TINY;

    static {
        // CAPTION and SMALL hold equal values but are separate instances, so changing one leaves
        // the other as is.
        CAPTION = new TextStyle(0, NetworkIcons.sp(12), null, null, NetworkIcons.sp(0), null, NetworkIcons.sp(16), null, null, 16646013);
        BODY_LARGE = new TextStyle(0, NetworkIcons.sp(16), null, null, NetworkIcons.sp(0), null, NetworkIcons.sp(24), null, null, 16646013);
        LABEL = new TextStyle(0, NetworkIcons.sp(14), FontWeight.Companion.getBold(), null, NetworkIcons.sp(0), null, NetworkIcons.sp(20), null, null, 16646009);
        SMALL = new TextStyle(0, NetworkIcons.sp(12), null, null, NetworkIcons.sp(0), null, NetworkIcons.sp(16), null, null, 16646013);
        TINY = new TextStyle(0, NetworkIcons.sp(11), null, null, NetworkIcons.sp(0), null, NetworkIcons.sp(16), null, null, 16646013);
    }
}
