package app.dns

import java.util.HashMap

/**
 * fora is a mutable HashMap, while expira is exposed read-only.
 */
data class Aviso(
    val respondidoEmMs: Long,
    val fora: HashMap<Any?, Any?>,
    val expira: Map<Any?, Any?>,
    val bloqueio: Boolean?,
)

/** The name Situation (its notice) and GuideTask give this record: the state's "aviso". */
typealias ClockWarning = Aviso
