package app.envelope

import hi.i_2

class Payload(
    val status: Int,
    val timestamp: Long?,
    val headers: LinkedHashMap<String, String>?,
    val body: i_2,
)
