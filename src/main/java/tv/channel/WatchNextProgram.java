/*
 * A BaseProgram for watch-next programs. Its content values drop the watch_next_type and last
 * engagement time columns below API 26. Equality and the text form both come from the
 * ContentValues it holds.
 */
package tv.channel;

import android.content.ContentValues;
import android.os.Build;

import app.holder.AppHelpers;

public final class WatchNextProgram extends BaseProgram {

    static {
        String[] WATCH_NEXT_PROGRAMS_COLS = {"watch_next_type", "last_engagement_time_utc_millis"};
        // The concatenated column list is kept only in a local variable of this static block.
        String[] projection = (String[]) AppHelpers.concatArrays(BaseProgram.PROJECTION, new String[][]{WATCH_NEXT_PROGRAMS_COLS});
    }

    public final ContentValues toContentValues() {
        ContentValues contentValues = buildContentValues();
        // these columns are only known to the provider from API 26 on
        if (Build.VERSION.SDK_INT < 26) {
            contentValues.remove("watch_next_type");
            contentValues.remove("last_engagement_time_utc_millis");
        }
        return contentValues;
    }

    @Override
    public final boolean equals(Object other) {
        // A PreviewProgram with the same values is never equal, because of this type check.
        if (!(other instanceof WatchNextProgram)) {
            return false;
        }
        ContentValues otherValues = ((WatchNextProgram) other).values;
        // The two ContentValues are compared by their key and value pairs.
        return this.values.equals(otherValues);
    }

    @Override
    public final String toString() {
        return "WatchNextProgram{" + this.values.toString() + "}";
    }
}
