/*
 * Holds a pattern for characters outside ASCII letters, digits, dot, underscore and hyphen, and a
 * Screen function that renders f8_2.b from the state exposed by viewModel.c. Screen reads the
 * current item from that state and returns early when there is none. Otherwise it keeps a
 * coroutine scope, two nullable states and a flag in composer slots, then builds runAction,
 * onPrimary, onSecondary and onConfirm in that order, because each later callback captures the
 * earlier ones. On both exit paths it stores a u1_2 built from the same arguments on the object
 * returned by composer.v(), differing only in the final 0 or 1.
 */
package app.playback3

import android.content.Context
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import com.zenvaria.tv.data.repository.v50
import app.sync3.f8_2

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
            composer: q0.n_2,
            changed: Int,
        ) {
            composer.a0(1459737930)
            // Each parameter adds one of two bits depending on composer.h: viewModel 4/2,
            // repository 32/16, config 256/128 and onExit 2048/1024.
            val flags = changed or (if (composer.h(viewModel)) 4 else 2) or
                (if (composer.h(repository)) 32 else 16) or
                (if (composer.h(config)) 256 else 128) or
                (if (composer.h(onExit)) 2048 else 1024)
            // With changed = 0 and all four h calls false, flags = 2|16|128|1024 = 1170, which
            // passes the mask test. If viewModel reports true, flags = 1172 and masks to 1168, so
            // the body runs.
            if ((flags and 0x493) == 1170 && composer.G()) {
                composer.T()
            } else {
                val applicationContext =
                    (composer.k(AndroidCompositionLocals_androidKt.b) as Context).applicationContext
                val uiState = g8.a_2.r(viewModel.c, composer, 0)
                val current = ki.b_2.P(uiState.value as ta.b1_2)
                // A null current item stops the screen before any slot below is touched, so
                // nothing is rendered on this pass.
                if (current == null) {
                    // Stop early, registering the recompose callback for this call
                    val restartScope = composer.v()
                    if (restartScope != null) {
                        restartScope.d = u1_2(viewModel, repository, config, onExit, changed, 0)
                    }
                    return
                }

                val remembered = u.h.c(773894976, -492369756, composer)
                val emptySlot = q0.k_2.a
                val scopeHolder = if (remembered === emptySlot) {
                    u4.c_2.w(q0.o_2.B(composer), composer)
                } else {
                    remembered
                }
                composer.r(false)
                // The coroutine scope comes from field p of the remembered holder, which is
                // created only when the slot is empty.
                val coroutineScope = (scopeHolder as q0.v_2).p

                // pendingState starts at null and is not keyed to any input, so unlike itemState
                // it keeps its value when the current item changes.
                var pendingSlot = v50.m(-1976346318, composer, false)
                val policy = q0.p0_2.t
                if (pendingSlot === emptySlot) {
                    pendingSlot = q0.o_2.Q(null, policy)
                    composer.k0(pendingSlot)
                }
                val pendingState = pendingSlot as q0.u0_2<*>
                composer.r(false)

                // Reset whenever the current item changes
                composer.Z(-1976344086)
                val itemChanged = composer.f(current.a)
                var itemSlot = composer.P()
                if (itemChanged || itemSlot === emptySlot) {
                    itemSlot = q0.o_2.Q(null, policy)
                    composer.k0(itemSlot)
                }
                val itemState = itemSlot as q0.u0_2<*>

                // The flag read from q1.d_2.k().a on the first pass is stored and reused on every
                // later pass; a later change to that source is not seen while the slot is filled.
                var flagSlot = v50.m(-1976337901, composer, false)
                if (flagSlot === emptySlot) {
                    fa.o1_2.a
                    flagSlot = q1.d_2.k().a
                    composer.k0(flagSlot)
                }
                val featureEnabled = flagSlot as Boolean
                composer.r(false)

                composer.Z(-1976333354)
                val runChanged = composer.f(applicationContext) or composer.f(viewModel) or
                    composer.f(coroutineScope)
                var runSlot = composer.P()
                // runAction captures the view model, application context and scope, and is rebuilt
                // when any of these three reports a change.
                if (runChanged || runSlot === emptySlot) {
                    runSlot = ga.r4_2(viewModel, applicationContext, coroutineScope, 11)
                    composer.k0(runSlot)
                }
                val runAction = runSlot as Function2<*, *, *>
                composer.r(false)

                composer.Z(-1976255427)
                val primaryChanged = composer.h(repository) or composer.f(current) or
                    composer.h(coroutineScope) or composer.h(viewModel) or composer.h(applicationContext) or
                    composer.h(config) or composer.f(itemState) or composer.f(runAction)
                var primarySlot = composer.P()
                if (primaryChanged || primarySlot === emptySlot) {
                    val created = ia.l7_2(
                        repository, current, coroutineScope, pendingState, viewModel,
                        applicationContext, config, runAction, itemState
                    )
                    composer.k0(created)
                    primarySlot = created
                }
                @Suppress("UNCHECKED_CAST")
                val onPrimary = primarySlot as () -> Unit

                val secondaryChanged = io.sentry.f4.J(composer, false, -1976192699, uiState) or
                    composer.f(itemState) or composer.f(onPrimary) or composer.f(runAction) or
                    composer.f(current)
                var secondarySlot = composer.P()
                // onSecondary and onConfirm both capture onPrimary and runAction, so those two
                // must already be built here; a rebuilt onPrimary also forces both of these to be
                // rebuilt.
                if (secondaryChanged || secondarySlot === emptySlot) {
                    secondarySlot = ea.v0_2(onPrimary, runAction, current, uiState, itemState)
                    composer.k0(secondarySlot)
                }
                @Suppress("UNCHECKED_CAST")
                val onSecondary = secondarySlot as () -> Unit

                val confirmChanged = io.sentry.f4.J(composer, false, -1976181248, itemState) or
                    composer.f(runAction) or composer.f(current) or composer.f(onPrimary)
                var confirmSlot = composer.P()
                if (confirmChanged || confirmSlot === emptySlot) {
                    val created = ea.y1_2(runAction, current, onPrimary, itemState, 17)
                    composer.k0(created)
                    confirmSlot = created
                }
                @Suppress("UNCHECKED_CAST")
                val onConfirm = confirmSlot as () -> Unit
                composer.r(false)

                val value = uiState.value as ta.b1_2

                composer.Z(-1976168915)
                // Three separate callbacks, each built as w9.g_2(22); their only rebuild condition
                // is an empty slot, so each is created once and kept.
                var firstNoOpSlot = composer.P()
                if (firstNoOpSlot === emptySlot) {
                    firstNoOpSlot = w9.g_2(22)
                    composer.k0(firstNoOpSlot)
                }
                @Suppress("UNCHECKED_CAST")
                val firstNoOp = firstNoOpSlot as () -> Unit
                var secondNoOpSlot = v50.m(-1976166899, composer, false)
                if (secondNoOpSlot === emptySlot) {
                    secondNoOpSlot = w9.g_2(22)
                    composer.k0(secondNoOpSlot)
                }
                @Suppress("UNCHECKED_CAST")
                val secondNoOp = secondNoOpSlot as () -> Unit
                var thirdNoOpSlot = v50.m(-1976166163, composer, false)
                if (thirdNoOpSlot === emptySlot) {
                    thirdNoOpSlot = w9.g_2(22)
                    composer.k0(thirdNoOpSlot)
                }
                @Suppress("UNCHECKED_CAST")
                val thirdNoOp = thirdNoOpSlot as () -> Unit
                composer.r(false)

                // (flags shl 12) and 0x1c00000 moves bits 10–12, which hold onExit's bits, to bits
                // 22–24; for example, 2048 shl 12 = 0x800000. The constant 0x1b6180 supplies the
                // remaining bits.
                f8_2.b(
                    value, onConfirm, firstNoOp, onSecondary, secondNoOp, thirdNoOp, featureEnabled, onExit,
                    composer, ((flags shl 12) and 0x1c00000) or 0x1b6180, 0
                )
            }
            // Reached after a full render, or after the skip branch, and stores the u1_2 variant
            // that ends in 1.
            val restartScope = composer.v()
            if (restartScope != null) {
                restartScope.d = u1_2(viewModel, repository, config, onExit, changed, 1)
            }
        }
    }
}
