/*
 * Defines fifteen shared text styles, each a copy of BaseTextStyle.defaultTextStyle with its size,
 * weight, font, letter spacing and line height taken from TypeScale. All fifteen use the same
 * argument layout and the same final mask value, so they differ only in the TypeScale values read.
 * The styles are built once, in declaration order, in the static block. Reading BaseTextStyle and
 * TypeScale here causes those classes to be initialized first.
 */
package app.keys;

import app.bridge.ConnectionHub;
import app.bridge.FontWeight;
import text.TextStyle2;

public abstract class TextStyles {
   public static final TextStyle2 bodyLarge;
   public static final TextStyle2 bodyLargeBold;
   public static final TextStyle2 titleLarge;
   public static final TextStyle2 titleMedium;
   public static final TextStyle2 titleSmall;
   public static final TextStyle2 labelLarge;
   public static final TextStyle2 labelMedium;
   public static final TextStyle2 labelSmall;
   public static final TextStyle2 caption;
   public static final TextStyle2 overline;
   public static final TextStyle2 subtitle;
   public static final TextStyle2 display;
   public static final TextStyle2 headerStrong;
   public static final TextStyle2 footnote;
   public static final TextStyle2 hint;

   static {
      // Every style copies this one base rather than each other, so changing the base changes all
      // fifteen.
      TextStyle2 defaultStyle = BaseTextStyle.defaultTextStyle;
      // The four locals are reused for every style and reassigned just before each copy; a new
      // style must set all four, or it silently inherits the previous style's values.
      ConnectionHub tmp = TypeScale.bodyLargeFont;
      FontWeight weight = TypeScale.bodyLargeWeight;
      long size = TypeScale.bodyLargeSize;
      long lineHeight = TypeScale.bodyLargeLineHeight;
      // Argument order used by every copy: size third, weight fourth, font sixth, letter spacing
      // seventh, line height ninth; letter spacing is read straight from TypeScale rather than
      // through a local.
      bodyLarge = TextStyle2.copy(defaultStyle, 0L, size, weight, null, tmp, TypeScale.bodyLargeLetterSpacing, null, lineHeight, null, null, 0x00fdff59);
      tmp = TypeScale.bodyLargeBoldFont;
      weight = TypeScale.bodyLargeBoldWeight;
      size = TypeScale.bodyLargeBoldSize;
      lineHeight = TypeScale.bodyLargeBoldLineHeight;
      // bodyLargeBold differs from bodyLarge only in the TypeScale values it reads; base, zeroed
      // slots and mask match.
      bodyLargeBold = TextStyle2.copy(defaultStyle, 0L, size, weight, null, tmp, TypeScale.bodyLargeBoldLetterSpacing, null, lineHeight, null, null, 0x00fdff59);
      tmp = TypeScale.titleLargeFont;
      weight = TypeScale.titleLargeWeight;
      size = TypeScale.titleLargeSize;
      lineHeight = TypeScale.titleLargeLineHeight;
      titleLarge = TextStyle2.copy(defaultStyle, 0L, size, weight, null, tmp, TypeScale.titleLargeLetterSpacing, null, lineHeight, null, null, 0x00fdff59);
      tmp = TypeScale.titleMediumFont;
      weight = TypeScale.titleMediumWeight;
      size = TypeScale.titleMediumSize;
      lineHeight = TypeScale.titleMediumLineHeight;
      titleMedium = TextStyle2.copy(defaultStyle, 0L, size, weight, null, tmp, TypeScale.titleMediumLetterSpacing, null, lineHeight, null, null, 0x00fdff59);
      tmp = TypeScale.titleSmallFont;
      weight = TypeScale.titleSmallWeight;
      size = TypeScale.titleSmallSize;
      lineHeight = TypeScale.titleSmallLineHeight;
      titleSmall = TextStyle2.copy(defaultStyle, 0L, size, weight, null, tmp, TypeScale.titleSmallLetterSpacing, null, lineHeight, null, null, 0x00fdff59);
      tmp = TypeScale.labelLargeFont;
      weight = TypeScale.labelLargeWeight;
      size = TypeScale.labelLargeSize;
      lineHeight = TypeScale.labelLargeLineHeight;
      // Each copy reads only the base and TypeScale, never an earlier style, so the styles carry
      // no dependency on each other's order.
      labelLarge = TextStyle2.copy(defaultStyle, 0L, size, weight, null, tmp, TypeScale.labelLargeLetterSpacing, null, lineHeight, null, null, 0x00fdff59);
      tmp = TypeScale.labelMediumFont;
      weight = TypeScale.labelMediumWeight;
      size = TypeScale.labelMediumSize;
      lineHeight = TypeScale.labelMediumLineHeight;
      labelMedium = TextStyle2.copy(defaultStyle, 0L, size, weight, null, tmp, TypeScale.labelMediumLetterSpacing, null, lineHeight, null, null, 0x00fdff59);
      tmp = TypeScale.labelSmallFont;
      weight = TypeScale.labelSmallWeight;
      size = TypeScale.labelSmallSize;
      lineHeight = TypeScale.labelSmallLineHeight;
      labelSmall = TextStyle2.copy(defaultStyle, 0L, size, weight, null, tmp, TypeScale.labelSmallLetterSpacing, null, lineHeight, null, null, 0x00fdff59);
      tmp = TypeScale.captionFont;
      weight = TypeScale.captionWeight;
      size = TypeScale.captionSize;
      lineHeight = TypeScale.captionLineHeight;
      caption = TextStyle2.copy(defaultStyle, 0L, size, weight, null, tmp, TypeScale.captionLetterSpacing, null, lineHeight, null, null, 0x00fdff59);
      tmp = TypeScale.overlineFont;
      weight = TypeScale.overlineWeight;
      size = TypeScale.overlineSize;
      lineHeight = TypeScale.overlineLineHeight;
      overline = TextStyle2.copy(defaultStyle, 0L, size, weight, null, tmp, TypeScale.overlineLetterSpacing, null, lineHeight, null, null, 0x00fdff59);
      tmp = TypeScale.subtitleFont;
      weight = TypeScale.subtitleWeight;
      size = TypeScale.subtitleSize;
      lineHeight = TypeScale.subtitleLineHeight;
      subtitle = TextStyle2.copy(defaultStyle, 0L, size, weight, null, tmp, TypeScale.subtitleLetterSpacing, null, lineHeight, null, null, 0x00fdff59);
      tmp = TypeScale.displayFont;
      weight = TypeScale.displayWeight;
      size = TypeScale.displaySize;
      lineHeight = TypeScale.displayLineHeight;
      display = TextStyle2.copy(defaultStyle, 0L, size, weight, null, tmp, TypeScale.displayLetterSpacing, null, lineHeight, null, null, 0x00fdff59);
      tmp = TypeScale.headerStrongFont;
      weight = TypeScale.headerStrongWeight;
      size = TypeScale.headerStrongSize;
      lineHeight = TypeScale.headerStrongLineHeight;
      headerStrong = TextStyle2.copy(defaultStyle, 0L, size, weight, null, tmp, TypeScale.headerStrongLetterSpacing, null, lineHeight, null, null, 0x00fdff59);
      tmp = TypeScale.footnoteFont;
      weight = TypeScale.footnoteWeight;
      size = TypeScale.footnoteSize;
      lineHeight = TypeScale.footnoteLineHeight;
      footnote = TextStyle2.copy(defaultStyle, 0L, size, weight, null, tmp, TypeScale.footnoteLetterSpacing, null, lineHeight, null, null, 0x00fdff59);
      tmp = TypeScale.hintFont;
      weight = TypeScale.hintWeight;
      size = TypeScale.hintSize;
      lineHeight = TypeScale.hintLineHeight;
      // hint is the last final field set; each style is assigned exactly once in this block.
      hint = TextStyle2.copy(defaultStyle, 0L, size, weight, null, tmp, TypeScale.hintLetterSpacing, null, lineHeight, null, null, 0x00fdff59);
   }
}
