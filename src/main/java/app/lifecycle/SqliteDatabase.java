/*
 * Closeable database handle exposing its SqliteSettings and a write-ahead-logging switch.
 */
package app.lifecycle;

import java.io.Closeable;

import data.sqlite.SqliteSettings;

public interface SqliteDatabase extends Closeable {
    SqliteSettings getSettings();
    void setWriteAheadLoggingEnabled(boolean enabled);
}
