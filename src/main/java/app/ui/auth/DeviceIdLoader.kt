/*
 * Sets the produced value once to the failure's reseller, or to buildProfileSubtitle's result when
 * reseller is null.
 */
package app.ui.auth

import androidx.compose.runtime.ProduceStateScope
import com.zenvaria.tv.data.repository.AuthRepository
import com.zenvaria.tv.data.repository.ClientFailureState

internal suspend fun DeviceIdLoader(
    value: ProduceStateScope<String?>,
    content: ClientFailureState,
    authRepository: AuthRepository,
) {
    value.value = content.reseller ?: authRepository.buildProfileSubtitle()
}
