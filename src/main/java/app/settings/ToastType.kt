package app.settings

/**
 * The kind of the settings screen's toast: requestAuthCoroutine writes `toastType = ToastType.INFO`
 * into [SettingsUiState.toastType], which is a [MessageType] (AddExtensionAction and
 * SyncSourcesAction write MessageType there), and SettingsScreen maps that kind onto the toast by
 * the same ordinals (0 SUCCESS, 1 ERROR, 2 INFO). No class of this name stands in the tree, so the
 * name points at MessageType.
 */
typealias ToastType = MessageType
