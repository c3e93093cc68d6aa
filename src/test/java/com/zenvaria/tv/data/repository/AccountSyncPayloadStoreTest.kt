/*
 * Exercises the account-sync payload store over the app's files directory and its preferences
 * DataStore. On the first read, a value under the legacy key moves into the payload file, and
 * fresh store instances read written payloads back. Clearing the store removes the file. A blank
 * legacy value, a blank file and an undecodable file all read as no payload, and each is deleted
 * along the way.
 */
package com.zenvaria.tv.data.repository

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.test.core.app.ApplicationProvider
import app.core.dataStore
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The account-sync payload as RepositoryHolder keeps it: a file under the app's files, the settings DataStore as legacy copy. */
@RunWith(RobolectricTestRunner::class)
class AccountSyncPayloadStoreTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val legacyKey = stringPreferencesKey("accountSyncPayload")
    private val file = File(context.filesDir, "account_sync/payload_v1.json")

    /**
     * Each call builds a new store over the same directory and DataStore, so each read proves that
     * the value persisted rather than sat in one instance.
     */
    private fun store() = AccountSyncPayloadStore(object : AccountSyncStorage {
        override val directory: File = context.filesDir
    }, context.dataStore)

    private suspend fun legacy() = context.dataStore.data.first()[legacyKey]

    @Before
    fun clean() = runBlocking {
        context.dataStore.edit { it.clear() }
        file.delete()
        // Without this line the block would end on the Boolean that delete returns, and JUnit
        // rejects a setup method that is not void.
        Unit
    }

    @Test
    fun legacyPayloadMovesIntoTheFileAndWritesAreReadBack() = runBlocking {
        context.dataStore.edit { it[legacyKey] = """{"a":1}""" }
        assertEquals("""{"a":1}""", store().getPayload())
        assertEquals("""{"a":1}""", file.readText())
        // The migration empties the legacy key, so the second read is served from the file alone.
        assertNull(legacy())
        assertEquals("""{"a":1}""", store().getPayload())

        val writer = store()
        writer.writePayload("""{"b":"ç"}""")
        // After one write, this instance's changes counter reads 1.
        assertEquals(1L, writer.changes.value)
        assertEquals("""{"b":"ç"}""", store().getPayload())
        writer.clear()
        assertFalse(file.exists())
        assertNull(store().getPayload())
    }

    @Test
    fun blankLegacyValueBlankFileAndUndecodableFileCountAsNoPayload() = runBlocking {
        file.parentFile!!.mkdirs()
        file.writeText("{}")
        context.dataStore.edit { it[legacyKey] = "  " }
        assertNull(store().getPayload())
        assertFalse(file.exists())
        assertNull(legacy())

        file.writeText(" \n")
        assertNull(store().getPayload())
        assertFalse(file.exists())

        file.writeBytes(byteArrayOf('{'.code.toByte(), 0xC3.toByte(), 0x28))
        assertNull(store().getPayload())
        assertFalse(file.exists())
    }
}
