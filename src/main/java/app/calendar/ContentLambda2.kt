/*
 * Draws one of several composable bodies, chosen by kind. The same three fields data, extra and
 * callback mean different things per kind: a calendar grid row, an option sheet with a date-source
 * note, two interface-mode dialog bodies, or an animated option sheet with a title and menu items.
 * Each branch first decides whether it may skip, then casts the generic fields to the types its
 * body needs. Callers must therefore build the instance with values matching the kind they pass.
 * Click wrappers are kept in the composer's remembered slots and rebuilt only when their inputs
 * change.
 */
package app.calendar

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.common.SimpleAction
import app.details.MessageBuilder
import app.details.PairInvoker
import app.details.ReleaseFormatter
import app.details.ReleaseNoticePrompt
import app.theme.AppColors
import app.theme.AppTypography
import app.tv.lists.UiModeDialogs
import app.playback3.ChainedAction
import app.playback3.DeviceModeKeepTexts
import app.playback3.LayoutDimens
import app.playback3.MenuItem2
import app.playback3.RemoteRescueTexts
import com.zenvaria.tv.data.repository.ComposeGroups
import com.zenvaria.tv.data.repository.ReleaseWindow
import com.zenvaria.tv.data.repository.ResourceStrings

/** Conteúdo composable partilhado por várias telas; [kind] escolhe qual corpo desenhar. */
class ContentLambda2(
    private val data: Any?,
    private val extra: Any?,
    private val callback: Function<*>,
    /**
     * 0 = grade da agenda num item de lista; 1 = folha de opções com a fonte das datas;
     * 2 e 3 = conteúdo de moldura de interface; outro = menu de opções animado.
     */
    private val kind: Int,
) : Function3<Any, Composer, Int, Unit> {
    /**
     * scope is the receiver supplied by the caller. Its runtime type must match kind, either a
     * lazy item scope, a column scope or an animated visibility scope, or the cast at the top of
     * the branch fails.
     */
    override fun invoke(
        scope: Any,
        composer: Composer,
        changed: Int,
    ) {
        // kind is fixed at construction. Any value other than 0 to 3 falls through to the animated
        // option sheet.
        when (kind) {
            0 -> {
                scope as LazyItemScope
                // Kind 0 never asks the composer about the item scope. It skips only when the
                // caller's flags masked by 0x11 equal 16 and the composer can skip.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // data must be the CalendarUiState and extra an ArrayList. callback is cast to
                    // the (Any) -> Unit click handler, while null and true fill the remaining
                    // slots.
                    GridRowContent(
                        data as CalendarUiState,
                        extra as ArrayList<*>,
                        null,
                        callback as (Any) -> Unit,
                        true,
                        composer,
                        24960,
                        0,
                    )
                }
            }
            1 -> {
                val columnScope = scope as ColumnScope
                var dirty = changed
                // Unless the caller already reported on the column scope, the composer is asked: 4
                // means changed, 2 means unchanged. Skipping then needs dirty masked by 0x13 to
                // equal 18, which is 2 plus the caller's 16 bit.
                if ((changed and 6) == 0) {
                    dirty = dirty or if (composer.changed(columnScope)) 4 else 2
                }
                if ((dirty and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // data holds label/action pairs, and one row is drawn per pair in list order.
                    // An empty list draws no rows but still draws the source note below.
                    composer.startReplaceableGroup(-544281131)
                    (data as List<Pair<String, () -> Unit>>).forEachIndexed { index, (label, action) ->
                        val icon = MessageBuilder.iconForLabel(label)
                        // Only index 0 is flagged first, and that flag goes to rowItem.
                        val isFirst = index == 0
                        composer.startReplaceableGroup(-877130421)
                        val onDismiss = callback as () -> Unit
                        // Each row's click wrapper pairs the shared dismiss callback with that
                        // row's action. It is rebuilt whenever either changes, so a replaced
                        // action is never invoked through a stale wrapper.
                        val invalid = composer.changed(onDismiss) or composer.changed(action)
                        var rememberedValue = composer.rememberedValue()
                        if (invalid || rememberedValue == Composer.Empty) {
                            rememberedValue = PairInvoker(1, onDismiss, action)
                            composer.updateRememberedValue(rememberedValue)
                        }
                        val onRowClick = rememberedValue as () -> Unit
                        composer.endReplaceableGroup()
                        // Every row is built from LayoutDimens.minRowHeight, so row height follows
                        // that shared value rather than a literal here.
                        MessageBuilder.rowItem(
                            199680,
                            0,
                            androidx.compose.foundation.layout.d_2.j(
                                androidx.compose.foundation.layout.d_2.f(Modifier, 1.0f),
                                LayoutDimens.minRowHeight,
                                0.0f,
                                2,
                            ),
                            label,
                            onRowClick,
                            icon,
                            composer,
                            isFirst,
                            false,
                        )
                    }
                    composer.endReplaceableGroup()
                    val releaseOptions = ReleaseFormatter.options
                    // extra must be a ReleaseNoticePrompt. Only its notice's release window is
                    // read here, to pick the note text.
                    val notice = (extra as ReleaseNoticePrompt).notice
                    val sourceLabel =
                        when (notice.releaseWindow()) {
                            ReleaseWindow.EPISODE_NOT_RELEASED,
                            ReleaseWindow.EPISODE_AIRS_TODAY,
                            -> "Data de estreia do episódio: TMDB"
                            else -> "Datas de lançamento: TMDB"
                        }
                    val fontSize = sd.k1_2.v(11)
                    val labelColor = i1.t_2.c(0.5f, i1.t_2.d)
                    c8.v0_2.b(
                        sourceLabel,
                        HorizontalAlignElement(c1.a_2.C),
                        labelColor,
                        fontSize,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        3456,
                        0,
                        131056,
                    )
                }
            }
            // Kinds 2 and 3 differ only in the body they call and the texts type. This branch
            // writes the same 4/2 choice with the test inverted, so unchanged still records 2 and
            // changed records 4.
            2 -> {
                val columnScope = scope as ColumnScope
                var dirty = changed
                if ((changed and 6) == 0) {
                    dirty = dirty or if (!composer.changed(columnScope)) 2 else 4
                }
                if ((dirty and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // data must be DeviceModeKeepTexts, and extra and callback two no-argument
                    // actions, passed in that order. Only dirty and 0xE, the column-scope bits,
                    // are forwarded, so the callee gets no flags about the other arguments.
                    UiModeDialogs.deviceModeContent(
                        columnScope,
                        data as DeviceModeKeepTexts,
                        extra as () -> Unit,
                        callback as () -> Unit,
                        composer,
                        dirty and 0xE,
                    )
                }
            }
            3 -> {
                val columnScope = scope as ColumnScope
                var dirty = changed
                if ((changed and 6) == 0) {
                    dirty = dirty or if (composer.changed(columnScope)) 4 else 2
                }
                if ((dirty and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Same contract as kind 2, but data must be RemoteRescueTexts and the body is
                    // remoteRescueContent. Again only the column-scope bits of dirty are
                    // forwarded.
                    UiModeDialogs.remoteRescueContent(
                        columnScope,
                        data as RemoteRescueTexts,
                        extra as () -> Unit,
                        callback as () -> Unit,
                        composer,
                        dirty and 0xE,
                    )
                }
            }
            else -> {
                // The fallback sheet never reads changed and has no skip check, so every
                // invocation composes the whole sheet.
                scope as AnimatedVisibilityScope
                val sheetModifier = androidx.compose.foundation.layout.d_2.f(Modifier, 1.0f)
                val sheetColor = AppColors.sheetBackground
                // large (16) and medium (12) are reused by several later modifiers, so changing
                // either moves the background, title, rows and dividers together.
                val large = 16f
                val background =
                    androidx.compose.foundation.a_2.b(sheetModifier, sheetColor, g0.f_2.c(large, large))
                composer.startReplaceableGroup(-537293371)
                // The interaction source is taken from the remembered slot when one is stored.
                // Only an empty slot leads to the call that produces one with the composer.
                val rememberedSource = composer.rememberedValue()
                val interactionSource =
                    (if (rememberedSource == Composer.Empty) u4.c_2.y(composer) else rememberedSource) as y.l_2
                // The sheet's own click handler is remembered with no keys, so the
                // SimpleAction(10) created on first composition is kept as long as this slot
                // lives.
                var rememberedClick = ComposeGroups.nextRememberedValue(-537289874, composer, false)
                if (rememberedClick == Composer.Empty) {
                    rememberedClick = SimpleAction(10)
                    composer.updateRememberedValue(rememberedClick)
                }
                val onSheetClick = rememberedClick as () -> Unit
                composer.endReplaceableGroup()
                val columnModifier =
                    androidx.compose.foundation.layout.a_2.o(
                        androidx.compose.foundation.a_2.e(background, interactionSource, null, false, null, onSheetClick, 28),
                        0.0f,
                        large,
                        0.0f,
                        24f,
                        5,
                    )
                // Coluna da folha: nó de layout montado à mão.
                composer.startReplaceableGroup(-483455358)
                val columnPolicy = z.s_2.a(z.h.c, c1.a_2.B, composer)
                composer.startReplaceableGroup(-1323940314)
                val columnKeyHash = composer.compoundKeyHash
                val columnLocals = composer.currentCompositionLocalMap
                val columnFactory = x1.j.b
                val columnContent = v1.w0_2.h(columnModifier)
                composer.startReusableNode()
                // A node is created only while inserting; on recomposition the existing node is
                // reused. The calls below must therefore run in the same order every time, or the
                // slots would no longer line up.
                if (composer.inserting) {
                    composer.createNode(columnFactory)
                } else {
                    composer.useNode()
                }
                q0.o_2.d0(columnPolicy, x1.j.f, composer)
                q0.o_2.d0(columnLocals, x1.j.e, composer)
                val setColumnHash = x1.j.g
                // The compound key hash is written on insertion or when the stored value differs
                // from the current hash, so an unchanged hash is not rewritten on each
                // recomposition.
                if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                    p7.e_2.A(columnKeyHash, composer, columnKeyHash, setColumnHash)
                }
                p7.e_2.B(0, columnContent, q0.w1_2(composer), composer, 2058660585)
                val handleModifier =
                    androidx.compose.foundation.layout.d_2.h(
                        androidx.compose.foundation.layout.d_2.n(HorizontalAlignElement(c1.a_2.C), 36f),
                        4f,
                    )
                val white = i1.t_2.d
                z.n_2.a(
                    androidx.compose.foundation.a_2.b(handleModifier, i1.t_2.c(0.2f, white), g0.f_2.b(2)),
                    composer,
                    0,
                )
                val medium = 12f
                wb.a_2.a(androidx.compose.foundation.layout.d_2.h(Modifier, medium), composer)
                val titleStyle = AppTypography.title
                val titleColor = AppColors.textPrimary
                val titleModifier = androidx.compose.foundation.layout.a_2.m(Modifier, large, 0.0f, 2)
                // data must be a String in this branch. It is drawn as the sheet title with
                // AppTypography.title and AppColors.textPrimary.
                c8.v0_2.b(
                    data as String,
                    titleModifier,
                    titleColor,
                    0L,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    2,
                    0,
                    null,
                    titleStyle,
                    composer,
                    48,
                    3072,
                    57336,
                )
                val dividerBase = z.k_2.b(Modifier, medium, composer, Modifier, 1.0f)
                val hairline = 1f
                val dividerModifier = androidx.compose.foundation.layout.d_2.h(dividerBase, hairline)
                val dividerColor = i1.t_2.c(0.08f, white)
                val rectangleShape = i1.j0_2.a
                // The divider below the title uses the shared rectangleShape and hairline
                // thickness, which the per-option dividers reuse.
                z.n_2.a(androidx.compose.foundation.a_2.b(dividerModifier, dividerColor, rectangleShape), composer, 6)
                composer.startReplaceableGroup(449324438)
                // extra must be a list of MenuItem2. An empty list draws the title and top divider
                // but no option rows.
                val options = extra as List<MenuItem2>
                options.forEachIndexed { index, option ->
                    val rowBase =
                        androidx.compose.foundation.layout.d_2.j(
                            androidx.compose.foundation.layout.d_2.f(Modifier, 1.0f),
                            48f,
                            0.0f,
                            2,
                        )
                    composer.startReplaceableGroup(1668905861)
                    // Each option's ChainedAction wrapper is rebuilt when the option or the
                    // callback changes; otherwise the remembered one is reused across
                    // recompositions.
                    val optionChanged = composer.changed(option)
                    val onSelect = callback as () -> Unit
                    val invalid = optionChanged or composer.changed(onSelect)
                    var rememberedSelect = composer.rememberedValue()
                    if (invalid || rememberedSelect == Composer.Empty) {
                        rememberedSelect = ChainedAction(option, onSelect, 1)
                        composer.updateRememberedValue(rememberedSelect)
                    }
                    val onOptionClick = rememberedSelect as () -> Unit
                    composer.endReplaceableGroup()
                    val rowModifier =
                        androidx.compose.foundation.layout.a_2.l(
                            androidx.compose.foundation.a_2.f(rowBase, false, null, onOptionClick, 7),
                            large,
                            medium,
                        )
                    // Linha da opção: nó de layout montado à mão.
                    val rowPolicy = z.k_2.i(medium, composer, 693286680, c1.a_2.z, composer)
                    composer.startReplaceableGroup(-1323940314)
                    val rowKeyHash = composer.compoundKeyHash
                    val rowLocals = composer.currentCompositionLocalMap
                    val rowFactory = x1.j.b
                    val rowContent = v1.w0_2.h(rowModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(rowFactory)
                    } else {
                        composer.useNode()
                    }
                    q0.o_2.d0(rowPolicy, x1.j.f, composer)
                    q0.o_2.d0(rowLocals, x1.j.e, composer)
                    val setRowHash = x1.j.g
                    // Same rule as the column node above: the key hash is written only on
                    // insertion or when it differs from the stored value.
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        p7.e_2.A(rowKeyHash, composer, rowKeyHash, setRowHash)
                    }
                    p7.e_2.B(0, rowContent, q0.w1_2(composer), composer, 2058660585)
                    // Each row shows the option's icon, tinted with AppColors.iconTint, ahead of
                    // its label.
                    val icon = option.icon
                    val iconTint = AppColors.iconTint
                    o0.i_2.b(icon, null, androidx.compose.foundation.layout.d_2.k(Modifier, 22f), iconTint, composer, 432, 0)
                    composer.startReplaceableGroup(757356222)
                    // A non-null label is shown as given. Only a null label falls back to the
                    // string resource labelRes, so an option with both set shows label.
                    var label = option.label
                    if (label == null) {
                        label = ResourceStrings.text(option.labelRes, composer)
                    }
                    composer.endReplaceableGroup()
                    val bodyStyle = AppTypography.body
                    c8.v0_2.b(
                        label,
                        null,
                        AppColors.textPrimary,
                        0L,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        bodyStyle,
                        composer,
                        0,
                        0,
                        65530,
                    )
                    p7.e_2.E(composer, false, true, false, false)
                    // The divider call sits in its own group because it is drawn for some rows and
                    // not others. This keeps the slot layout of later rows consistent when the
                    // option count changes.
                    composer.startReplaceableGroup(449369083)
                    // Divisória entre opções, exceto após a última.
                    if (index < options.size - 1) {
                        // With three options, dividers follow indexes 0 and 1 only. A single
                        // option gets none.
                        z.n_2.a(
                            androidx.compose.foundation.a_2.b(
                                androidx.compose.foundation.layout.d_2.h(
                                    androidx.compose.foundation.layout.a_2.m(
                                        androidx.compose.foundation.layout.d_2.f(Modifier, 1.0f),
                                        large,
                                        0.0f,
                                        2,
                                    ),
                                    hairline,
                                ),
                                i1.t_2.c(0.05f, i1.t_2.d),
                                rectangleShape,
                            ),
                            composer,
                            6,
                        )
                    }
                    composer.endReplaceableGroup()
                }
                p7.e_2.E(composer, false, false, true, false)
                // Closes the group opened before the option loop, after every row has been
                // emitted.
                composer.endReplaceableGroup()
            }
        }
    }
}
