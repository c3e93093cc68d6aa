package session

import android.content.Context

/**
 * Counts the app's openings: ZenvariaApplication's opening work calls [onAppOpened] each time the
 * app is opened (first opening and every return after an exit). The count and the time of the
 * last opening are kept in the "primehub_sessoes" preferences.
 *
 * Guess (the tracker's class is not in the tree): what an opening records; the preference file
 * and keys are new.
 */
object SessionTracker {
    private const val PREFS = "primehub_sessoes"

    @JvmStatic
    fun onAppOpened(context: Context) {
        runCatching {
            val prefs = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            prefs.edit()
                .putLong("aberturas", prefs.getLong("aberturas", 0L) + 1L)
                .putLong("ultima_abertura_ms", System.currentTimeMillis())
                .apply()
        }
    }
}
