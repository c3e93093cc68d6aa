package app.eventstore;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

public final class TransportContextUpdater
implements DatabaseFunction {
    public final long nextRequestMs;
    public final com.google.android.datatransport.runtime.TransportContext transportContext;

    public TransportContextUpdater(long l, com.google.android.datatransport.runtime.TransportContext transportContext) {
        this.nextRequestMs = l;
        this.transportContext = transportContext;
    }

    @Override
    public final Object apply(Object object) {
        object = (SQLiteDatabase)object;
        ContentValues contentValues = new ContentValues();
        contentValues.put("next_request_ms", Long.valueOf(this.nextRequestMs));
        String string = this.transportContext.getBackendName();
        com.google.android.datatransport.Priority priority = this.transportContext.getPriority();
        String[] stringArray = new String[]{string, String.valueOf(com.google.android.datatransport.runtime.util.PriorityMapping.toInt(priority))};
        // Update first; only when no row matched backend_name and priority is a new row inserted,
        // so each pair is stored at most once here.
        if (((SQLiteDatabase)object).update("transport_contexts", contentValues, "backend_name = ? and priority = ?", stringArray) < 1) {
            // The key columns are added only for the insert, since the update already matches on
            // them.
            contentValues.put("backend_name", this.transportContext.getBackendName());
            contentValues.put("priority", Integer.valueOf(com.google.android.datatransport.runtime.util.PriorityMapping.toInt(priority)));
            ((SQLiteDatabase)object).insert("transport_contexts", null, contentValues);
        }
        return null;
    }
}
