package app

/**
 * The lighter uncaught-exception handler of low-RAM devices (ZenvariaApplication.onCreate):
 * app/startup CrashReportingHandler, which reports through the error reporter and hands on to
 * the previous handler.
 */
typealias LowRamExceptionHandler = app.startup.CrashReportingHandler
