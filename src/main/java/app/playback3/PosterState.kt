/*
 * Pairs the posters value with a nullable ReferenceAdapter state, both read-only.
 */
package app.playback3

import app.details.ReferenceAdapter

class PosterState(val posters: a1.z_2, val state: ReferenceAdapter?)
