/*
 * Callback exposing a name and an onCreate hook that receives a SqliteStatement.
 */
package app.lifecycle;

public interface SqliteCallback {
    String getName();
    void onCreate(SqliteStatement db);
}
