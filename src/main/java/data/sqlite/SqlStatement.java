/*
 * Wraps an SQLiteStatement, passing it to the AccountDataSnapshot constructor and keeping it for
 * executeUpdate, which returns the count of rows changed by executeUpdateDelete.
 */
package data.sqlite;

import android.database.sqlite.SQLiteStatement;

public final class SqlStatement extends AccountDataSnapshot implements t7.d_2 {

  public final SQLiteStatement statement;

  public SqlStatement(SQLiteStatement delegate) {
    super(delegate);
    statement = delegate;
  }

  public final int executeUpdate() {
    return statement.executeUpdateDelete();
  }
}
