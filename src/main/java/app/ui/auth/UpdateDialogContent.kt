/*
 * Builds composable dialog content, one body per caseIndex, each invoked with a composer and an
 * integer of change flags. Every body runs only when the low two bits of that integer differ from
 * 2 or composer.skipping returns false, and composer.skipToGroupEnd() is called otherwise. Case 0 picks a dialog by
 * the string in subject, fills it with fixed sample data and wires every button to the one action
 * in owner. The other cases draw button rows, rebuild an effect when its inputs change, or wrap
 * content in a dimmed full-size layer with back handling.
 */
package app.ui.auth

import app.database.DatabaseUtils
import app.livetv.PrefsClearer
import app.livetv.StableV2Assignment
import app.livetv.StableV2HealthStore
import app.login.sessionStatusScreen
import app.playback.showAccountStatus
import app.playback.showErrorDialog
import app.playback.showUpdateRequired
import app.playback3.UpdateButton
import app.settings.StateActions
import app.sync3.FailureReason
import app.sync3.PermissionStatus
import app.sync3.Unavailable
import app.sync3.UpdateComposables
import app.tv.lists.InstallUi
import app.tv.lists.UiModeDialogs
import app.ui.AppUtils
import app.update.AppUpdate
import app.update.DownloadingState
import app.update.ReadyToInstallState
import app.update.UpdateAvailable
import app.update.UpdateFailure
import app.update.UpdateState
import androidx.activity.compose.BackHandler
import com.zenvaria.tv.data.repository.ClientFailureState
import com.zenvaria.tv.ui.screens.collections.CollectionComposables
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize

class UpdateDialogContent(val subject: Any?, val caseIndex: Int, val owner: Any?) : (Any?, Any?) -> Any? {

