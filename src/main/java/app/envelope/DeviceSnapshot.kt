package app.envelope

// Package, signature, user and environment facts from which the device id is derived.

data class Snapshot(
    val pkg: String?,
    val sig: String?,
    val usr: Int?,
    val virt: Boolean?,
    val emu: Boolean?,
) {
    // Canonical identity key; the package is dropped when the key would exceed 200 characters.
    fun toKey(): String {
        // Unreadable facts render as "x", so "unknown" stays distinct from "0" (false).
        val full = "v1;pkg=${pkg ?: "x"};sig=${sig ?: "x"};usr=${usr ?: "x"};" +
            "virt=${flagChar(virt)};emu=${flagChar(emu)}"
        // With pkg null the package slot renders as "x"; the other fields stay in the key
        // unchanged.
        return if (full.length <= 200 || pkg == null) full else copy(pkg = null).toKey()
    }

    companion object {
        fun flagChar(f: Boolean?): String = when (f) {
            true -> "1"
            false -> "0"
            null -> "x"
        }
    }
}
