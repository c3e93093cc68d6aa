/*
 * Requests storage permission only when the identity state is IdentityNeedsPermission, the
 * activity's storagePermissionRequested flag is false, and the stored permission_requested
 * preference is unset or false.
 */
package app.startup

import android.content.Context
import androidx.compose.runtime.State
import app.sync3.IdentityNeedsPermission
import app.sync3.IdentityState
import com.zenvaria.tv.MainActivity

internal suspend fun MainActivity.requestStoragePermissionIfNeeded(stateFlow: State<IdentityState>) {
    if (stateFlow.value == IdentityNeedsPermission &&
        !storagePermissionRequested &&
        !getSharedPreferences("primehub_storage_gate", Context.MODE_PRIVATE).getBoolean("permission_requested", false)
    ) {
        requestStoragePermission()
    }
}
