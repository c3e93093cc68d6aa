package app.sync

/**
 * The logger of app/core AssistStructureReporter (ChannelPredicates kind 8): takes the message and
 * writes it nowhere.
 */
class AssistLogger : (Any) -> Any? {
    fun log(message: String) {
        invoke(message)
    }

    override fun invoke(value: Any): Any? {
        value as String
        return Unit
    }
}
