package com.zenvaria.tv.data.repository

/** Requests with the given authorization, the client id and API version "2". */
internal fun TraktRepository.lastActivitiesRequest(): suspend (String) -> Any? = { authorization ->
    traktApi.getLastActivities(authorization, clientId, "2")
}
