/*
 * Routes a two-argument call to one of eleven numbered cases or a default, chosen by caseIndex.
 * The stored target, secondary and extra values act as that case's captured inputs. Drawing cases
 * treat p1 as the Composer and forward the stored values to a screen or widget. Other cases update
 * shared states or maps, and the default installs a downloaded update. Each case casts the stored
 * values to the types it expects, so a mismatched instance fails with ClassCastException only when
 * it is invoked.
 */
package app.home

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.login.AuthViewModel
import app.login.deviceLimitScreen
import app.playback3.BottomNavigation
import app.playback3.DeviceModeKeepTexts
import app.playback3.StateManager
import app.settings.ModelPicker
import app.settings.drawCategoryToggle
import app.splash.drawBackdrop
import app.tv.lists.KeepPrompt
import app.tv.lists.ModeChip
import app.update.ApkInstaller
import app.update.AppUpdate
import app.update.ReadyToInstallState
import app.update.UpdateFailure
import app.update.UpdateStateManager
import app.util2.drawStatRow
import com.zenvaria.tv.data.model.MediaItem
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import options.ModelOption

/**
 * One class serves as many small callbacks. An instance never changes after construction, so each
 * call of a given instance sees the same captured values.
 */
internal class UiDispatcher : Function2<Any?, Any?, Any?> {

    /**
     * Values 0 to 10 select a specific case; every other value falls through to the update-install
     * default.
     */
    val caseIndex: Int
    val target: Any?
    val secondary: Any?
    val extra: Any?

    constructor(arity: Int, caseIndex: Int, target: Any?, secondary: Any?, extra: Any?) {
        this.caseIndex = caseIndex
        this.target = target
        this.secondary = secondary
        this.extra = extra
    }

