package app.core

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * The interface mode the app runs in: TV (remote, focus driven), TABLET or PHONE (touch).
 * DeviceModeUtils detects it (uiMode, external display, touch input, 600dp smallest width) and
 * caches it under its lowercased name; MainActivity keeps the current one (applyDeviceType) and
 * the screens read it through [LocalDeviceType].
 *
 * The constant order is fixed by the callers: SplashScreens sizes its logo by ordinal
 * (0 = 170, 1 = 150, 2 = 128, largest screen first) and UiModeDialogs lists TV, TABLET, PHONE.
 * The predicates are the ones the callers ask: isTv (the Java callers call isTv()), isPhone,
 * isCompact (phones get the compact layouts, CardDetailsContent), isTouchCapable (everything but
 * TV, UiModeDialogs) and isRemoteDriven (the touch modes: MainActivity routes a remote's keys
 * through the remote rescue only there, whose prompt UiModeDialogHost shows only in a touch mode
 * and whose answer switches to TV). hasNavigationBar (AppNavigation): the touch modes have the bottom navigation bar
 * (NavigationBar.BottomNavigation); TV has none (its home screen has its own side bar).
 */
enum class DeviceType {
    TV,
    TABLET,
    PHONE;

    fun isTv(): Boolean = this == TV

    fun isPhone(): Boolean = this == PHONE

    /** Phones get the compact layouts. */
    fun isCompact(): Boolean = this == PHONE

    fun isTouchCapable(): Boolean = this != TV

    /** [isTouchCapable] under the name the profile editor's dialogs ask (LocalDeviceProfile). */
    fun isTouch(): Boolean = isTouchCapable()

    /**
     * Whether keys are watched for a remote driving a touch interface (the remote rescue): the
     * touch modes. TV is driven by the remote anyway, so its keys pass straight through.
     */
    val isRemoteDriven: Boolean
        get() = this != TV

    /** Phones and tablets show the bottom navigation bar. */
    val hasNavigationBar: Boolean
        get() = this != TV
}

/**
 * The current [DeviceType] for composables (BackButton, NavigationBar, SplashScreens, CalendarKt,
 * ModalScrimContent2). Nothing in the tree provides it yet, so readers get the default: TV, the
 * app's primary mode and the mode DeviceModeUtils falls back to without touch input.
 */
val LocalDeviceType: ProvidableCompositionLocal<DeviceType> = staticCompositionLocalOf { DeviceType.TV }

/**
 * The file-level holder under which compiled callers (CardDetailsContent) read [LocalDeviceType]
 * as DeviceLocals.localDeviceType.
 */
object DeviceLocals {
    @JvmStatic
    val localDeviceType: ProvidableCompositionLocal<DeviceType>
        get() = LocalDeviceType
}
