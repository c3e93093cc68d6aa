@file:JvmName("AuthTextStyle")
package app.ui.auth

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * One of [StorageAccessStyles]' text styles: [fontSize] and [lineHeight] in sp, letter spacing 0 sp,
 * bold or the default weight; everything else as TextStyle's defaults (what the first commit's
 * TextStyle constructor calls there leave out by their default mask).
 */
fun authTextStyle(fontSize: Int, bold: Boolean, lineHeight: Int): TextStyle =
    TextStyle(
        fontSize = fontSize.sp,
        fontWeight = if (bold) FontWeight.Bold else null,
        letterSpacing = 0.sp,
        lineHeight = lineHeight.sp,
    )
