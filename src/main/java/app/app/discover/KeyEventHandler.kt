package app.discover

internal class KeyEventHandler(
    private val items: b0.h0_2,
    private val viewModel: (() -> Unit)?,
    private val onSelect: Boolean,
    private val onClick: () -> Unit,
    private val columns: q0.y0_2,
    private val onApplyFilter: List<MediaItem>,
) : (q1.c_2) -> Boolean {

    override fun invoke(event: q1.c_2): Boolean {
        val ke = event.a
        // Only events whose type code is 2 are handled. All others pass through unconsumed.
        if (q1.d_2.z(ke) != 2) return false
        val visible = items.g().f
        // colStart is null when the focused index is not among the visible items.
        val info = visible.firstOrNull { it.a == columns.h() }
        val colStart = info?.m
        val key = ng.a_2.c(ke.keyCode)
        return when {
            q1.b_2.a(key, q1.b_2.c) -> {
                // && binds tighter than ||, so index 0 counts as top even when colStart is null.
                val atTop = colStart != null && colStart == 0 || columns.h() == 0
                if (viewModel != null && atTop) {
                    viewModel()
                    true
                } else {
                    false
                }
            }
            q1.b_2.a(key, q1.b_2.d) -> {
                val lastInfo = visible.firstOrNull { it.a == onApplyFilter.lastIndex }
                val lastColStart = lastInfo?.m
                // Consumes the key when the focused item's m matches the last item's. onClick
                // fires only on the first press, not on auto-repeat.
                if (onSelect && colStart != null && colStart == lastColStart) {
                    if (ke.repeatCount == 0) onClick()
                    true
                } else {
                    false
                }
            }
            else -> false
        }
    }
}
