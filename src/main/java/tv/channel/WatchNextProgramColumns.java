/*
 * Holds the content URI of the TV provider's watch-next program table.
 */
package tv.channel;

import android.net.Uri;
import android.provider.BaseColumns;

public abstract class WatchNextProgramColumns implements BaseColumns {
    public static final Uri CONTENT_URI = Uri.parse("content://android.media.tv/watch_next_program");
}
