package app.keys;

import text.TextExtras;
import androidx.compose.ui.text.TextStyle;

public abstract class BaseTextStyle {
   public static final TextStyle defaultTextStyle;

   static {
      TextStyle tmp = TextStyle2.DEFAULT;
      // This is TextStyle.DEFAULT with a fresh TextExtras, and every TextStyles entry derives
      // from it.
      defaultTextStyle = TextStyle2.copy(tmp, 0L, 0L, null, null, null, 0L, null, 0L, new TextExtras(), null, 0x00f7ffff);
   }
}
