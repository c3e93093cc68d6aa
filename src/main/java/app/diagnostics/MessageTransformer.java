/*
 * Declares two string operations: redact of a message, and format with an optional maxChars and a
 * header separator.
 */
package app.diagnostics;

public interface MessageTransformer {

    String redact(String message);
    String format(Integer maxChars, String headerSeparator);

}