    /**
     * Stores content as subject and action as owner, the layout that the button and overlay cases
     * read.
     */
    constructor(action: () -> Unit, content: Function<*>, caseIndex: Int) : this(content, caseIndex, action)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                val composer = p1 as androidx.compose.runtime.Composer
                val changed = (p2 as Number).toInt()
                // With changed = 6, 6 and 3 is 2, so the body runs only if composer.skipping is false;
                // with changed = 4 the result is 0 and the body always runs.
                if ((changed and 3) != 2 || !composer.skipping) {
                    val screen = subject as String
                    val action = owner as () -> Unit
                    // Unknown strings, the empty one included, reach the else branch. Each branch
                    // opens with composer.startReplaceGroup and its own constant and closes with
                    // composer.endReplaceGroup(); a new branch should keep that pair and use a distinct
                    // constant.
                    when (screen) {
                        "sem_conexao" -> {
                            composer.startReplaceGroup(734111415)
                            showErrorDialog(false, action, action, composer, 6)
                            composer.endReplaceGroup()
                        }
                        "conta" -> {
                            composer.startReplaceGroup(734096434)
                            // This failure and the contact line below are fixed sample values, not
                            // data read from an account.
                            val failure = ClientFailureState(12, "client_expired", "Cliente expirado.", null)
                            showAccountStatus(
                                failure,
                                "Revenda Exemplo · WhatsApp 5500000000000",
                                false, action, action, action,
                                composer, 432,
                            )
                            composer.endReplaceGroup()
                        }
                        "limite" -> {
                            composer.startReplaceGroup(734189456)
                            // Uses the same numbers as the else branch; only the first flag after
                            // composer is true here.
                            sessionStatusScreen(6, 4, action, composer, true, false)
                            composer.endReplaceGroup()
                        }
                        "teste_gratis" -> {
                            composer.startReplaceGroup(734193279)
                            sessionStatusScreen(390, 0, action, composer, false, true)
                            composer.endReplaceGroup()
                        }
                        "permissao" -> {
                            composer.startReplaceGroup(734115440)
                            InstallUi.showInstallBlockedDialog(
                                PermissionStatus,
                                action,
                                action,
                                action,
                                composer, 6,
                            )
                            composer.endReplaceGroup()
                        }
                        "identificacao" -> {
                            composer.startReplaceGroup(734128826)
                            InstallUi.showInstallBlockedDialog(
                                Unavailable(FailureReason.INVALID_EXTERNAL_KEY),
                                action,
                                action,
                                action,
                                composer, 0,
                            )
                            composer.endReplaceGroup()
                        }
                        "atualizacao" -> {
                            // This branch opens two groups in one line, with two constants, and
                            // composer.endReplaceGroup() runs twice, once after the callback is settled and
                            // once after the dialog, so both calls must stay. When the value read
                            // is the androidx.compose.runtime.Composer.Empty marker, a new AuthCallbacks is made and passed to
                            // composer.updateRememberedValue; otherwise the returned object is reused.
                            composer.startReplaceGroup(734108221); composer.startReplaceGroup(734109504); var onResult = composer.rememberedValue()
                            if (onResult === androidx.compose.runtime.Composer.Empty) {
                                onResult = AuthCallbacks(1, null)
                                composer.updateRememberedValue(onResult)
                            }
                            composer.endReplaceGroup()
                            showUpdateRequired("", onResult as (Any?) -> Any?, action, composer, 6)
                            composer.endReplaceGroup()
                        }
                        "opcional", "pronta", "falha_atualizacao", "baixando", "baixar" -> {
                            composer.startReplaceGroup(1283621446)
                            // optional sets both the flag given to AppUpdate and the eighth
                            // argument of showUpdateDialog: for opcional the flag is false and
                            // null is passed, while for the other four keys the flag is true and
                            // action is passed.
                            val optional = screen == "opcional"
                            val update = AppUpdate(
                                "1.0.655",
                                "Nova Play 1.0.655",
                                "Exemplo de novidade da versão\nOutra novidade, em outra linha",
                                null,
                                "novaplay-tv-1.0.655-release.apk",
                                "",
                                25292268L,
                                !optional,
                                0,
                                0L,
                                null,
                                0L,
                                0,
                                0,
                                "",
                                "",
                                "",
                                "",
                            )
                            // baixar has no entry of its own and shares UpdateAvailable with
                            // opcional; baixando always shows a fixed 0.42 progress.
                            val state: UpdateState = when (screen) {
                                "pronta" -> ReadyToInstallState("", update)
                                "falha_atualizacao" -> UpdateFailure("Falha ao baixar a atualização.", update)
                                "baixando" -> DownloadingState(0.42f, update)
                                else -> UpdateAvailable(update)
                            }
                            UpdateComposables.showUpdateDialog(
                                state, action, action, action, action, action, true, if (!optional) action else null,
                                composer, 1572864, 0,
                            )
                            composer.endReplaceGroup()
                        }
                        else -> {
                            composer.startReplaceGroup(734197233)
                            sessionStatusScreen(6, 4, action, composer, false, false)
                            composer.endReplaceGroup()
                        }
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            1 -> {
                val composer = p1 as androidx.compose.runtime.Composer
                val changed = (p2 as Number).toInt()
                if ((changed and 3) != 2 || !composer.skipping) {
                    // Retry calls owner and carries the default key interceptor with the first
                    // flag true; close calls subject with no interceptor.
                    AccountUi.actionButton(
                        432, 8, AccountUi.supportDefaultKeyInterceptor(),
                        "Tentar de novo",
                        owner as () -> Unit,
                        composer, true, false,
                    )
                    AccountUi.actionButton(
                        432, 9, null,
                        "Fechar",
                        subject as () -> Unit,
                        composer, false, false,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            2 -> {
                val composer = p1 as androidx.compose.runtime.Composer
                val changed = (p2 as Number).toInt()
                if ((changed and 3) != 2 || !composer.skipping) {
                    val assignment = subject as StableV2Assignment
                    val active = assignment.active
                    composer.startReplaceGroup(826842823)
                    val assignmentChanged = composer.changed(assignment)
                    val store = owner as StableV2HealthStore
                    // Kotlin's or does not short-circuit, so composer.changedInstance(store) runs even when
                    // composer.changed(assignment) is already true, and both calls always happen in this
                    // order.
                    val inputsChanged = assignmentChanged or composer.changedInstance(store)
                    var effect = composer.rememberedValue()
                    // PrefsClearer is rebuilt when either input changed or only the androidx.compose.runtime.Composer.Empty
                    // marker was read, and the returned block is reused otherwise, so a new block
                    // is made from the current assignment and store whenever either changes.
                    if (inputsChanged || effect === androidx.compose.runtime.Composer.Empty) {
                        effect = PrefsClearer(assignment, store, null)
                        composer.updateRememberedValue(effect)
                    }
                    val block = effect as Function2<Any?, Any?, Any?>
                    composer.endReplaceGroup()
                    androidx.compose.runtime.LaunchedEffect(active, assignment.key, block, composer)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            3 -> {
                val composer = p1 as androidx.compose.runtime.Composer
                val changed = (p2 as Number).toInt()
                if ((changed and 3) != 2 || !composer.skipping) {
                    var index = 0
                    for (item in subject as List<*>) {
                        val newIndex = index + 1
                        val button = item as UpdateButton
                        var modifier: androidx.compose.ui.Modifier = androidx.compose.ui.Modifier
                        // Only the first button gets the keyed modifier; with three buttons,
                        // indices 1 and 2 keep androidx.compose.ui.Modifier. The key is the runtime class of the
                        // state, so it differs between DownloadingState and UpdateAvailable but
                        // not between two DownloadingState values with different progress. An
                        // empty list draws no buttons.
                        if (index == 0) {
                            val stateClass = (owner as UpdateState)::class
                            modifier = AccountUi.withKey(modifier, stateClass)
                        }
                        AccountUi.actionButton(
                            0, 0, modifier,
                            button.label, button.onClick, composer, button.primary, button.destructive,
                        )
                        index = newIndex
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            else -> {
                val composer = p1 as androidx.compose.runtime.Composer
                val changed = (p2 as Number).toInt()
                if ((changed and 3) != 2 || !composer.skipping) {
                    // onBack from androidx.compose.runtime.rememberUpdatedState is the one callback behind both the back handler and
                    // the dismiss action; each StateActions wrapper is rebuilt when
                    // composer.changed(onBack) is true or only the marker was read.
                    val onBack = androidx.compose.runtime.rememberUpdatedState(owner as () -> Unit, composer)
                    composer.startReplaceGroup(-700133350)
                    val backChanged = composer.changed(onBack)
                    var backAction = composer.rememberedValue()
                    val empty = androidx.compose.runtime.Composer.Empty
                    if (backChanged || backAction === empty) {
                        backAction = StateActions(19, onBack)
                        composer.updateRememberedValue(backAction)
                    }
                    val backHandler = backAction as () -> Unit
                    composer.endReplaceGroup()
                    BackHandler(false, backHandler, composer, 0, 1)
                    // Full-size dimmed backdrop behind the dialog content
                    val backdrop = androidx.compose.ui.Modifier.fillMaxSize(1.0f).background(
                        androidx.compose.ui.graphics.Color.Black.copy(alpha = 0.6f),
                        androidx.compose.ui.graphics.RectangleShape,
                    )
                    composer.startReplaceGroup(-700127174)
                    val dismissChanged = composer.changed(onBack)
                    var dismissAction = composer.rememberedValue()
                    if (dismissChanged || dismissAction === empty) {
                        dismissAction = StateActions(20, onBack)
                        composer.updateRememberedValue(dismissAction)
                    }
                    val onDismiss = dismissAction as () -> Unit
                    composer.endReplaceGroup()
                    // The dismiss action is attached to the backdrop through
                    // CollectionComposables(5, onDismiss), so both the back handler and the
                    // backdrop are built from onBack.
                    val modifier = AppUtils.applyLayoutModifier(backdrop, CollectionComposables(5, onDismiss))
                    val alignment = androidx.compose.ui.Alignment.TopStart
                    // Keep the order of the calls from here through DatabaseUtils.endGroups,
                    // because later steps use values captured along the way, such as keyHash and
                    // content.
                    composer.startReplaceGroup(733328855)
                    val measurePolicy = androidx.compose.foundation.layout.BoxKt.rememberBoxMeasurePolicy(alignment, false, composer)
                    composer.startReplaceGroup(-1323940314)
                    val keyHash = composer.compoundKeyHash
                    val locals = composer.currentCompositionLocalMap
                    val nodeFactory = androidx.compose.ui.node.ComposeUiNode.Constructor
                    val content = androidx.compose.ui.layout.LayoutKt.modifierMaterializerOf(modifier)
                    composer.startReusableNode()
                    // composer.createNode(nodeFactory) runs when composer.inserting is true, and composer.useNode() runs
                    // otherwise.
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    if (composer.inserting || composer.rememberedValue() != measurePolicy) { composer.updateRememberedValue(measurePolicy); composer.apply(measurePolicy, androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy) }
                    if (composer.inserting || composer.rememberedValue() != locals) { composer.updateRememberedValue(locals); composer.apply(locals, androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals) }
                    val setKeyHash = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
                    // The hash update runs when composer.inserting is true or composer.rememberedValue() no longer
                    // equals the keyHash read earlier from the composer.compoundKeyHash property.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        composer.updateRememberedValue(keyHash); composer.apply(keyHash, setKeyHash)
                    }
                    content.invoke(androidx.compose.runtime.SkippableUpdater(composer), composer, 0); composer.startReplaceGroup(2058660585)
                    // subject is cast to androidx.compose.runtime.internal.ComposableLambda and handed to dialogContainer after the layout
                    // content has been started.
                    UiModeDialogs.dialogContainer(null, subject as androidx.compose.runtime.internal.ComposableLambda, composer, 0)
                    composer.endReplaceGroup(); composer.endNode(); composer.endReplaceGroup(); composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
        }
    }
}
