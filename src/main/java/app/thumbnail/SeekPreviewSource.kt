package app.thumbnail

/**
 * Where a seek preview's frames may be fetched from: the base of the two kinds of source that
 * [StreamUrls.parseSource] builds, an addon host ([HostSeekPreviewSource], id "host:<host>") or a
 * playlist provider ([PlaylistProviderSeekPreviewSource], id "list:<provider>").
 *
 * The first commit named this base by a shrunk name, `androidx.lifecycle.q_2`, that no library
 * class fits as a source (it takes one id value and nothing reads it as LiveData); its own name is
 * lost, so this one is a guess: the common stem of its two kinds' names in StreamUrls.
 */
abstract class SeekPreviewSource(val id: Any?)
