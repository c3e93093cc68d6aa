/*
 * Case-insensitive regex that matches whole strings saying only "no programme", "no data", "TBA"
 * or a Portuguese equivalent, with optional surrounding spaces and punctuation.
 */
package app.epg;

public abstract class NoProgrammePattern {
   public static final kotlin.text.Regex PATTERN;

   static {
      kotlin.text.RegexOption option = kotlin.text.RegexOption.IGNORE_CASE;
      PATTERN = new kotlin.text.Regex("^[\\s\\-\\[\\](){}*_.:]*(no programmes?|no programs?|no information|no data|sem programa(\u00e7\u00e3o|cao)?|sem informa(\u00e7\u00e3o|cao)|to be announced|tba)[\\s\\-\\[\\](){}*_.:]*$",
            option);
   }
}
