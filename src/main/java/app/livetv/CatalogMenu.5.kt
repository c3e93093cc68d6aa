/*
 * Compose pieces for the live TV catalog menu: a loading overlay, a smaller "updating" banner, a
 * framed channel list panel and a QuickZap folder preview. Both loading views show an animated
 * progress bar, except on television where a static track takes its place. The channel panel
 * decides whether more channels can be offered, then hands everything to ChannelListContent. The
 * folder preview matches loaded channels to folder members by trimmed name and optional id prefix
 * and builds one row per member. No state is shared between the composables; each gets its data
 * and flags from the caller.
 */
package app.livetv

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.LiveTv
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import app.quickzap.QuickZapFolderPreviewContent
import app.ui.Container

/**
 * Centered placeholder with an icon badge, a title, a subtitle and a bar at 72% width;
 * isTelevision changes only the bar.
 */
@Composable
fun LoadingChannelsOverlay(
    isTelevision: Boolean,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 48.dp, vertical = 54.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = Modifier
                .size(54.dp)
                .clip(RoundedCornerShape(18.dp))
                .background(AppColors.Surface.copy(alpha = 0.92f))
                .border(1.dp, AppColors.Accent.copy(alpha = 0.42f), RoundedCornerShape(18.dp)),
            contentAlignment = Alignment.Center,
        ) {
            // A null contentDescription marks the icon as decorative, so accessibility services
            // skip it.
            Icon(
                imageVector = Icons.Rounded.LiveTv,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = AppColors.Accent,
            )
        }
        Text(
            text = "Atualizando canais",
            textAlign = TextAlign.Center,
            style = TextStyles.headlineStyle.copy(
                color = AppColors.TextPrimary,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
            ),
        )
        Text(
            text = "Por favor aguarde...",
            textAlign = TextAlign.Center,
            style = TextStyles.captionStyle.copy(
                color = AppColors.TextSecondary,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
            ),
        )
        // A static bar replaces the animated indicator.
        if (isTelevision) {
            Box(
                Modifier
                    .fillMaxWidth(0.72f)
                    .height(3.dp)
                    .clip(RoundedCornerShape(3.dp))
                    .background(AppColors.Outline.copy(alpha = 0.34f)),
            )
        } else {
            // No progress value is passed, so the indicator is indeterminate; its track colour
            // matches the static TV bar, so both look alike apart from the motion.
            LinearProgressIndicator(
                modifier = Modifier
                    .fillMaxWidth(0.72f)
                    .height(3.dp)
                    .clip(RoundedCornerShape(3.dp)),
                color = AppColors.Accent,
                trackColor = AppColors.Outline.copy(alpha = 0.34f),
            )
        }
    }
}

/**
 * Frames the list in a rounded translucent black panel, darker and with a stronger border on TV,
 * and forwards the list state to ChannelListContent.
 */
@Composable
fun ChannelListPanel(
    channels: List<EnrichedChannel>,
    selectedIndex: Int,
    isTelevision: Boolean,
    currentChannelId: String,
    favoriteItems: Map<String, Any>,
    remainSeconds: Long,
    highlightedChannelIds: Set<String>,
    recentChannelIds: Set<String>,
    lockedChannelIds: Set<String>,
    onChannelClick: (EnrichedChannel) -> Unit,
    showChannelNumbers: Boolean,
    unlimitedIptvChannels: Boolean,
    totalCount: Int,
    compactListHeight: Boolean,
    modifier: Modifier,
) {
    val panelShape = RoundedCornerShape(18.dp)

    // More channels can be offered only for a capped, non-empty list that is still short of the total.
    val hasMoreChannels = !unlimitedIptvChannels && channels.isNotEmpty() && totalCount > channels.size && channels.size < minOf(totalCount, 8)

    Container(
        modifier = modifier
            .fillMaxHeight()
            .clip(panelShape)
            .background(Color.Black.copy(alpha = if (isTelevision) 0.6f else 0.48f))
            .border(1.dp, AppColors.Outline.copy(alpha = if (isTelevision) 0.44f else 0.28f), panelShape),
    ) {
        // Arguments are positional, so reordering ChannelListContent's parameters needs the same
        // change here. Example for hasMoreChannels with total 20: 5 loaded gives true, since 5 <
        // min(20, 8); 8 loaded gives false even though 12 remain; an unlimited list never offers
        // more.
        ChannelListContent(
            channels,
            showChannelNumbers,
            hasMoreChannels,
            compactListHeight,
            unlimitedIptvChannels,
            selectedIndex,
            favoriteItems,
            currentChannelId,
            highlightedChannelIds,
            recentChannelIds,
            lockedChannelIds,
            onChannelClick,
            remainSeconds,
            isTelevision,
        )
    }
}

/**
 * Banner exibido enquanto a playlist é atualizada.
 */
