/*
 * Draws one of three auth-area screens, chosen by a kind tag that each public constructor fixes.
 * Kind 0 shows an account-unavailable notice with an optional reseller line, an action panel and
 * an optional hint. Kind 1 shows a seek overlay with an optional preview frame, a signed offset
 * label and a progress row with position and duration labels. Kind 2 shows a storage failure with
 * an icon, detail text, an error code, an optional details box and an action panel. All values are
 * stored untyped, and m casts them back according to kind, so each constructor's argument order
 * must match what its branch reads.
 */
package app.ui.auth

import com.zenvaria.tv.data.repository.AccountUnavailable
import app.playback2.FormatTimeRef
import playback.PlaybackUtils
import preview.PreviewFrame
import preview.SeekPreviewProvider
import app.sync3.FailureReason

/**
 * Holds the kind tag and eight untyped slots whose meaning depends on kind. Only the secondary
 * constructors call this, and they set kind to 0, 1 or 2. m sends any kind other than 0 or 1 to
 * the storage-failure branch, so a new kind would need its own branch there.
 */
class AuthScreenContent2 private constructor(
    val kind: Int,
    val compact: Boolean,
    val state: Any?,
    val title: Any?,
    val message: Any?,
    val data: Any?,
    val action: Any?,
    val secondaryAction: Any?,
    val tertiaryAction: Any?,
) : lg.g_2<Any?, Any?, Any?, Any?> {
    /**
     * Kind 0: message is the nullable reseller name and state is the flag that decides whether the
     * hint line is drawn. data supplies the account message.
     */
    constructor(
        title: String,
        data: AccountUnavailable,
        message: String?,
        compact: Boolean,
        action: lg.a_2<vf.b0_2>,
        secondaryAction: lg.a_2<vf.b0_2>,
        tertiaryAction: lg.a_2<vf.b0_2>,
        state: q0.u0_2<Boolean>,
    ) : this(0, compact, state, title, message, data, action, secondaryAction, tertiaryAction)

    /**
     * Kind 1 reuses the slots. title is the nullable preview provider, message the duration, data
     * the seek position, state the seeking flag, action the long-format flag, secondaryAction the
     * offset, and tertiaryAction the position used when the seek position is not positive.
     */
    constructor(
        title: SeekPreviewProvider?,
        compact: Boolean,
        message: q0.z0_2,
        state: q0.u0_2<Boolean>,
        data: q0.z0_2,
        action: q0.u0_2<Boolean>,
        secondaryAction: q0.y0_2,
        tertiaryAction: q0.z0_2,
    ) : this(1, compact, state, title, message, data, action, secondaryAction, tertiaryAction)

    /**
     * Kind 2: data is the failure reason that picks the error code, and state carries the nullable
     * details text rather than a flag.
     */
    constructor(
        compact: Boolean,
        title: String,
        message: String,
        data: FailureReason,
        state: String?,
        action: lg.a_2<vf.b0_2>,
        secondaryAction: lg.a_2<vf.b0_2>,
        tertiaryAction: lg.a_2<vf.b0_2>,
    ) : this(2, compact, state, title, message, data, action, secondaryAction, tertiaryAction)

    /**
     * p1 is never read. p2 is always cast to the composer and, for kinds 0 and 2, p3 is read as an
     * int flag. Every branch returns vf.b0_2.a.
     */
    override fun m(p1: Any?, p2: Any?, p3: Any?): Any? {
        val compact = this.compact
        when (this.kind) {
            0 -> {
                val composer = p2 as q0.n_2
                val intValue = (p3 as Number).toInt()
                // The body is replaced by composer.T() only when bit 0x10 is set, bit 0x01 is
                // clear and composer.G() is true. For example, p3 = 16 gives 16 and 0x11 = 16, so
                // the skip is possible, while p3 = 17 gives 17, so the body is always drawn.
                if ((intValue and 0x11) == 16 && composer.G()) {
                    composer.T()
                } else {
                    // These generic casts are unchecked. They hold only because the kind-0
                    // constructor typed these slots.
                    val titleText = title as String
                    val account = data as AccountUnavailable
                    val reseller = message as String?
                    val hintState = state as q0.u0_2<Boolean>
                    val primaryAction = action as lg.a_2<vf.b0_2>
                    val secondAction = secondaryAction as lg.a_2<vf.b0_2>
                    val thirdAction = tertiaryAction as lg.a_2<vf.b0_2>
                    WidgetsKt.selectableIcon(sd.k1_2.q(), true, composer, 48, 0)
                    WidgetsKt.bodyText(titleText, composer, 0)
                    val accountMessage = account.message
                    // An empty or whitespace-only account message is replaced with a fixed
                    // sentence, so the dimmed line is never blank.
                    val reason = accountMessage.ifBlank { "Sua conta não está liberada no momento." }
                    WidgetsKt.dimmedText(reason, 0f, composer, 0, 2)
                    // The group opened with this key is closed by the following r(false) whether
                    // or not a reseller is present. This keeps the Z/r calls balanced in both
                    // cases.
                    composer.Z(-916477870)
                    if (reseller != null) {
                        WidgetsKt.dimmedText("Fale com a sua revenda: " + reseller, 0.9f, composer, 48, 0)
                    }
                    composer.r(false)
                    val modifierCompanion = c1.i_2.a
                    val panelModifier = androidx.compose.foundation.layout.a_2.o(modifierCompanion, 0f, 4f, 0f, 0f, 13)
                    // The panel content gets compact, the three actions and the same hint state
                    // that is checked below to show the hint line.
                    val panelContent = y0.i_2.b(composer, 1729630320, StorageAccessContent(compact, primaryAction, secondAction, thirdAction, hintState))
                    WidgetsKt.tvAwarePanel(panelModifier, 0f, panelContent, composer, 390)
                    composer.Z(-916453839)
                    // The hint line has its own Z/r pair and is drawn only while the hint state's
                    // value is true.
                    if (hintState.value) {
                        WidgetsKt.dimmedText("Sai do Lumen Play e do Lumen Box neste aparelho.", 0.6f, composer, 54, 0)
                    }
                    composer.r(false)
                    // The device code label is emitted last, after the panel and the optional
                    // hint.
                    WidgetsKt.deviceCodeLabel(0, composer)
                }
                return vf.b0_2.a
            }
            1 -> {
                val composer = p2 as q0.n_2
                val centerHorizontally = c1.a_2.C
                composer.Z(-483455358)
                val modifierCompanion = c1.i_2.a
                val arrangement = z.h.c
                val columnPolicy = z.s_2.a(arrangement, centerHorizontally, composer)
                composer.Z(-1323940314)
                val compositeKeyHash = composer.P
                val compositionLocalMap = composer.n()
                val nodeConstructor = x1.j.b
                val materialized = v1.w0_2.h(modifierCompanion)
                // Either composer.m(nodeConstructor) or composer.n0() runs, depending on
                // composer.O. The same sequence repeats for the inner panel column, the progress
                // row and the track box below.
                composer.c0()
                if (composer.O) {
                    composer.m(nodeConstructor)
                } else {
                    composer.n0()
                }
                val setMeasurePolicy = x1.j.f
                q0.o_2.d0(columnPolicy, setMeasurePolicy, composer)
                val setLocalMap = x1.j.e
                q0.o_2.d0(compositionLocalMap, setLocalMap, composer)
                val setKeyHash = x1.j.g
                // The key-hash step runs when composer.O is set or when the value from
                // composer.P() differs from the hash read above.
                if (composer.O || composer.P() != compositeKeyHash) {
                    p7.e_2.A(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
                }
                p7.e_2.B(0, materialized, q0.w1_2(composer), composer, 2058660585)
                composer.Z(-705746112)
                // These casts rely on the kind-1 constructor's slot order, in which title and
                // message do not hold text.
                val previews = title as SeekPreviewProvider?
                val duration = message as q0.z0_2
                val seeking = state as q0.u0_2<Boolean>
                val seekPosition = data as q0.z0_2
                if (previews != null) {
                    // A preview is attempted only when a provider exists, the duration is positive
                    // and the seeking flag is true.
                    if (duration.h() > 0L && seeking.value) {
                        val progressMs = seekPosition.h()
                        val loadedCount = (g8.a_2.r(previews.loadedCount, composer, 0).value as Number).toInt()
                        // Preview frames are looked up again per 10-second bucket of the seek position.
                        val cacheBucket = ((if (progressMs < 0L) 0L else progressMs) / 10000L).toInt()
                        composer.Z(-705739406)
                        // The stored frame is looked up again when the loaded count changes, when
                        // the bucket changes or when the slot still holds q0.k_2.a. With progress
                        // 25_000 ms the bucket is 2. Moving to 29_999 keeps bucket 2 and reuses
                        // the frame, while 30_000 gives bucket 3. Any negative progress maps to
                        // bucket 0.
                        val changed = composer.d(loadedCount) or composer.d(cacheBucket)
                        var frame = composer.P()
                        val empty = q0.k_2.a
                        if (changed || frame == empty) {
                            frame = previews.frameAt(progressMs)
                            composer.k0(frame)
                        }
                        // frameAt may yield null, and in that case nothing from the preview block
                        // is drawn.
                        val previewFrame = frame as PreviewFrame?
                        composer.r(false)
                        if (previewFrame != null) {
                            // The ratio is computed with bounds 0f and 1f. The positive-duration
                            // check above prevents a zero divisor. For example, 30_000 ms of
                            // 120_000 ms gives 0.25.
                            val fraction = ng.a_2.u(progressMs.toFloat() / duration.h(), 0f, 1f)
                            val progressLabel = PlaybackUtils.formatDuration(progressMs)
                            // The preview width is 170f in compact mode and 240f otherwise.
                            val previewWidth = if (compact) 170f else 240f
                            val previewModifier = androidx.compose.foundation.layout.a_2.o(androidx.compose.foundation.layout.d_2.f(modifierCompanion, 0.72f), 0f, 0f, 0f, 10f, 7)
                            composer.Z(-705720809)
                            var formatterRef = composer.P()
                            // FormatTimeRef.INSTANCE is stored in the slot only when it still
                            // holds q0.k_2.a. Later passes read the stored reference back.
                            if (formatterRef == empty) {
                                formatterRef = FormatTimeRef.INSTANCE
                                composer.k0(formatterRef)
                            }
                            val formatter = formatterRef as sg.c_2
                            composer.r(false)
                            io.sentry.config.a_2.b(
                                previewFrame,
                                fraction,
                                progressLabel,
                                previewWidth,
                                previewModifier,
                                formatter as lg.d_2<*, *>,
                                composer,
                                221192
                            )
                        }
                    }
                }
                composer.r(false)
                // The info panel uses the same 0.72f value as the preview, a backdrop at 0.55
                // alpha and 12f rounding, then 20f and 14f for its inner spacing.
                val panelWidth = androidx.compose.foundation.layout.d_2.f(modifierCompanion, 0.72f)
                val backdropColor = i1.t_2.b
                val panelModifier = androidx.compose.foundation.layout.a_2.l(
                    androidx.compose.foundation.a_2.b(panelWidth, i1.t_2.c(0.55f, backdropColor), g0.f_2.b(12f)),
                    20f,
                    14f
                )
                composer.Z(-483455358)
                val panelPolicy = z.s_2.a(arrangement, centerHorizontally, composer)
                composer.Z(-1323940314)
                val panelKeyHash = composer.P
                val panelLocalMap = composer.n()
                val panelMaterialized = v1.w0_2.h(panelModifier)
                composer.c0()
                if (composer.O) {
                    composer.m(nodeConstructor)
                } else {
                    composer.n0()
                }
                q0.o_2.d0(panelPolicy, setMeasurePolicy, composer)
                q0.o_2.d0(panelLocalMap, setLocalMap, composer)
                if (composer.O || composer.P() != panelKeyHash) {
                    p7.e_2.A(panelKeyHash, composer, panelKeyHash, setKeyHash)
                }
                p7.e_2.B(0, panelMaterialized, q0.w1_2(composer), composer, 2058660585)
                // The long-format flag changes two things: how the offset is written and which
                // position the progress row uses.
                val longFormat = action as q0.u0_2<Boolean>
                val useLongFormat = longFormat.value
                var sign = "+"
                val offsetState = secondaryAction as q0.y0_2
                val offsetText: String
                // In long format, sign starts as "+" and becomes "-" only for negative offsets, so
                // zero shows as "+0s". For example, -75 gives abs 75, 75/60 = 1 and 75 % 60 = 15,
                // producing "-1min " followed by W0 applied to "15" and "s". For 3725, 3725/3600 =
                // 1 and 3725 % 3600 / 60 = 2, so the hours form passes "2" to W0 and ends with
                // "min".
                if (useLongFormat) {
                    val offset = offsetState.h()
                    if (offset < 0) {
                        sign = "-"
                    }
                    val abs = Math.abs(offset)
                    // Larger offsets are split into minutes or hours.
                    offsetText = if (abs < 60) sign + abs + "s"
                    else if (abs < 3600) sign + abs / 60 + "min " + ug.l_2.W0(2, (abs % 60).toString()) + "s"
                    else sign + abs / 3600 + "h " + ug.l_2.W0(2, (abs % 3600 / 60).toString()) + "min"
                } else {
                    // In short format, a non-negative offset goes through a0.z_2.n with an
                    // explicit "+" prefix. A negative one goes through p7.e_2.n with no sign added
                    // here, so any minus comes from the number itself.
                    offsetText = if (offsetState.h() >= 0) a0.z_2.n("+", offsetState.h(), "s") else p7.e_2.n(offsetState.h(), "s")
                }
                val offsetStyle = f2.b0_2.a(
                    sa.b_2.b, 0L, sd.k1_2.v(26), k2.t_2.x, null, null, 0L,
                    i1.o0_2(backdropColor, ua.e4.E(2f, 2f), 8f), 0L, null, null, 16769017
                )
                // textColor is shared by the offset label, the position label, the track (at 0.25
                // alpha), the filled bar and the duration label (at 0.75 alpha).
                val textColor = i1.t_2.d
                c8.v0_2.b(offsetText, null, textColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, offsetStyle, composer, 384, 0, 65530)
                composer.Z(524540607)
                // The whole progress row is left out when the duration is zero or negative.
                if (duration.h() > 0L) {
                    val progressMs: Long
                    // While seeking in long format, the raw seek position is used even if it is 0.
                    // Otherwise a seek position above 0 wins, and else the fallback from
                    // tertiaryAction is used. For example, a target of 0 with a fallback of 45_000
                    // shows 45_000.
                    if (longFormat.value && seeking.value) {
                        progressMs = seekPosition.h()
                    } else {
                        val target = seekPosition.h()
                        progressMs = if (target > 0L) target else (tertiaryAction as q0.z0_2).h()
                    }
                    // The same ratio and bounds as the preview are used, now fed by the position
                    // chosen above.
                    val fraction = ng.a_2.u(progressMs.toFloat() / duration.h(), 0f, 1f)
                    val gap = 10f
                    // The call sized with gap 10f comes before the row, and the row gets the same
                    // 10f for its arrangement.
                    wb.a_2.a(androidx.compose.foundation.layout.d_2.h(modifierCompanion, gap), composer)
                    val centerVertically = c1.a_2.z
                    val rowArrangement = z.h.i(gap)
                    val rowModifier = androidx.compose.foundation.layout.d_2.f(modifierCompanion, 1f)
                    composer.Z(693286680)
                    val rowPolicy = z.t0_2.a(rowArrangement, centerVertically, composer)
                    composer.Z(-1323940314)
                    val rowKeyHash = composer.P
                    val rowLocalMap = composer.n()
                    val rowMaterialized = v1.w0_2.h(rowModifier)
                    composer.c0()
                    if (composer.O) {
                        composer.m(nodeConstructor)
                    } else {
                        composer.n0()
                    }
                    q0.o_2.d0(rowPolicy, setMeasurePolicy, composer)
                    q0.o_2.d0(rowLocalMap, setLocalMap, composer)
                    if (composer.O || composer.P() != rowKeyHash) {
                        p7.e_2.A(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    p7.e_2.B(0, rowMaterialized, q0.w1_2(composer), composer, 2058660585)
                    // The row emits, in order, the position label, the track box and the duration
                    // label.
                    val positionLabel = PlaybackUtils.formatDuration(progressMs)
                    val captionStyle = sa.b_2.f
                    val captionSize = sd.k1_2.v(13)
                    val captionWeight = k2.t_2.v
                    c8.v0_2.b(
                        positionLabel, null, textColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                        f2.b0_2.a(captionStyle, 0L, captionSize, captionWeight, null, null, 0L, null, 0L, null, null, 16777209),
                        composer, 384, 0, 65530
                    )
                    // The track is 5f tall with a 3f radius, colored textColor at 0.25 alpha. The
                    // bar drawn inside it is sized from fraction, so a fraction of 0 yields an
                    // empty track.
                    val trackWeight = z.k_2.q(modifierCompanion, 1f)
                    val trackHeight = 5f
                    val trackSized = androidx.compose.foundation.layout.d_2.h(trackWeight, trackHeight)
                    val trackColor = i1.t_2.c(0.25f, textColor)
                    val trackRadius = 3f
                    val trackModifier = androidx.compose.foundation.a_2.b(trackSized, trackColor, g0.f_2.b(trackRadius))
                    composer.Z(733328855)
                    val boxPolicy = z.n_2.c(c1.a_2.p, false, composer)
                    composer.Z(-1323940314)
                    val boxKeyHash = composer.P
                    val boxLocalMap = composer.n()
                    val boxMaterialized = v1.w0_2.h(trackModifier)
                    composer.c0()
                    if (composer.O) {
                        composer.m(nodeConstructor)
                    } else {
                        composer.n0()
                    }
                    q0.o_2.d0(boxPolicy, setMeasurePolicy, composer)
                    q0.o_2.d0(boxLocalMap, setLocalMap, composer)
                    if (composer.O || composer.P() != boxKeyHash) {
                        p7.e_2.A(boxKeyHash, composer, boxKeyHash, setKeyHash)
                    }
                    p7.e_2.B(0, boxMaterialized, q0.w1_2(composer), composer, 2058660585)
                    z.n_2.a(
                        androidx.compose.foundation.a_2.b(
                            androidx.compose.foundation.layout.d_2.h(androidx.compose.foundation.layout.d_2.f(modifierCompanion, fraction), trackHeight),
                            textColor,
                            g0.f_2.b(trackRadius)
                        ),
                        composer,
                        0
                    )
                    composer.r(false)
                    composer.r(true)
                    composer.r(false)
                    composer.r(false)
                    // The duration label uses the same 13 size and weight as the position label
                    // but at 0.75 alpha.
                    val durationLabel = PlaybackUtils.formatDuration(duration.h())
                    val durationStyle = f2.b0_2.a(captionStyle, 0L, sd.k1_2.v(13), captionWeight, null, null, 0L, null, 0L, null, null, 16777209)
                    c8.v0_2.b(
                        durationLabel, null, i1.t_2.c(0.75f, textColor), 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                        durationStyle, composer, 384, 0, 65530
                    )
                    p7.e_2.E(composer, false, true, false, false)
                }
                // These two calls, plus the following r(false), come after the row block, which is
                // only present when the duration is positive. The panel column and the outer
                // column are closed by these calls in both cases.
                p7.e_2.E(composer, false, false, true, false)
                p7.e_2.E(composer, false, false, true, false)
                composer.r(false)
                return vf.b0_2.a
            }
            else -> {
                // Every kind other than 0 or 1 lands here. The flag check behaves exactly as in
                // kind 0.
                val composer = p2 as q0.n_2
                val intValue = (p3 as Number).toInt()
                if ((intValue and 0x11) == 16 && composer.G()) {
                    composer.T()
                } else {
                    val titleText = title as String
                    val detailText = message as String
                    val reason = data as FailureReason
                    val details = state as String?
                    val icon: m1.e_2
                    // The compact icon is built once and stored in the static h8.b0_2.b. Later
                    // calls, from any instance, reuse it, while non-compact mode takes ug.a_2.G()
                    // every time.
                    if (compact) {
                        var cachedIcon = h8.b0_2.b
                        if (cachedIcon == null) {
                            val builder = m1.d_2("Filled.FolderOpen", 24f, 24f, 24f, 24f, 0L, 0, false, 96)
                            val fill = i1.r0_2(i1.t_2.b)
                            val path = ia.of_2(2)
                            path.l(20f, 6f)
                            path.i(-8f)
                            path.k(-2f, -2f)
                            path.j(4f, 4f)
                            path.d(-1.1f, 0f, -1.99f, 0.9f, -1.99f, 2f)
                            path.j(2f, 18f)
                            path.d(0f, 1.1f, 0.9f, 2f, 2f, 2f)
                            path.i(16f)
                            path.d(1.1f, 0f, 2f, -0.9f, 2f, -2f)
                            path.j(22f, 8f)
                            path.d(0f, -1.1f, -0.9f, -2f, -2f, -2f)
                            io.sentry.f4.B(path, 20f, 18f, 4f, 18f)
                            io.sentry.f4.K(path, 4f, 8f, 16f, 10f)
                            m1.d_2.a(builder, path.q, 0, fill, null, 1f, 0, 14336)
                            cachedIcon = builder.b()
                            h8.b0_2.b = cachedIcon
                        }
                        icon = cachedIcon
                    } else {
                        icon = ug.a_2.G()
                    }
                    // The icon is passed as selectable only when not compact.
                    WidgetsKt.selectableIcon(icon, !compact, composer, 0, 0)
                    WidgetsKt.bodyText(titleText, composer, 0)
                    val modifierCompanion = c1.i_2.a
                    // Compact mode shows the detail as dimmed text. Otherwise it uses the body
                    // style at 0.75 alpha, the tag "device-storage-failure" and q2.i_2(3), each
                    // inside its own keyed group.
                    if (compact) {
                        composer.Z(1030578447)
                        WidgetsKt.dimmedText(detailText, 0f, composer, 0, 2)
                        composer.r(false)
                    } else {
                        composer.Z(1030639362)
                        val bodyStyle = AuthTextStyles.body
                        val bodyColor = i1.t_2.c(0.75f, i1.t_2.d)
                        val taggedModifier = y1.f0_2.z(modifierCompanion, "device-storage-failure")
                        val centered = q2.i_2(3)
                        c8.v0_2.b(
                            detailText, taggedModifier, bodyColor, 0L, null, 0L, centered, 0L, 0, false, 0, 0, null,
                            bodyStyle, composer, 432, 1572864, 65016
                        )
                        composer.r(false)
                    }
                    composer.Z(1141635613)
                    if (!compact) {
                        // Each failure reason is shown to the user as a short error code.
                        val errorCode = when (reason.ordinal) {
                            // The codes are not in ordinal order: ordinal 2 maps to "E3", and any
                            // ordinal of 3 or more maps to "E2". The code line appears only
                            // outside compact mode.
                            0 -> "E0"
                            1 -> "E1"
                            2 -> "E3"
                            else -> "E2"
                        }
                        val codeText = "Código do erro: " + errorCode
                        val captionStyle = AuthTextStyles.caption
                        c8.v0_2.b(
                            codeText, null, i1.t_2.c(0.5f, i1.t_2.d), 0L, null, 0L, q2.i_2(3), 0L, 0, false, 0, 0, null,
                            captionStyle, composer, 384, 1572864, 65018
                        )
                    }
                    composer.r(false)
                    composer.Z(1141646467)
                    // The details box is skipped only for null, so an empty string still draws the
                    // tinted, rounded box with 14f and 10f spacing.
                    if (details != null) {
                        val detailStyle = AuthTextStyles.detail
                        val detailColor = i1.t_2.d
                        c8.v0_2.b(
                            details,
                            androidx.compose.foundation.layout.a_2.l(
                                androidx.compose.foundation.a_2.b(
                                    i8.r_2.j(androidx.compose.foundation.layout.d_2.f(modifierCompanion, 1f), g0.f_2.b(12f)),
                                    i1.t_2.c(0.18f, y9.a_2.d),
                                    i1.j0_2.a
                                ),
                                14f,
                                10f
                            ),
                            detailColor, 0L, null, 0L, q2.i_2(3), 0L, 0, false, 0, 0, null, detailStyle, composer, 384, 1572864, 65016
                        )
                    }
                    composer.r(false)
                    // This is the same call shape as in kind 0, but with 6f where kind 0 passes
                    // 4f.
                    val panelModifier = androidx.compose.foundation.layout.a_2.o(modifierCompanion, 0f, 6f, 0f, 0f, 13)
                    val secondAction = secondaryAction as lg.a_2<vf.b0_2>
                    val thirdAction = tertiaryAction as lg.a_2<vf.b0_2>
                    val isCompact = this.compact
                    val primaryAction = action as lg.a_2<vf.b0_2>
                    // Here StorageAccessContent receives the failure reason first, followed by
                    // compact and the three actions. Kind 0 instead passes compact, the actions
                    // and the hint state.
                    WidgetsKt.tvAwarePanel(
                        panelModifier,
                        0f,
                        y0.i_2.b(composer, 1386738225, StorageAccessContent(reason, isCompact, primaryAction, secondAction, thirdAction)),
                        composer,
                        390
                    )
                }
                // The value returned is the same one that kind 0 and kind 1 return.
                return vf.b0_2.a
            }
        }
    }
}
