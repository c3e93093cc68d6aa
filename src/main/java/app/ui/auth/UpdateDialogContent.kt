/*
 * Builds composable dialog content, one body per caseIndex, each invoked with a composer and an
 * integer of change flags. Every body runs only when the low two bits of that integer differ from
 * 2 or composer.G() returns false, and composer.T() is called otherwise. Case 0 picks a dialog by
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
import app.util4.MiscUtils
import com.zenvaria.tv.data.repository.ClientFailureState
import com.zenvaria.tv.ui.screens.collections.CollectionComposables

class UpdateDialogContent(val subject: Any?, val caseIndex: Int, val owner: Any?) : (Any?, Any?) -> Any? {

    /**
     * Stores content as subject and action as owner, the layout that the button and overlay cases
     * read.
     */
    constructor(action: () -> Unit, content: Function<*>, caseIndex: Int) : this(content, caseIndex, action)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                val composer = p1 as q0.n_2
                val changed = (p2 as Number).toInt()
                // With changed = 6, 6 and 3 is 2, so the body runs only if composer.G() is false;
                // with changed = 4 the result is 0 and the body always runs.
                if ((changed and 3) != 2 || !composer.G()) {
                    val screen = subject as String
                    val action = owner as () -> Unit
                    // Unknown strings, the empty one included, reach the else branch. Each branch
                    // opens with composer.Z and its own constant and closes with
                    // composer.r(false); a new branch should keep that pair and use a distinct
                    // constant.
                    when (screen) {
                        "sem_conexao" -> {
                            composer.Z(734111415)
                            showErrorDialog(false, action, action, composer, 6)
                            composer.r(false)
                        }
                        "conta" -> {
                            composer.Z(734096434)
                            // This failure and the contact line below are fixed sample values, not
                            // data read from an account.
                            val failure = ClientFailureState(12, "client_expired", "Cliente expirado.", null)
                            showAccountStatus(
                                failure,
                                "Revenda Exemplo · WhatsApp 5500000000000",
                                false, action, action, action,
                                composer, 432,
                            )
                            composer.r(false)
                        }
                        "limite" -> {
                            composer.Z(734189456)
                            // Uses the same numbers as the else branch; only the first flag after
                            // composer is true here.
                            sessionStatusScreen(6, 4, action, composer, true, false)
                            composer.r(false)
                        }
                        "teste_gratis" -> {
                            composer.Z(734193279)
                            sessionStatusScreen(390, 0, action, composer, false, true)
                            composer.r(false)
                        }
                        "permissao" -> {
                            composer.Z(734115440)
                            InstallUi.showInstallBlockedDialog(
                                PermissionStatus,
                                action,
                                action,
                                action,
                                composer, 6,
                            )
                            composer.r(false)
                        }
                        "identificacao" -> {
                            composer.Z(734128826)
                            InstallUi.showInstallBlockedDialog(
                                Unavailable(FailureReason.INVALID_EXTERNAL_KEY),
                                action,
                                action,
                                action,
                                composer, 0,
                            )
                            composer.r(false)
                        }
                        "atualizacao" -> {
                            // This branch has no composer.Z: u.h.c gets two constants and
                            // composer.r(false) runs twice, once after the callback is settled and
                            // once after the dialog, so both calls must stay. When the value read
                            // is the q0.k_2.a marker, a new AuthCallbacks is made and passed to
                            // composer.k0; otherwise the returned object is reused.
                            var onResult = u.h.c(734108221, 734109504, composer)
                            if (onResult === q0.k_2.a) {
                                onResult = AuthCallbacks(1, null)
                                composer.k0(onResult)
                            }
                            composer.r(false)
                            showUpdateRequired("", onResult as (Any?) -> Any?, action, composer, 6)
                            composer.r(false)
                        }
                        "opcional", "pronta", "falha_atualizacao", "baixando", "baixar" -> {
                            composer.Z(1283621446)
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
                            composer.r(false)
                        }
                        else -> {
                            composer.Z(734197233)
                            sessionStatusScreen(6, 4, action, composer, false, false)
                            composer.r(false)
                        }
                    }
                } else {
                    composer.T()
                }
                Unit
            }
            1 -> {
                val composer = p1 as q0.n_2
                val changed = (p2 as Number).toInt()
                if ((changed and 3) != 2 || !composer.G()) {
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
                    composer.T()
                }
                Unit
            }
            2 -> {
                val composer = p1 as q0.n_2
                val changed = (p2 as Number).toInt()
                if ((changed and 3) != 2 || !composer.G()) {
                    val assignment = subject as StableV2Assignment
                    val active = assignment.active
                    composer.Z(826842823)
                    val assignmentChanged = composer.f(assignment)
                    val store = owner as StableV2HealthStore
                    // Kotlin's or does not short-circuit, so composer.h(store) runs even when
                    // composer.f(assignment) is already true, and both calls always happen in this
                    // order.
                    val inputsChanged = assignmentChanged or composer.h(store)
                    var effect = composer.P()
                    // PrefsClearer is rebuilt when either input changed or only the q0.k_2.a
                    // marker was read, and the returned block is reused otherwise, so a new block
                    // is made from the current assignment and store whenever either changes.
                    if (inputsChanged || effect === q0.k_2.a) {
                        effect = PrefsClearer(assignment, store, null)
                        composer.k0(effect)
                    }
                    val block = effect as Function2<Any?, Any?, Any?>
                    composer.r(false)
                    q0.o_2.h(active, assignment.key, block, composer)
                } else {
                    composer.T()
                }
                Unit
            }
            3 -> {
                val composer = p1 as q0.n_2
                val changed = (p2 as Number).toInt()
                if ((changed and 3) != 2 || !composer.G()) {
                    var index = 0
                    for (item in subject as List<*>) {
                        val newIndex = index + 1
                        val button = item as UpdateButton
                        var modifier: c1.l_2 = c1.i_2.a
                        // Only the first button gets the keyed modifier; with three buttons,
                        // indices 1 and 2 keep c1.i_2.a. The key is the runtime class of the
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
                    composer.T()
                }
                Unit
            }
            else -> {
                val composer = p1 as q0.n_2
                val changed = (p2 as Number).toInt()
                if ((changed and 3) != 2 || !composer.G()) {
                    // onBack from q0.o_2.Z is the one callback behind both the back handler and
                    // the dismiss action; each StateActions wrapper is rebuilt when
                    // composer.f(onBack) is true or only the marker was read.
                    val onBack = q0.o_2.Z(owner as () -> Unit, composer)
                    composer.Z(-700133350)
                    val backChanged = composer.f(onBack)
                    var backAction = composer.P()
                    val empty = q0.k_2.a
                    if (backChanged || backAction === empty) {
                        backAction = StateActions(19, onBack)
                        composer.k0(backAction)
                    }
                    val backHandler = backAction as () -> Unit
                    composer.r(false)
                    MiscUtils.BackHandler(false, backHandler, composer, 0, 1)
                    // Full-size dimmed backdrop behind the dialog content
                    val backdrop = androidx.compose.foundation.a_2.b(
                        androidx.compose.foundation.layout.d_2.d(c1.i_2.a, 1.0f),
                        i1.t_2.c(0.6f, i1.t_2.b),
                        i1.j0_2.a,
                    )
                    composer.Z(-700127174)
                    val dismissChanged = composer.f(onBack)
                    var dismissAction = composer.P()
                    if (dismissChanged || dismissAction === empty) {
                        dismissAction = StateActions(20, onBack)
                        composer.k0(dismissAction)
                    }
                    val onDismiss = dismissAction as () -> Unit
                    composer.r(false)
                    // The dismiss action is attached to the backdrop through
                    // CollectionComposables(5, onDismiss), so both the back handler and the
                    // backdrop are built from onBack.
                    val modifier = AppUtils.applyLayoutModifier(backdrop, CollectionComposables(5, onDismiss))
                    val alignment = c1.a_2.t
                    // Keep the order of the calls from here through DatabaseUtils.endGroups,
                    // because later steps use values captured along the way, such as keyHash and
                    // content.
                    composer.Z(733328855)
                    val measurePolicy = z.n_2.c(alignment, false, composer)
                    composer.Z(-1323940314)
                    val keyHash = composer.P
                    val locals = composer.n()
                    val nodeFactory = x1.j.b
                    val content = v1.w0_2.h(modifier)
                    composer.c0()
                    // composer.m(nodeFactory) runs when composer.O is true, and composer.n0() runs
                    // otherwise.
                    if (composer.O) {
                        composer.m(nodeFactory)
                    } else {
                        composer.n0()
                    }
                    q0.o_2.d0(measurePolicy, x1.j.f, composer)
                    q0.o_2.d0(locals, x1.j.e, composer)
                    val setKeyHash = x1.j.g
                    // The hash update runs when composer.O is true or composer.P() no longer
                    // equals the keyHash read earlier from the composer.P property.
                    if (composer.O || composer.P() != keyHash) {
                        DatabaseUtils.updateCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    DatabaseUtils.invokeContent(0, content, q0.w1_2(composer), composer, 2058660585)
                    // subject is cast to y0.d_2 and handed to dialogContainer after the layout
                    // content has been started.
                    UiModeDialogs.dialogContainer(null, subject as y0.d_2, composer, 0)
                    DatabaseUtils.endGroups(composer, false, true, false, false)
                } else {
                    composer.T()
                }
                Unit
            }
        }
    }
}
