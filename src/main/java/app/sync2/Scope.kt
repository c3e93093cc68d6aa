package app.sync2

/**
 * Keys sync state by account and profile. Equality compares both fields.
 */
data class Scope(val accountId: String, val profileId: String) {
  fun withProfile(profileId: String): Scope {
    return copy(profileId = profileId)
  }
}
