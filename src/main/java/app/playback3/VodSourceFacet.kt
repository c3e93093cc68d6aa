/*
 * One facet option: a nullable key, its label and a count.
 */
package app.playback3

data class VodSourceFacet(val key: String?, val label: String, val count: Int)
