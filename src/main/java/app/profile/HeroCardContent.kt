/*
 * Lays out a profile hero card inside a constraints scope, picking a side-by-side card when the
 * width reaches a threshold (a different one when compact) and a stacked card otherwise. Both
 * layouts show the same pieces in the same order: title, CodeRow, the caller's header and footer
 * slots, ActionPanel wired to count and onClick, and bottomContent. Heights under 600 dp switch to
 * tighter spacing and smaller CodeRow sizes. Each scrolling column remembers its own scroll state,
 * and bottomContent sits outside every scroll area so it stays in place while the content above it
 * scrolls.
 */
package app.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
internal fun BoxWithConstraintsScope.HeroCardContent(
    compact: Boolean,
    bottomContent: @Composable () -> Unit,
    title: String,
    subtitle: String,
    badgeRes: Int,
    count: Int,
    header: @Composable () -> Unit,
    footer: @Composable () -> Unit,
    onClick: () -> Unit,
) {
    // Short screens (below 600 dp of height) get less vertical padding, smaller gaps and smaller
    // CodeRow sizes in the wide layout.
    val isShort = maxHeight < 600.dp

    // Side-by-side layout when there is enough width, stacked layout otherwise
    if (maxWidth >= if (compact) WideLayoutMinWidthCompact else WideLayoutMinWidth) {
        val horizontalPadding = if (compact) 24.dp else 48.dp
        val verticalPadding = if (isShort) 12.dp else 24.dp
        // Caps both columns at the height left after the outer vertical padding and a further 48
        // dp, but never below 200 dp; e.g. maxHeight 700 dp and not short gives 700 − 24 − 24 − 48
        // = 604 dp.
        val columnMaxHeight = (maxHeight - verticalPadding * 2 - 48.dp).coerceAtLeast(200.dp)
        // The action panel takes the width left after the outer padding, the fixed info column and
        // 60 dp (the 24 dp gap plus the card's 24 dp start and 12 dp end padding), clamped between
        // its min and max widths.
        val actionPanelWidth = (maxWidth - horizontalPadding * 2 - InfoColumnWidth - 60.dp)
            .coerceIn(ActionPanelMinWidth, ActionPanelMaxWidth)

        Row(
            modifier = Modifier
                .padding(horizontal = horizontalPadding, vertical = verticalPadding)
                .clip(RoundedCornerShape(16.dp))
                .background(Color(0xFF141414))
                .padding(start = 24.dp, top = 24.dp, end = 12.dp, bottom = 24.dp),
            horizontalArrangement = Arrangement.spacedBy(24.dp)
        ) {
            Column(
                modifier = Modifier
                    .width(InfoColumnWidth)
                    .heightIn(max = columnMaxHeight),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // weight(1f) makes this column fill whatever heightIn leaves after the spacer and
                // bottomContent, and scroll inside it, so bottomContent stays below instead of
                // being pushed out.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .verticalScroll(rememberScrollState())
                        .padding(vertical = 6.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = title,
                        color = Color.White,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.SemiBold
                    )

                    Spacer(modifier = Modifier.height(if (isShort) 12.dp else 18.dp))

                    // The last three arguments are two dp sizes and an sp text size, each smaller
                    // when isShort.
                    CodeRow(
                        subtitle,
                        badgeRes,
                        count,
                        if (isShort) 84.dp else 104.dp,
                        if (isShort) 8.dp else 10.dp,
                        (if (isShort) 34 else 42).sp
                    )

                    Spacer(modifier = Modifier.height(14.dp))

                    header()

                    Spacer(modifier = Modifier.height(16.dp))

                    footer()
                }

                Spacer(modifier = Modifier.height(14.dp))

                bottomContent()
            }

            // Scrolls on its own, so a long action panel never moves the title or bottomContent in
            // the info column.
            Column(
                modifier = Modifier
                    .width(actionPanelWidth)
                    .heightIn(max = columnMaxHeight)
                    .verticalScroll(rememberScrollState())
                    .padding(vertical = 6.dp)
            ) {
                ActionPanel(count, onClick)
            }
        }
    } else {
        // Stacked card: width capped at 560 dp, height capped at maxHeight minus the 32 dp of
        // vertical padding but at least 240 dp.
        Column(
            modifier = Modifier
                .padding(horizontal = 24.dp, vertical = 16.dp)
                .widthIn(max = 560.dp)
                .fillMaxWidth()
                .heightIn(max = (maxHeight - 32.dp).coerceAtLeast(240.dp))
                .clip(RoundedCornerShape(16.dp))
                .background(Color(0xFF141414))
                .padding(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // As in the wide layout, this weighted column scrolls while bottomContent stays fixed
            // under it.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = title,
                    color = Color.White,
                    fontSize = 19.sp,
                    fontWeight = FontWeight.SemiBold
                )

                Spacer(modifier = Modifier.height(14.dp))

                CodeRow(
                    subtitle,
                    badgeRes,
                    count,
                    if (isShort) 80.dp else 96.dp,
                    9.dp,
                    38.sp
                )

                Spacer(modifier = Modifier.height(12.dp))

                header()

                Spacer(modifier = Modifier.height(14.dp))

                footer()

                Spacer(modifier = Modifier.height(4.dp))

                // Here the action panel scrolls with the title and slots instead of in its own
                // column.
                Column(modifier = Modifier.fillMaxWidth()) {
                    ActionPanel(count, onClick)
                }
            }

            Spacer(modifier = Modifier.height(16.dp))

            bottomContent()
        }
    }
}
