package com.google.android.gms.internal.cast

/**
 * The decoder choices TrackRendererFactory builds its audio and video renderers from (an own class
 * that only borrows the cast library's package, as R8 placed it): the audio and video decoder
 * names to leave out (each factory's DecoderInfoFilter reads them), and the names of the audio
 * renderers the last build added that are not decoder-based (the factory writes them). [kind] is
 * the merged class's kind (3 for the factory's policy). Nothing in the build blocks a decoder yet
 * (the playback recovery that would is out), so both sets start empty and every decoder is used.
 */
class DecoderSelectionPolicy(val kind: Int) {
    @Volatile
    var blockedAudioDecoders: Set<String> = emptySet()

    @Volatile
    var excludedVideoDecoders: Set<String> = emptySet()

    @Volatile
    var audioRendererNames: List<String> = emptyList()
}
