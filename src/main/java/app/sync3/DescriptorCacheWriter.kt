package app.sync3

/** Grava descriptors de fonte no cache enquanto a sessão que os pediu ainda é a atual. */
internal class DescriptorCacheWriter(
    private val cache: SourceDescriptorCache,
    private val source: VerifiedEnvelope,
    private val generation: Long,
    private val profileKey: String,
    private val key: String,
    private val sourceId: String,
) {
    /** Persiste descriptors somente depois da identidade da sessão confirmada. */
    fun write() {
        if (!isCurrent(generation, profileKey, key, cache, sourceId, source)) return
        // Without descriptors in the envelope, nothing is stored.
        val descriptors = cache.reader.readString(source.raw, "primehub_source_descriptors_v1") ?: return
        synchronized(SourceDescriptorCache.lock) {
            // Geração, token e entrada podiam mudar antes de entrar na região crítica.
            if (!isCurrent(generation, profileKey, key, cache, sourceId, source)) return
            cache.storeDescriptor(sourceId, descriptors, source.kind)
            // Pruning runs after every store, inside the same lock.
            SourceDescriptorCache.pruneStoredDescriptors(cache)
        }
    }

    private companion object {
        private fun isCurrent(
            generation: Long,
            profileKey: String,
            key: String,
            cache: SourceDescriptorCache,
            sourceId: String,
            source: VerifiedEnvelope,
        ): Boolean = generation == SourceDescriptorCache.generation.get() &&
            profileKey == AuthTokenHolder.token.takeIf { AuthTokenHolder.loggedIn.value && it.isNotBlank() }?.let { "Bearer $it" } &&
            runCatching(block = cache.nonceSupplier)
                .getOrNull() == key &&
            cache.descriptorCache[sourceId] === source
    }
}
