/*
 * Dialog states that PinFlowHandler branches on when handling input.
 */
package app.settings

enum class PinMode {
    VERIFY_FOR_CHANGE,
    SET_NEW,
    VERIFY_FOR_DISABLE
}
