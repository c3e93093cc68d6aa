package platform

import io.sentry.Breadcrumb
import io.sentry.Sentry
import io.sentry.SentryLevel

/** Leaves a breadcrumb for crash reports (Sentry); a no-op while Sentry is not started. */
object Breadcrumbs {
    /** [level] is "debug", "info", "warning", "error" or "fatal"; anything else counts as info. */
    fun record(category: String, message: String, level: String) {
        val breadcrumb = Breadcrumb(message)
        breadcrumb.category = category
        breadcrumb.level = when (level.lowercase()) {
            "debug" -> SentryLevel.DEBUG
            "warning" -> SentryLevel.WARNING
            "error" -> SentryLevel.ERROR
            "fatal" -> SentryLevel.FATAL
            else -> SentryLevel.INFO
        }
        Sentry.addBreadcrumb(breadcrumb)
    }
}
