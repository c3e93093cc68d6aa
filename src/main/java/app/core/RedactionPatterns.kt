/*
 * Regexes for text to redact: web and socket URLs, random-key and device-hash assignments with
 * their values, email addresses and "enc:v1:" strings.
 */
package app.core

/**
 * Padroes de redacao de segredos.
 */
object RedactionPatterns {
    val URL_REGEX = Regex("(?i)\\b(?:https?|wss?)://[^\\s\"'<>]+")
    val RANDOM_KEY_REGEX = Regex("(?i)random[_-]?key[\\s:=]+[^\\s,;]+")
    val DEVICE_HASH_REGEX = Regex("(?i)device[_-]?hash[\\s:=]+[^\\s,;]+")
    val EMAIL_REGEX = Regex("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}")
    val ENCRYPTED_REGEX = Regex("enc:v1:[A-Za-z0-9+/=:_-]+")
}
