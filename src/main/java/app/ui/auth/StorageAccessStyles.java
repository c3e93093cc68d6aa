package app.ui.auth;

import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.TextStyle;

/**
 * Sizes and line heights in sp: TITLE 22/28, BODY 14/20, CAPTION 12/16, BODY_LARGE 16/24, LABEL
 * 14/20, SMALL 12/16, TINY 11/16. Only TITLE and LABEL are bold.
 */
public abstract class StorageAccessStyles {

    public static final TextStyle TITLE = AuthTextStyle.authTextStyle(22, true, 28);
    public static final TextStyle BODY = AuthTextStyle.authTextStyle(14, false, 20);
    public static final TextStyle CAPTION;

    public static final TextStyle BODY_LARGE;

    public static final TextStyle LABEL;

    public static final TextStyle SMALL;

    public static final TextStyle TINY;

    static {
        // CAPTION and SMALL hold equal values but are separate instances, so changing one leaves
        // the other as is.
        CAPTION = AuthTextStyle.authTextStyle(12, false, 16);
        BODY_LARGE = AuthTextStyle.authTextStyle(16, false, 24);
        LABEL = AuthTextStyle.authTextStyle(14, true, 20);
        SMALL = AuthTextStyle.authTextStyle(12, false, 16);
        TINY = AuthTextStyle.authTextStyle(11, false, 16);
    }

    /*
     * The same styles under the names the Kotlin widgets (WidgetsKt) read them by: the heading
     * (bodyText), body (dimmedText), caption, small (the device code line), button label
     * (focusableButton), input label and input text (inputField). Declared after the static block,
     * so they read the styles it has set.
     */
    public static final TextStyle headlineStyle = TITLE;
    public static final TextStyle bodyStyle = BODY;
    public static final TextStyle captionStyle = CAPTION;
    public static final TextStyle smallStyle = SMALL;
    public static final TextStyle titleStyle = LABEL;
    public static final TextStyle labelStyle = TINY;
    public static final TextStyle inputStyle = BODY_LARGE;
}
