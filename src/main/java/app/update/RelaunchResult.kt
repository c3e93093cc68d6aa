package app.update

/**
 * What UpdateRelaunch.checkRelaunchState did (not in the first commit; written from that one
 * caller): [NOT_PENDING] no valid relaunch mark (or already relaunched for this version),
 * [ALREADY_OPEN] the app is in front already so nothing was started, [STARTED] the launch intent
 * was started, [START_FAILED] starting it threw.
 */
enum class RelaunchResult {
    NOT_PENDING,
    ALREADY_OPEN,
    STARTED,
    START_FAILED
}
