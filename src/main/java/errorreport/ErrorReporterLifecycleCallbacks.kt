package errorreport

/**
 * The activity callbacks ZenvariaApplication.initErrorReporting registers for its reporter
 * (reporter, scope, awaitEnabled): app/diagnostics ForegroundTracker, which counts started
 * activities and tells the reporter when the app comes to the foreground or leaves it.
 */
internal typealias ErrorReporterLifecycleCallbacks = app.diagnostics.ForegroundTracker
