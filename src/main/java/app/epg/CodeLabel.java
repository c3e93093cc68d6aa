/*
 * Immutable value tying an int code to a layout id and a label string.
 */
package app.epg;

public final class CodeLabel {
   public final int code;
   public final int layoutId;
   public final String label;

   public CodeLabel(int code, int layoutId, String label) {
      this.code = code;
      this.layoutId = layoutId;
      this.label = label;
   }
}
