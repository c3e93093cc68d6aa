/*
 * Switches the user sync repository to the given profile's id and returns whatever that call
 * yields, letting its errors propagate.
 */
package app.profile

import com.zenvaria.tv.data.model.Profile

class ResolveLambda(
    val session: ProfileSelectionViewModel,
    val item: Profile,
) {
    suspend operator fun invoke(scope: kotlinx.coroutines.CoroutineScope): Any? {
        return session.userSyncRepository.switchProfile(item.id)
    }
}
