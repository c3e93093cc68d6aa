package ui

import android.app.Activity
import java.util.Locale

/**
 * Holds the app's chosen locale. MainActivity.attachBaseContext sets [current] from the
 * "app_locale" preference ("locale_tag", default "pt-BR") and wraps the base context with it;
 * MainActivity.onConfigurationChanged calls [reapply] so that a configuration change (which may
 * reset the default locale to the system's) keeps the chosen one.
 */
object LocaleHolder {
    @Volatile
    var current: Locale? = null

    /**
     * Makes [current] the default locale again and applies it to the activity's resources.
     * Does nothing while no locale has been chosen.
     */
    fun reapply(activity: Activity) {
        val locale = current ?: return
        Locale.setDefault(locale)
        val resources = activity.resources
        val config = android.content.res.Configuration(resources.configuration)
        if (config.locales[0] == locale) {
            return
        }
        config.setLocale(locale)
        @Suppress("DEPRECATION")
        resources.updateConfiguration(config, resources.displayMetrics)
    }
}
