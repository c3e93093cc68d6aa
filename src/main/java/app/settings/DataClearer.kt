/*
 * Removes the given key from the catalog repository, then pushes settings to the cloud.
 */
package app.settings

suspend fun DataClearer(

    file: SettingsViewModel,
    mangaDexChapter: String
) {
    file.catalogRepository.clearKey(mangaDexChapter)
    file.pushSettingsToCloud(false)
}
