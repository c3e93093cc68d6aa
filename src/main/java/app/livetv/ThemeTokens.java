/*
 * Two y0.d_2 constants, each wrapping an ExitHintContent value together with false and its own
 * fixed int.
 */
package app.livetv;

public abstract class ThemeTokens {
    public static final y0.d_2 primaryTheme = new y0.d_2(ExitHintContent.primaryContent, false, -1107356850);
    public static final y0.d_2 secondaryTheme = new y0.d_2(ExitHintContent.secondaryContent, false, -1146207373);
}
