package app.livetv

/**
 * The job-cancelling dispose result under the name jobsDisposableEffect gives it. Decided by
 * app/livetv/DisposableEffectFactory2.kt (JobsDisposableResult(jobs: Array<Job?>, 0 or 3) as a
 * DisposableEffectResult); DisposeHandler is the tree's only DisposableEffectResult built from a Job array and
 * an int kind, and it handles kind 0 and every other kind.
 */
typealias JobsDisposableResult = DisposeHandler
