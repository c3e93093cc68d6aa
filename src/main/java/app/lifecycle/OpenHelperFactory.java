/*
 * Single-method factory that creates a SqliteDatabase from a DeferredStateHolder.
 */
package app.lifecycle;

public interface OpenHelperFactory {
    SqliteDatabase create(DeferredStateHolder carrier);
}
