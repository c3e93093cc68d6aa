package com.zenvaria.tv

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.core.DeviceModeTrialManager
import app.core.DeviceModeUtils
import app.core.dataStore
import app.core.DeviceType
import app.core.LocalDeviceType
import app.startup.MainScreenRoot
import app.startup.UiModeChosen
import app.startup.UiModePreference
import app.startup.UiModeUnset
import app.startup.requestStoragePermissionIfNeeded
import app.startup.tvLaunchJob
import app.sync3.DeviceIdentityStore
import app.tv.lists.StorageGate
import kotlinx.coroutines.flow.map

/**
 * The app's root composable, set as MainActivity's content: it keeps the three launch states that
 * [MainScreenRoot] reads (in ContentScreen's terms: whether the device is a TV, whether profile
 * selection is skipped, null until decided, and the restricted mode) and hands on to it.
 *
 * The skip decision comes from tvLaunchJob, which reads the stored skip_profile_selection flag
 * (making sure a profile is active when it is set); until it publishes, ContentScreen keeps the
 * splash up.
 *
 * While the device-identity gate reports missing storage access, the permission is asked for once
 * (requestStoragePermissionIfNeeded: the all-files access settings screen from Android 11 on).
 *
 * The interface follows the stored mode ("device_mode_override": the settings' mode picker, a mode
 * trial's revert), as the app root (app/login ComposeLambda) resolves its [UiModePreference] against
 * the device: [UiModeUnset] keeps [initialDeviceType]; a chosen mode gives its device type (automatic:
 * the detected one), TV on a device without touch input, as DeviceModeUtils stores it. The activity
 * takes it (applyDeviceType) and the screens below are composed with it.
 *
 * Above the app, the device gate (StorageGate, as PermissionScreenContent composes it with the
 * activity's three actions) draws the gate's state: nothing once the device is identified, the
 * "Identificando o aparelho…" splash while it is being identified, else the prompt (storage access
 * missing, or the failure's reason) with "Permitir acesso" (the permission request), "Tentar de
 * novo" (a new identity scan) and "Sair" (exitApp).
 */
@Composable
fun ZenvariaTvApp(
    activity: MainActivity,
    initialDeviceType: DeviceType,
    trialManager: DeviceModeTrialManager,
) {
    val isTv = remember { mutableStateOf(initialDeviceType.isTv()) }
    val skipProfileSelection = remember { mutableStateOf<Boolean?>(null) }
    val restrictedMode = remember { mutableStateOf(false) }
    LaunchedEffect(activity) {
        tvLaunchJob(activity, skipProfileSelection)
    }
    val identityState = DeviceIdentityStore.state.collectAsState()
    LaunchedEffect(identityState.value) {
        activity.requestStoragePermissionIfNeeded(identityState)
    }
    val uiMode = remember(activity) {
        activity.dataStore.data.map<_, UiModePreference> { UiModeChosen(it[DeviceModeUtils.KEY_DEVICE_MODE_OVERRIDE]) }
    }.collectAsState(initial = UiModeUnset)
    val deviceType = when (val chosen = uiMode.value) {
        is UiModeChosen -> if (!DeviceModeUtils.hasTouchInput(activity)) DeviceType.TV else
            DeviceModeUtils.deviceTypeOrDefault(DeviceModeUtils.normalizeDeviceType(chosen.mode), DeviceModeUtils.detectDeviceType(activity))
        else -> initialDeviceType
    }
    LaunchedEffect(deviceType) {
        if (activity.deviceType != deviceType) activity.applyDeviceType(deviceType)
    }
    // The screens read the interface mode through LocalDeviceType (AppNavigation: the touch modes'
    // navigation bar; the start screen only on TV).
    CompositionLocalProvider(LocalDeviceType provides deviceType) {
        MainScreenRoot(deviceType, activity, trialManager, isTv, skipProfileSelection, restrictedMode)
    }
    StorageGate(
        identityState.value,
        remember(activity) { activity::requestStoragePermission },
        remember(activity) { activity::restartStorageJob },
        remember(activity) { activity::exitApp },
    )
}