@Composable
fun UpdatingChannelsBanner(
    isTelevision: Boolean,
    modifier: Modifier,
) {
    // The caption is limited to one line at 56% of the available width, and longer text ends in an
    // ellipsis instead of wrapping.
    Column(
        modifier = modifier
            .fillMaxWidth(0.56f)
            .clip(RoundedCornerShape(12.dp))
            .background(Color.Black.copy(alpha = 0.54f))
            .border(1.dp, AppColors.Accent.copy(alpha = 0.22f), RoundedCornerShape(12.dp))
            .padding(horizontal = 14.dp, vertical = 9.dp),
        verticalArrangement = Arrangement.spacedBy(7.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = "Atualizando canais, aguarde...",
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyles.captionStyle.copy(
                color = AppColors.TextPrimary,
                fontSize = 11.sp,
                fontWeight = FontWeight.Medium,
            ),
        )

        // Same split between television and other devices as the loading overlay, but 2dp tall and
        // at full banner width.
        if (isTelevision) {
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(2.dp)
                    .clip(RoundedCornerShape(2.dp))
                    .background(AppColors.Outline.copy(alpha = 0.34f)),
            )
        } else {
            LinearProgressIndicator(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(2.dp)
                    .clip(RoundedCornerShape(2.dp)),
                color = AppColors.Accent,
                trackColor = AppColors.Outline.copy(alpha = 0.34f),
            )
        }
    }
}

/**
 * Painel de preview para folders no QuickZap.
 */
@Composable
fun QuickZapFolderPreview(
    folder: LiveCategory,
    folderChannels: List<EnrichedChannel>,
    isTelevision: Boolean,
    folderRuntimeTarget: QuickZapFolderTarget?,
    channelLabel: (EnrichedChannel) -> String,
    useCustomLabels: Boolean,
    onMemberClick: (LiveCategory) -> Unit,
    modifier: Modifier,
) {
    // Both ids are null when there is no runtime target; a member is reported as playing only when
    // the target's playing flag is set.
    val selectedMemberId = folderRuntimeTarget?.memberId
    val playingMemberId = folderRuntimeTarget?.takeIf { it.playing }?.memberId
    // Off television no channels are matched, so every row gets an empty channel list and an empty
    // label.
    val loadedChannels = if (isTelevision) folderChannels else emptyList()

    // Rows are rebuilt only when one of these keys changes; the keys include channelLabel, so
    // passing a different function instance also triggers a rebuild.
    val previewRows = remember(folder, loadedChannels, selectedMemberId, channelLabel, useCustomLabels) {
        // Uses the caller's label only when useCustomLabels is set; otherwise it uses the raw
        // channel name.
        val labelOf: (EnrichedChannel) -> CharSequence = { entry ->
            if (useCustomLabels) channelLabel(entry) else entry.channel.name
        }
        // Only members that expect channels take part in the preview.
        val members = folder.members.filter { it.channelCount > 0 }
        if (members.isEmpty()) {
            emptyList()
        } else {
            // Members by trimmed name; a member with a prefix only accepts channel ids starting with "prefix:".
            val matchesByName = HashMap<String, MutableList<FolderMemberMatch>>(members.size * 2)
            for (member in members) {
                // A member whose name is null or blank is never matched, but it still gets a row
                // later, with no channels.
                val name = member.name?.trim()?.takeIf { it.isNotEmpty() } ?: continue
                matchesByName.getOrPut(name) { ArrayList(1) }
                    .add(FolderMemberMatch(member.prefix?.let { "$it:" }, member))
            }

            // Up to three distinct channels per member; stops once every member is filled.
            val channelsByMember = HashMap<String, MutableList<EnrichedChannel>>(members.size * 2)
            // Counts registered matches, one per named member, so the scan can stop early once all
            // of them reach their limit.
            val expectedMatches = matchesByName.values.sumOf { it.size }
            if (expectedMatches > 0) {
                var filledMatches = 0
                // Channels are taken in list order, so the first three qualifying channels of a
                // member are the ones shown.
                for (entry in loadedChannels) {
                    val candidates = matchesByName[entry.channel.name.trim()] ?: continue
                    // The first candidate in member order wins. With "News" (no prefix) listed
                    // before "News" (prefix "br"), a channel "br:1" named "News" goes to the first
                    // member, and the second receives nothing.
                    val match = candidates.firstOrNull { candidate ->
                        candidate.prefix == null || entry.channel.id.startsWith(candidate.prefix)
                    } ?: continue
                    val memberChannels = channelsByMember.getOrPut(match.member.id) { ArrayList(3) }
                    // When the chosen member already holds three channels, or this id, the channel
                    // is dropped; it does not fall through to another candidate.
                    if (memberChannels.size < 3 && memberChannels.none { it.channel.id == entry.channel.id }) {
                        memberChannels.add(entry)
                        // Because && short-circuits, filledMatches increases only on the add that
                        // makes the list reach match.limit, so each member is counted at most
                        // once; a limit above 3 is never reached and the scan runs over all
                        // channels.
                        if (memberChannels.size == match.limit && ++filledMatches == expectedMatches) {
                            break
                        }
                    }
                }
            }

            // One row per member with channelCount > 0, in folder order; the label joins the
            // member's channel labels with ", ".
            members.map { member ->
                val memberChannels = channelsByMember[member.id] ?: emptyList()
                QuickZapFolderPreviewRow(
                    member,
                    memberChannels,
                    member.id == selectedMemberId,
                    memberChannels.joinToString(", ", transform = labelOf),
                )
            }
        }
    }

    val panelShape = RoundedCornerShape(18.dp)
    // The test tag lets UI tests find the preview panel.
    Container(
        modifier = modifier
            .fillMaxHeight()
            .clip(panelShape)
            .background(Color.Black.copy(alpha = 0.48f))
            .border(1.dp, AppColors.Outline.copy(alpha = 0.28f), panelShape)
            .testTag("quick-zap-folder-preview"),
    ) {
        // The playing id is passed on separately from the rows, which carry only the selected
        // flag.
        QuickZapFolderPreviewContent(previewRows, playingMemberId, onMemberClick, folder)
    }
}
