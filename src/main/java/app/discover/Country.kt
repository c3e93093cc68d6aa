/*
 * Pairs a country code with its display name as a value type.
 */
package app.discover

data class Country(val code: String, val name: String)
