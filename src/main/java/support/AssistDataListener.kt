package support

/**
 * The assist-data listener ZenvariaApplication registers below API 27 with its logger
 * (AssistLogger, ChannelPredicates kind 8): app/core AssistStructureReporter, which blocks the screen structure
 * sent to the assistant.
 */
typealias AssistDataListener = app.core.AssistStructureReporter
