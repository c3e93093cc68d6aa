package app.profile

import app.util.ProfileChecks
import com.zenvaria.tv.data.model.Profile

/**
 * Whether the profile is PIN-protected (ProfileChecks.isPinProtected): the editor's PIN section
 * then offers "Alterar PIN" and "Remover PIN" instead of "Definir PIN".
 */
val Profile.hasPin: Boolean
    get() = ProfileChecks.isPinProtected(this)
