/*
 * An IllegalStateException whose fixed Portuguese message reports a source key missing its panel
 * anchor.
 */
package app.sync3;

public final class MissingAnchorException extends IllegalStateException {
    public MissingAnchorException() {
        super("Chave da fonte sem a âncora do painel.");
    }
}
