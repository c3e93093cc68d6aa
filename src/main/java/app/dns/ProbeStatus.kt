/*
 * Outcome of a stream probe: reachable, down, or undetermined.
 */
package app.dns

enum class ProbeStatus { UP, DOWN, UNKNOWN }
