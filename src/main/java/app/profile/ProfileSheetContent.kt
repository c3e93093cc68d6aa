/*
 * Lays out a profile editing sheet inside a caller's column. It starts with a row showing a name
 * preview beside a labelled footer slot, then the avatar section. Configuration, header-index,
 * extra and delete sections are optional. They are switched on by constructor flags and nullable
 * lambdas. Spacers are added only together with the section they separate.
 */
package app.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import components.ActionButton
import components.ButtonVariant

/**
 * Holds only immutable inputs, so each render depends on these values alone.
 */
private class ProfileSheetContent(
    private val showActions: Boolean,
    private val showHeader: Boolean,
    private val onHeaderClick: (Boolean) -> Unit,
    private val headerIndex: Int,
    private val headerContent: (Int) -> Unit,
    private val extraContent: (@Composable () -> Unit)?,
    private val profileIndex: Int,
    private val onEdit: (Int) -> Unit,
    private val onDelete: (() -> Unit)?,
    private val profileName: String,
    private val avatarIndex: Int,
    private val footer: @Composable () -> Unit,
) {
    @Composable
    operator fun ColumnScope.invoke() {
        Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(14.dp),
                verticalAlignment = Alignment.CenterVertically
        ) {
            ProfileNamePreview(
                    profileName = profileName,
                    profileColor = avatarIndex,
                    avatarId = profileIndex,
                    72.dp,
                    7.dp,
                    30.sp
            )
            // Weight 1f gives the label and footer all the row width left after the 72 dp preview
            // and the 14 dp gap.
            Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(6.dp),
                    horizontalAlignment = Alignment.Start
            ) {
                Text(
                        text = "Nome do perfil",
                        modifier = Modifier.padding(start = 4.dp),
                        color = Color(0xFFB0B0B0),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium
                )
                footer()
            }
        }
        Spacer(modifier = Modifier.height(18.dp))
        // The configuration block and its trailing 18 dp spacer appear when either flag is true.
        // When both are false, nothing is drawn here after the first 18 dp spacer.
        if (showActions || showHeader) {
            ProfileConfigurationSection(
                    showHeaderSwitch = showHeader,
                    isHeaderEnabled = onHeaderClick,
                    showKidsToggle = showActions
            )
            if (showHeader) {
                Spacer(modifier = Modifier.height(14.dp))
                HeaderIndexSelector(headerIndex, headerContent, null)
            }
            Spacer(modifier = Modifier.height(18.dp))
        }

        if (extraContent != null) {
            extraContent()
            Spacer(modifier = Modifier.height(18.dp))
        }

        AvatarSection(profileIndex, onEdit)

        // A null onDelete hides both the destructive button and its 22 dp spacer.
        if (onDelete != null) {
            Spacer(modifier = Modifier.height(22.dp))
            ActionButton(
                    text = "Excluir perfil",
                    onClick = onDelete,
                    modifier = Modifier.fillMaxWidth(),
                    variant = ButtonVariant.DESTRUCTIVE
            )
        }
        // This spacer is always added, keeping an 8 dp gap after the last section.
        Spacer(modifier = Modifier.height(8.dp))
    }
}
