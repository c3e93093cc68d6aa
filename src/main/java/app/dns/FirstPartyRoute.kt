package app.dns

// Host original de uma rota servida pelo próprio servidor.
data class FirstPartyRoute(val originalHost: String) {
    /**
     * The text keeps the PrimeHubFirstPartyRoute label, not this class's name.
     */
    override fun toString(): String {
        return "PrimeHubFirstPartyRoute(originalHost=$originalHost)"
    }
}
