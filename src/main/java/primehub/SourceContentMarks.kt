package primehub

import android.content.SharedPreferences

/**
 * Holder of the source content marks store: ZenvariaApplication.onCreate sets the
 * "source_content_marks" preferences ([prefs]) and the callback run when the marks change
 * ([onChanged]).
 */
object SourceContentMarks {
    @Volatile
    var prefs: SharedPreferences? = null

    @Volatile
    var onChanged: (() -> Any?)? = null
}
