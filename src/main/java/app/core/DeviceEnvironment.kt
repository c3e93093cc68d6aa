package app.core

/**
 * The device facts DeviceModeUtils.detectDeviceType reads after the UI-mode check: the first
 * commit's [TvDetector] (`isTvDevice`: the TV system features, `ro.build.characteristics`, the
 * model's TV-box names), under the name its caller gives.
 */
typealias DeviceEnvironment = TvDetector
