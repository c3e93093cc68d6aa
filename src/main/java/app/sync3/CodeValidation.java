/*
 * Holds the shared Validators instance and a pattern that accepts exactly eight ASCII letters or
 * digits, such as "Ab12Cd34".
 */
package app.sync3;

import kotlin.text.Regex;

public final class CodeValidation {
    final public static Validators validator;
    public static final Regex codePattern;

    static {
        validator = Validators.INSTANCE;
        codePattern = new Regex("^[A-Za-z0-9]{8}$");
    }
}
