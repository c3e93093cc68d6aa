package formatting

/**
 * The StringBuilder step of a data class's toString that the decompiled
 * com.zenvaria.tv.data.repository.AddonRuntimeHealth calls between its other helpers.
 */
object KeyFormatter {
    /** Appends [label], [value] and [nextLabel], the label of the field that follows: AddonRuntimeHealth.toString. */
    @JvmStatic
    fun appendLabeledLong(sb: StringBuilder, label: String?, value: Long, nextLabel: String?) {
        sb.append(label).append(value).append(nextLabel)
    }
}
