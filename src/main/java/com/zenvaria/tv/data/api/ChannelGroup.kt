package com.zenvaria.tv.data.api

/**
 * Response type of YouTubePageApi.fetchSignatureScript. Nothing in the app calls that endpoint or
 * reads this type, so no field of it is known: Gson fills none and callers get an empty object.
 */
class ChannelGroup
