package app.settings

/**
 * Kind of a short message a screen shows (a toast or a status line): success, error or plain
 * information. The settings screen's state (statusType, toastType, errorType, sourceProgressType)
 * and the details screen's state (DetailsUiState.messageType) carry it; screens pick the colour
 * from it (MobileSyncSettingsSection: INFO grey, ERROR red, SUCCESS green) and SettingsScreen maps
 * it onto the toast's own type by ordinal.
 *
 * No class of this name stood in the tree. The importers name
 * app.settings (LiveTV's ResultAction imports it, RemoveCatalogCoroutine spells it out); the
 * details files in app/details import it from here. Constant order from SettingsScreen's
 * ordinal switch (0 SUCCESS, 1 ERROR, 2 INFO).
 */
enum class MessageType {
    SUCCESS,
    ERROR,
    INFO,
}