    constructor(target: Any?, secondary: Any?, extra: Any?, caseIndex: Int) {
        this.caseIndex = caseIndex
        this.target = target
        this.secondary = secondary
        this.extra = extra
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (caseIndex) {
            // Case 0: p1 is the item and p2 a flag. The three states are written only when the
            // item's content type is MEDIA; otherwise nothing changes.
            0 -> {
                val item = p1 as MediaItem
                val jobProbe = p2 as Boolean
                val contentTypeInfo = io.sentry.config.a_2.O(item)
                if (contentTypeInfo.type == ContentType.MEDIA) {
                    (target as MutableState<MediaItem?>).value = item
                    (secondary as MutableState<Boolean>).value = jobProbe
                    (extra as MutableState<Boolean>).value = true
                }
                return Unit
            }

            1 -> {
                val composer = p1 as Composer
                // Drawing cases ignore p2. They pass the stored values on with fixed flags run
                // through updateChangedFlags.
                val changedFlags = updateChangedFlags(1)
                deviceLimitScreen(
                    target as AuthViewModel,
                    secondary as () -> Unit,
                    extra as () -> Unit,
                    composer,
                    changedFlags
                )
                return Unit
            }

            2 -> {
                val composer = p1 as Composer
                val changedFlags = updateChangedFlags(385)
                ModelPicker(
                    target as ModelOption,
                    secondary as (Any?) -> Unit,
                    extra as () -> Unit,
                    composer,
                    changedFlags
                )
                return Unit
            }

            3 -> {
                val composer = p1 as Composer
                val changedFlags = updateChangedFlags(385)
                drawCategoryToggle(
                    target as String,
                    secondary as (Any?) -> Unit,
                    extra as () -> Unit,
                    composer,
                    changedFlags
                )
                return Unit
            }

            // Case 4: p1 is a position. It goes into the int state and is also recorded in the map
            // under the key read from extra, so a later write for the same key replaces the
            // earlier one.
            4 -> {
                val position = p1 as Int
                (secondary as MutableIntState).intValue = position
                val key = (extra as q0.b1_2<*>).value as String?
                (target as LinkedHashMap<String?, Int>)[key] = position
                return Unit
            }

            // Case 5 ignores p1. The map entry for the key from secondary gets the channel from
            // extra when that is non-null, else p2. For example, extra null and p2 "c7" stores
            // "c7".
            5 -> {
                val channelId = p2 as String
                val key = (secondary as q0.b1_2<*>).value as String?
                val selectedChannel = (extra as q0.b1_2<*>).value as String?
                (target as LinkedHashMap<String?, String>)[key] = selectedChannel ?: channelId
                return Unit
            }

            6 -> {
                val composer = p1 as Composer
                val changedFlags = updateChangedFlags(49)
                drawStatRow(
                    target as String,
                    secondary as String,
                    extra as ArrayList<*>,
                    composer,
                    changedFlags
                )
                return Unit
            }

            7 -> {
                val composer = p1 as Composer
                val changedFlags = updateChangedFlags(1)
                drawBackdrop(
                    target as Modifier,
                    secondary as State<*>,
                    extra as List<*>,
                    composer,
                    changedFlags
                )
                return Unit
            }

            8 -> {
                val composer = p1 as Composer
                val changedFlags = updateChangedFlags(385)
                BottomNavigation(
                    target as String,
                    secondary as (Any?) -> Unit,
                    extra as Modifier,
                    composer,
                    changedFlags
                )
                return Unit
            }

            9 -> {
                val composer = p1 as Composer
                val changedFlags = updateChangedFlags(385)
                val onClick = secondary as () -> Unit
                // KeepPrompt takes its arguments in a different order: changed flags first and
                // composer last.
                KeepPrompt(changedFlags, extra as Modifier, target as String, onClick, composer)
                return Unit
            }

            10 -> {
                val composer = p1 as Composer
                val changedFlags = updateChangedFlags(1)
                ModeChip(
                    target as DeviceModeKeepTexts,
                    secondary as () -> Unit,
                    extra as () -> Unit,
                    composer,
                    changedFlags
                )
                return Unit
            }

            else -> {
                // Default case: p1 is the downloaded file and p2 the release it belongs to.
                val file = p1 as File
                val release = p2 as AppUpdate
                val isFile = file.isFile
                val stateManager = target as UpdateStateManager
                // Both a missing path and a directory fail isFile, and an empty file fails the
                // length check. Any of these gives the not-found failure.
                if (isFile && file.length() > 0L) {
                    val appContext = (secondary as Context?)!!
                    // Without install permission, a null settings intent leads straight to the
                    // blocked-permission failure. Otherwise the user is sent to that settings
                    // screen.
                    if (!ApkInstaller.canInstallPackages(appContext)) {
                        val intent = ApkInstaller.unknownSourcesSettingsIntent(appContext)
                        if (intent == null) {
                            stateManager.setState(
                                UpdateFailure(
                                    "Este aparelho bloqueou a permiss\u00e3o para instalar a atualiza\u00e7\u00e3o.",
                                    release
                                )
                            )
                        } else {
                            // The ready state is set first, so when startActivity throws, the
                            // failure set below replaces it.
                            stateManager.setState(ReadyToInstallState(file.absolutePath, release))
                            // runCatching keeps an exception from startActivity, such as
                            // ActivityNotFoundException, from escaping invoke.
                            val result = runCatching {
                                appContext.startActivity(intent)
                            }
                            if (result.exceptionOrNull() != null) {
                                stateManager.setState(
                                    UpdateFailure(
                                        "Abra as configura\u00e7\u00f5es do aparelho e permita instala\u00e7\u00f5es pelo Stream Center.",
                                        release
                                    )
                                )
                            }
                            return result
                        }
                    } else {
                        // With permission, installing runs as a StateManager block launched in the
                        // scope held in extra. launch returns at once, so invoke finishes before
                        // the install does.
                        val installJob = StateManager(appContext, file, release, stateManager, null)
                        (extra as CoroutineScope).launch(block = installJob)
                    }
                } else {
                    stateManager.setState(
                        UpdateFailure("Arquivo de atualiza\u00e7\u00e3o n\u00e3o encontrado.", release)
                    )
                }
                return Unit
            }
        }
    }
}
