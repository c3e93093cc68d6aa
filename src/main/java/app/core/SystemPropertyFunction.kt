/*
 * Reads a JVM system property and returns null when it is unset.
 */
package app.core

internal class SystemPropertyFunction : Function1<String, String?> {
    override fun invoke(key: String): String? {
        return System.getProperty(key)
    }
}
