package app.envelope

/**
 * What the app tried during a connection episode (not in the first commit; written from
 * ConnectionEpisodes, which builds it from its repair counters and reads/writes it as the JSON
 * object "tried"): the outcome text of each resolver path ([doh], [systemDns], [rescue]: e.g.
 * "nao_tentou" when not tried), how many [rescueProviders] were used (0 when rescue was not tried)
 * and whether the [reserveAddress] was used.
 */
data class DnsState(
    val doh: String,
    val systemDns: String,
    val rescue: String,
    val rescueProviders: Int,
    val reserveAddress: Boolean,
)
