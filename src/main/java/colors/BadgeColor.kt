package colors

import androidx.compose.ui.graphics.Color

/** The dot HomeSideBar puts on its settings entry when settings has news (an update): red. */
val BadgeColor: Color = Color(0xFFE53935)
