/*
 * Recovers the session through the repository, passing force along, and clears the loading flag
 * even when recovery throws.
 */
package app.ui.auth

import androidx.compose.runtime.MutableState
import com.zenvaria.tv.data.repository.AuthRepository

suspend fun loadingFlagCoroutine(repository: AuthRepository, force: Boolean, loading: MutableState<Boolean>) {
    try {
        repository.recoverSession(force = force)
    } finally {
        loading.value = false
    }
}
