package app.thumbnail

/**
 * The two seek-preview source kinds that [StreamUrls.parseSource] builds stand in the
 * tree as decompiled Java classes under other names, with the same constructor and fields.
 * StateLiveData(id) passes its value straight on as the source id, as
 * HostSeekPreviewSource("host:" + host) needs.
 */
typealias HostSeekPreviewSource = StateLiveData

/**
 * ListQueryLiveData(key) keeps `key` and passes "list:" + key on as the source id, as
 * PlaylistProviderSeekPreviewSource(provider) needs.
 */
typealias PlaylistProviderSeekPreviewSource = ListQueryLiveData
