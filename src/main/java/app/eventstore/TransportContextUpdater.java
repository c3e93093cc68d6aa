/*
 * Upserts the next request time for one transport context row. apply updates next_request_ms where
 * the backend name and priority match, and inserts a new row only when the update touched no row.
 */
package app.eventstore;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

public final class TransportContextUpdater
implements DatabaseFunction {
    public final long nextRequestMs;
    public final bb.i_2 transportContext;

    public TransportContextUpdater(long l, bb.i_2 transportContext) {
        this.nextRequestMs = l;
        this.transportContext = transportContext;
    }

    @Override
    public final Object apply(Object object) {
        object = (SQLiteDatabase)object;
        ContentValues contentValues = new ContentValues();
        contentValues.put("next_request_ms", Long.valueOf(this.nextRequestMs));
        String string = this.transportContext.a;
        ya.c_2 priority = this.transportContext.c;
        // The priority goes through lb.a_2.a both here and in the insert, so the lookup key and
        // the stored key agree.
        String[] stringArray = new String[]{string, String.valueOf(lb.a_2.a(priority))};
        if (((SQLiteDatabase)object).update("transport_contexts", contentValues, "backend_name = ? and priority = ?", stringArray) < 1) {
            // contentValues already holds next_request_ms, so adding the two key columns makes the
            // insert a complete row.
            contentValues.put("backend_name", this.transportContext.a);
            contentValues.put("priority", Integer.valueOf(lb.a_2.a(priority)));
            ((SQLiteDatabase)object).insert("transport_contexts", null, contentValues);
        }
        return null;
    }
}
