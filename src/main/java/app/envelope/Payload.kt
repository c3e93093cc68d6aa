package app.envelope

import okio.Buffer as i_2

class Payload(
    val status: Int,
    val timestamp: Long?,
    val headers: LinkedHashMap<String, String>?,
    val body: i_2,
)
