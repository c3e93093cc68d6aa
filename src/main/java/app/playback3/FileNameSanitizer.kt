package app.playback3

import android.content.Context
import androidx.compose.ui.platform.LocalContext
import app.sync3.f8_2

/**
 * Holds only companion members: the character filter and the Screen composable.
 */
abstract class FileNameSanitizer {

    companion object {
        /** Matches every character that is not allowed in a file name. */
        @JvmField
        val unsafeCharsRegex = Regex("[^A-Za-z0-9._-]")

        @JvmStatic
        fun Screen(
            viewModel: ta.c1_2,
            repository: ta.y_2,
            config: ta.c_2,
            onExit: () -> Unit,
            composer: androidx.compose.runtime.Composer,
            changed: Int,
        ) {
            composer.startRestartGroup(1459737930)
            // Each parameter gets its own bit pair: 4/2, 32/16, 256/128 and 2048/1024, chosen by
            // composer.changedInstance.
            val flags = changed or (if (composer.changedInstance(viewModel)) 4 else 2) or
                (if (composer.changedInstance(repository)) 32 else 16) or
                (if (composer.changedInstance(config)) 256 else 128) or
                (if (composer.changedInstance(onExit)) 2048 else 1024)
            // 0x493 masks bit 0 plus the high bit of each pair. 1170 is 2+16+128+1024, meaning
            // every pair reads 2/16/128/1024 with bit 0 clear.
            if ((flags and 0x493) == 1170 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val applicationContext =
                    (composer.consume(LocalContext) as Context).applicationContext
                val uiState = androidx.compose.runtime.collectAsState(viewModel.c, composer, 0)
                val current = ki.b_2.P(uiState.value as ta.b1_2)
                // This early return bypasses the registration at the end, so it must register its
                // own restart here, tagged 0.
                if (current == null) {
                    // Stop early, registering the recompose callback for this call
                    val restartScope = composer.endRestartGroup()
                    if (restartScope != null) {
                        restartScope.updateScope(u1_2(viewModel, repository, config, onExit, changed, 0))
                    }
                    return
                }

                // The coroutine scope is created once and reused on every later composition.
                composer.startReplaceGroup(773894976); composer.startReplaceGroup(-492369756); val remembered = composer.rememberedValue()
                val emptySlot = androidx.compose.runtime.Composer.Empty
                val scopeHolder = if (remembered === emptySlot) {
                    androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller(androidx.compose.runtime.createCompositionCoroutineScope(kotlin.coroutines.EmptyCoroutineContext, composer)).also(composer::updateRememberedValue)
                } else {
                    remembered
                }
                composer.endReplaceGroup()
                val coroutineScope = (scopeHolder as androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller).coroutineScope

                composer.endReplaceGroup(); composer.startReplaceGroup(-1976346318); var pendingSlot = composer.rememberedValue()
                val policy = androidx.compose.runtime.structuralEqualityPolicy()
                if (pendingSlot === emptySlot) {
                    pendingSlot = androidx.compose.runtime.mutableStateOf(null, policy)
                    composer.updateRememberedValue(pendingSlot)
                }
                val pendingState = pendingSlot as androidx.compose.runtime.MutableState<*>
                composer.endReplaceGroup()

                // Reset whenever the current item changes
                composer.startReplaceGroup(-1976344086)
                val itemChanged = composer.changed(current.a)
                var itemSlot = composer.rememberedValue()
                if (itemChanged || itemSlot === emptySlot) {
                    itemSlot = androidx.compose.runtime.mutableStateOf(null, policy)
                    composer.updateRememberedValue(itemSlot)
                }
                val itemState = itemSlot as androidx.compose.runtime.MutableState<*>

                // The flag is read only on the first composition and then cached. Later changes to
                // its source are not seen while this slot is kept.
                composer.endReplaceGroup(); composer.startReplaceGroup(-1976337901); var flagSlot = composer.rememberedValue()
                if (flagSlot === emptySlot) {
                    fa.o1_2.a
                    flagSlot = q1.d_2.k().a
                    composer.updateRememberedValue(flagSlot)
                }
                val featureEnabled = flagSlot as Boolean
                composer.endReplaceGroup()

                composer.startReplaceGroup(-1976333354)
                val runChanged = composer.changed(applicationContext) or composer.changed(viewModel) or
                    composer.changed(coroutineScope)
                var runSlot = composer.rememberedValue()
                if (runChanged || runSlot === emptySlot) {
                    runSlot = ga.r4_2(viewModel, applicationContext, coroutineScope, 11)
                    composer.updateRememberedValue(runSlot)
                }
                val runAction = runSlot as Function2<*, *, *>
                composer.endReplaceGroup()

                composer.startReplaceGroup(-1976255427)
                // onPrimary must be built before onSecondary and onConfirm, because both capture
                // it and are rebuilt whenever it changes.
                val primaryChanged = composer.changedInstance(repository) or composer.changed(current) or
                    composer.changedInstance(coroutineScope) or composer.changedInstance(viewModel) or composer.changedInstance(applicationContext) or
                    composer.changedInstance(config) or composer.changed(itemState) or composer.changed(runAction)
                var primarySlot = composer.rememberedValue()
                if (primaryChanged || primarySlot === emptySlot) {
                    val created = ia.l7_2(
                        repository, current, coroutineScope, pendingState, viewModel,
                        applicationContext, config, runAction, itemState
                    )
                    composer.updateRememberedValue(created)
                    primarySlot = created
                }
                @Suppress("UNCHECKED_CAST")
                val onPrimary = primarySlot as () -> Unit

                composer.endReplaceGroup(); composer.startReplaceGroup(-1976192699); val secondaryChanged = composer.changed(uiState) or
                    composer.changed(itemState) or composer.changed(onPrimary) or composer.changed(runAction) or
                    composer.changed(current)
                var secondarySlot = composer.rememberedValue()
                if (secondaryChanged || secondarySlot === emptySlot) {
                    secondarySlot = ea.v0_2(onPrimary, runAction, current, uiState, itemState)
                    composer.updateRememberedValue(secondarySlot)
                }
                @Suppress("UNCHECKED_CAST")
                val onSecondary = secondarySlot as () -> Unit

                composer.endReplaceGroup(); composer.startReplaceGroup(-1976181248); val confirmChanged = composer.changed(itemState) or
                    composer.changed(runAction) or composer.changed(current) or composer.changed(onPrimary)
                var confirmSlot = composer.rememberedValue()
                if (confirmChanged || confirmSlot === emptySlot) {
                    val created = ea.y1_2(runAction, current, onPrimary, itemState, 17)
                    composer.updateRememberedValue(created)
                    confirmSlot = created
                }
                @Suppress("UNCHECKED_CAST")
                val onConfirm = confirmSlot as () -> Unit
                composer.endReplaceGroup()

                // This re-reads the state value after the handlers are prepared and passes it on
                // directly.
                val value = uiState.value as ta.b1_2

                composer.startReplaceGroup(-1976168915)
                // Three separate handlers are created once and never rebuilt. Each keeps its own
                // slot, so removing one would shift the slots of those after it.
                var firstNoOpSlot = composer.rememberedValue()
                if (firstNoOpSlot === emptySlot) {
                    firstNoOpSlot = w9.g_2(22)
                    composer.updateRememberedValue(firstNoOpSlot)
                }
                @Suppress("UNCHECKED_CAST")
                val firstNoOp = firstNoOpSlot as () -> Unit
                composer.endReplaceGroup(); composer.startReplaceGroup(-1976166899); var secondNoOpSlot = composer.rememberedValue()
                if (secondNoOpSlot === emptySlot) {
                    secondNoOpSlot = w9.g_2(22)
                    composer.updateRememberedValue(secondNoOpSlot)
                }
                @Suppress("UNCHECKED_CAST")
                val secondNoOp = secondNoOpSlot as () -> Unit
                composer.endReplaceGroup(); composer.startReplaceGroup(-1976166163); var thirdNoOpSlot = composer.rememberedValue()
                if (thirdNoOpSlot === emptySlot) {
                    thirdNoOpSlot = w9.g_2(22)
                    composer.updateRememberedValue(thirdNoOpSlot)
                }
                @Suppress("UNCHECKED_CAST")
                val thirdNoOp = thirdNoOpSlot as () -> Unit
                composer.endReplaceGroup()

                // Only flag bits 10–12, which include onExit's pair, are moved to bits 22–24 and
                // combined with the fixed bits 0x1b6180.
                f8_2.b(
                    value, onConfirm, firstNoOp, onSecondary, secondNoOp, thirdNoOp, featureEnabled, onExit,
                    composer, ((flags shl 12) and 0x1c00000) or 0x1b6180, 0
                )
            }
            // Reached on both the normal and the skipped path; registers the restart tagged 1.
            val restartScope = composer.endRestartGroup()
            if (restartScope != null) {
                restartScope.updateScope(u1_2(viewModel, repository, config, onExit, changed, 1))
            }
        }
    }
}
