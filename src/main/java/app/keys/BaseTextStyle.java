/*
 * Builds one shared TextStyle2 by copying TextStyle2.DEFAULT with a fresh TextExtras, as the base
 * for TextStyles.
 */
package app.keys;

import text.TextExtras;
import text.TextStyle2;

public abstract class BaseTextStyle {
   public static final TextStyle2 defaultTextStyle;

   static {
      TextStyle2 tmp = TextStyle2.DEFAULT;
      defaultTextStyle = TextStyle2.copy(tmp, 0L, 0L, null, null, null, 0L, null, 0L, new TextExtras(), null, 0x00f7ffff);
   }
}
