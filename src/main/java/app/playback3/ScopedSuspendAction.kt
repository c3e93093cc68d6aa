/*
 * Passes a FilterSuspendLambda built from 2 and null to A0, then returns.
 */
package app.playback3

suspend fun ScopedSuspendAction() {
    A0(FilterSuspendLambda(2, null))
}
