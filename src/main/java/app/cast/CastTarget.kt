/*
 * Identifies one discovered device, its kind and optional host address.
 */
package app.cast

data class CastTarget(
    val id: String,
    val name: String,
    val info: String,
    val kind: DeviceType,
    val host: String?,
)
