package app.livetv

/**
 * One entry of the quick zap list (QuickZapKeyHandler's items): the text it shows and what
 * choosing it does ([onSelect], run on Center / Enter).
 */
data class QuickZapItem(
    val label: String,
    val onSelect: () -> Unit,
)
