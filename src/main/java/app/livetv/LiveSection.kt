package app.livetv

/** A live TV section: its id, label and categories. */
data class LiveSection(val id: String, val label: String, val categories: List<LiveCategory>) {

}
