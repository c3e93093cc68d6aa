package app.sync3

/**
 * Resolves [path] with [resolve] and repacks the result as a [NamedValue].
 */
class AccountMapper(
    private val resolve: suspend (String) -> KeRoutePrefix,
) {

    suspend operator fun invoke(path: String): NamedValue {
        // Exceptions from resolve are not caught here.
        val result = resolve(path)
        return NamedValue(result.name, result.value)
    }
}
