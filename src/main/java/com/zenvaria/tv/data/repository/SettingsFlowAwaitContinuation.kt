package com.zenvaria.tv.data.repository

/**
 * Writes the pending settings immediately through the debounced writer.
 */
suspend fun StreamRepository.awaitSettingsFlow() {
    // Skips the debounce delay and writes the pending settings now.
    debouncedWriter.writeNow()
}
