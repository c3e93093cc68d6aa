/*
 * Groups a base string with a username and password as one immutable value.
 */
package app.epg

data class Account(val base: String, val username: String, val password: String)
