/*
 * Checked exception declaring no fields or constructors of its own.
 */
package app.cast2;

public final class CastException extends Exception {}
