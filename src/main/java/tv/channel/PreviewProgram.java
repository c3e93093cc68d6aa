/*
 * A BaseProgram for preview programs. Its content values drop the channel_id and weight columns
 * below API 26. Equality and the text form both come from the ContentValues it holds.
 */
package tv.channel;

import android.content.ContentValues;
import android.os.Build;

import app.holder.AppHelpers;

public final class PreviewProgram extends BaseProgram {

    static {
        String[] PREVIEW_PROGRAMS_COLS = {"channel_id", "weight"};
        // The concatenated column list is kept only in a local variable of this static block.
        String[] projection = (String[]) AppHelpers.concatArrays(BaseProgram.PROJECTION, new String[][]{PREVIEW_PROGRAMS_COLS});
    }

    public final ContentValues toContentValues() {
        ContentValues contentValues = buildContentValues();
        // these columns are only known to the provider from API 26 on
        if (Build.VERSION.SDK_INT < 26) {
            contentValues.remove("channel_id");
            contentValues.remove("weight");
        }
        return contentValues;
    }

    @Override
    public final boolean equals(Object other) {
        // A WatchNextProgram with the same values is never equal, because of this type check.
        if (!(other instanceof PreviewProgram)) {
            return false;
        }
        ContentValues otherValues = ((PreviewProgram) other).values;
        // The two ContentValues are compared by their key and value pairs.
        return this.values.equals(otherValues);
    }

    @Override
    public final String toString() {
        return "PreviewProgram{" + this.values.toString() + "}";
    }
}
