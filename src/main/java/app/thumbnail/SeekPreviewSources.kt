package app.thumbnail

/**
 * Rule 1 joins: the two seek-preview source kinds that [StreamUrls.parseSource] builds stand in the
 * tree as decompiled Java classes under other names, with the same constructor and fields.
 * StateLiveData(obj) passes its value straight on as the source id, as
 * HostSeekPreviewSource("host:" + host) needs.
 */
typealias HostSeekPreviewSource = StateLiveData

/**
 * ListQueryLiveData(str) keeps `key` = str and passes "list:" + str on as the source id, as
 * PlaylistProviderSeekPreviewSource(provider) needs.
 */
typealias PlaylistProviderSeekPreviewSource = ListQueryLiveData
