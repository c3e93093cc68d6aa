/*
 * Decides whether a profile's age passes an optional required age.
 */
package app.sync3

fun isAgeAllowed(profileAge: Int, requiredAge: Int?): Boolean {
    // Age 10 or more always passes; below that, a null requirement fails (age 8 passes required 7,
    // fails required 9).
    return profileAge >= 10 || (requiredAge != null && requiredAge <= profileAge)
}
