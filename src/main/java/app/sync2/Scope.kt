package app.sync2

/**
 * Keys sync state by account and profile. Equality compares both fields.
 */
data class Scope(val accountId: String, @JvmField val profileId: String) {
  fun withProfile(profileId: String): Scope {
    return copy(profileId = profileId)
  }

  /** The scope's user as the Java jobs read it (ActiveProfileJob, ProfileJob ...): its account id. */
  @JvmField
  val userId: String = accountId
}
