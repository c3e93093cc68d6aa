package com.zenvaria.tv.data.model

/**
 * Another name of [Stream2] (rule 1 join): the player view model's field `selectedStream` is typed
 * StreamSelection in app/playback2/PlayerViewModel.kt and Stream2 in its piece PlayerViewModel.3.kt
 * (`private var selectedStream: Stream2? = null`); the type is named nowhere else.
 */
typealias StreamSelection = Stream2
