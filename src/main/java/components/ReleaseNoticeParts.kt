package components

import app.core.DeviceType

/**
 * The source picker's release notice banner (title, text, accent, icon, the badge that replaces
 * "recomendada" and whether it does), built by ReleaseNoticeKt.sourceReleaseNotice: the same
 * class as app.playback3.SourceReleaseNoticeBanner, which the picker shows.
 */
typealias SourceReleaseNotice = app.playback3.SourceReleaseNoticeBanner

/**
 * Whether the device is a phone or tablet (touch) rather than a TV: ReleaseNoticePrompt uses a
 * bottom sheet there in portrait, leaves out the remote-key hints and draws the smaller dialog.
 */
fun isMobileDevice(deviceType: DeviceType): Boolean = deviceType.isTouchCapable()
