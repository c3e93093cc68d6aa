/*
 * Runs one scenario against ProfileRepository2, which is backed by the app's preferences DataStore
 * and seeded with a user id so the profiles belong to an account. Each step depends on the one
 * before it. A default profile and a kids profile are created, then the kids profile is activated,
 * edited under two update modes and deleted. Deleting the last remaining profile is then refused.
 */
package com.zenvaria.tv.data.repository

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.core.dataStore
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The profile store: create, select, edit, delete, and the account's last-profile rule. */
@RunWith(RobolectricTestRunner::class)
class ProfileRepositoryTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun profilesOfTheAccount() = runBlocking {
        // Clearing first keeps profiles and an active id left by earlier tests out of this run.
        context.dataStore.edit { prefs ->
            prefs.clear()
            prefs[AccountKeys.userId()] = "primehub:7"
        }
        // The lambda throws if it is ever called, so any path that reached it would fail the
        // scenario.
        val auth = AuthRepository(context, OkHttpClient()) { error("not used") }
        val repo = ProfileRepository2(context, auth, { error("not used") }, GuardedEventStream())

        val main = repo.ensureDefaultProfile()
        val kids = repo.createProfile("Kids", 0xFF00FF00, 3, true, 8)
        assertEquals(listOf(main.id, kids.id), repo.getProfiles().map { it.id })

        repo.activateProfile(kids.id, false)
        assertEquals(kids.id, repo.getActiveProfileId())
        assertEquals(kids.validKidsAge, repo.getActiveProfile()?.validKidsAge)

        // SET applies the pin and lock given in the copy, so the profile becomes locked.
        repo.updateProfile(kids.copy(name = "Kids 2", pin = "1234", isLocked = true), UpdateMode.SET)
        assertTrue(repo.isProfileLocked(kids.id))
        // This copy is made from the original kids value, not the SET one. Under KEEP the profile
        // stays locked and still takes the new name.
        repo.updateProfile(kids.copy(name = "Kids 3"), UpdateMode.KEEP)
        assertTrue(repo.isProfileLocked(kids.id))
        assertEquals("Kids 3", repo.getProfiles().last().name)

        // Deleting the active profile clears the active id, and a second delete of the same id
        // returns false instead of throwing.
        assertTrue(repo.deleteProfile(kids.id))
        assertEquals(null, repo.getActiveProfileId())
        assertFalse(repo.deleteProfile(kids.id))
        assertEquals(listOf(main.id), repo.getProfiles().map { it.id })
        // Removing the only profile left throws IllegalStateException and keeps the profile in
        // place.
        val lastKept = runCatching { repo.deleteProfile(main.id) }
        assertTrue(lastKept.exceptionOrNull() is IllegalStateException)
        assertTrue(repo.hasProfiles())
    }
}
