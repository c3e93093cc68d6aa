package app.settings

/**
 * The parsed account-sync settings payload: the account object ("primeHubAccount", else
 * "account"), the per-field visibility map ("primeHubVisibility") and the settings policy snapshot
 * ("primeHubSettingsPolicy"), as parsePrimeHubSettings (SettingsJsonParser.kt) builds it and
 * SourceCache keeps it per store revision; EMPTY for a missing or unreadable payload.
 * Joined: the class stands in the tree as PrimeHubSettings.java (json, headers, config;
 * EMPTY = (null, emptyMap(), PrimeHubSnapshot())), so this name points at it.
 */
typealias SettingsState = PrimeHubSettings
