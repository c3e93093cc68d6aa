/*
 * Holds the content URI of the TV provider's preview program table.
 */
package tv.channel;

import android.net.Uri;
import android.provider.BaseColumns;

public abstract class PreviewProgramColumns implements BaseColumns {
    public static final Uri CONTENT_URI = Uri.parse("content://android.media.tv/preview_program");
}
