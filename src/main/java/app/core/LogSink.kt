/*
 * Sends errors, messages capped at 500 characters, and key/value pairs to Crashlytics or Sentry
 * through two singleton sinks held in the companion. Each sink has its own enabled flag that
 * starts false and is changed only by the companion's crashlyticsEnabled and sentryEnabled
 * setters. Every method returns at once while its sink is disabled. The Crashlytics sink catches
 * and drops any Exception, while the Sentry sink skips throwables for which isReportable() is
 * false and sends what Redactor.describeThrowable returns instead of the original.
 */
package app.core

import android.content.pm.ApplicationInfo
import io.sentry.f_2
import io.sentry.h5_2
import io.sentry.j4_2
import io.sentry.y6_2
import md.d_2
import p4.b_2
import qd.k_2
import qd.l_2

/**
 * Reports non-fatal errors, diagnostic messages and key/value pairs to a crash-reporting backend.
 *
 * Concrete instances live in the [Companion] object.
 */
sealed interface LogSink : ErrorReporter {

    companion object {
        /** Singleton for Firebase Crashlytics. */
        val crashlyticsSink: LogSink = CrashlyticsSink()

        /** Singleton for Sentry. */
        val sentrySink: LogSink = SentrySink()

        /**
         * Controls whether [CrashlyticsSink] forwards anything. Defaults to `false`.
         */
        var crashlyticsEnabled: Boolean = false
            set(value) {
                // The cast always succeeds because crashlyticsSink is initialized with a
                // CrashlyticsSink, so that instance's flag follows this property.
                field = value
                (crashlyticsSink as? CrashlyticsSink)?.enabled = value
            }

        /**
         * Controls whether [SentrySink] forwards anything. Defaults to `false`.
         */
        var sentryEnabled: Boolean = false
            set(value) {
                // Keeps the Sentry instance's flag in step in the same way.
                field = value
                (sentrySink as? SentrySink)?.enabled = value
            }
    }

    private class CrashlyticsSink : LogSink {
        var enabled: Boolean = false

        override fun logError(e: Throwable) {
            if (!enabled) return
            try {
                val controller = d_2.a().a.g
                val thread = Thread.currentThread()
                val timestamp = System.currentTimeMillis()
                val task = l_2(controller, timestamp, e, thread)
                val worker = controller.e
                worker.L(b_2(2, task))
            } catch (ignored: Exception) {
            }
        }

        override fun logCaptureMessage(message: String) {
            if (!enabled) return
            try {
                val crashlytics = d_2.a()
                // An 800-character message keeps only its first 500 characters.
                val truncated = message.take(500)
                val core = crashlytics.a
                val elapsed = System.currentTimeMillis() - core.d
                val controller = core.g
                val task = k_2(controller, elapsed, truncated)
                controller.e.L(task)
            } catch (ignored: Exception) {
            }
        }

        override fun logEvent(name: String, value: String) {
            if (!enabled) return
            try {
                val controller = d_2.a().a.g
                // An IllegalArgumentException from storing the pair is rethrown only when the app
                // is debuggable and is otherwise dropped here.
                try {
                    (controller.d.d as y6_2).o(name, value)
                } catch (e: IllegalArgumentException) {
                    // A null context counts as not debuggable.
                    val context = controller.a
                    if (context != null && (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                        throw e
                    }
                }
            } catch (ignored: Exception) {
            }
        }
    }

    private class SentrySink : LogSink {
        var enabled: Boolean = false

        override fun logError(e: Throwable) {
            if (!enabled || !e.isReportable()) return
            val redacted: Throwable = Redactor.describeThrowable(e)
            j4_2.b().q(redacted)
        }

        override fun logCaptureMessage(message: String) {
            if (!enabled) return
            // Recorded as an info breadcrumb, truncated to 500 characters.
            val crumb = f_2()
            crumb.v = "primehub"
            crumb.t = "diagnostic"
            crumb.s = message.take(500)
            crumb.x = h5_2.INFO
            // No call in this sink is wrapped in try/catch, so a failure here reaches the caller.
            j4_2.b().i(crumb)
        }

        override fun logEvent(name: String, value: String) {
            if (!enabled) return
            j4_2.h(name, value)
        }
    }
}
