/*
 * Draws a movie card through direct composer calls: MovieDetailsCard builds a shaped, optionally
 * clickable box holding a background image and, when showLogo is set, a bottom scrim plus a column
 * with either a logo image or the title, followed by GenreListSection and InfoLine. Each function
 * first ORs one of two bits per argument into calculatedJ. It skips its body via composer.T() when
 * those bits show no change and composer.G() is true. At the end it hands composer.v()'s result a
 * lambda capturing its arguments. The card shifts slices of its own bits into each child's
 * argument slots, so the children can skip as well.
 */
package app.playback3

import android.content.Context
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.database.DatabaseUtils
import app.livetv.ActionWrapper
import defaults.DefaultValueFactory
import lambdas.ClickCallbackLambda
import app.livetv.DispatchLambda

object MovieDetailsUi {

    /**
     * Reused for both steps of modifier3 and again in modifier4; InfoLine builds its badge shape
     * from the same g0.f_2.b call with 3 instead of 24.
     */
    val chipShape = g0.f_2.b(24)

    /**
     * Passed with width 1f to i8.r_2.h when modifier4 is built, after the click modifier has
     * already been chained.
     */
    val cardBorderColor = i1.j0_2.d(4281019179L)

    /**
     * Painted behind the fixed "IMDb" text in InfoLine, over a clip made from g0.f_2.b(3).
     */
    val imdbBadgeColor = i1.j0_2.d(4294296856L)

    // Vertical scrim that darkens the lower part of the card behind the text.
    val bottomScrimBrush = io.sentry.hints.j.V(
        arrayOf(
            vf.l_2(0.0f, i1.t_2(i1.t_2.g)),
            vf.l_2(0.25f, i1.t_2(i1.t_2.g)),
            vf.l_2(0.48f, i1.t_2(i1.t_2.c(0.4f, i1.t_2.b))),
            vf.l_2(0.66f, i1.t_2(i1.t_2.c(0.8f, i1.t_2.b))),
            vf.l_2(0.82f, i1.t_2(i1.t_2.c(0.94f, i1.t_2.b))),
            vf.l_2(1.0f, i1.t_2(i1.j0_2.d(3422552064L)))
        ),
        0.0f,
        0.0f,
        14
    )

    val cardCompositionLocal = q0.s2_2(DefaultValueFactory(24))

    /**
     * The last two parameters are the composer and the caller's change bits i; compact is read
     * only inside the showLogo branch.
     */
    fun MovieDetailsCard(
        imageUrl: String,
        title: String,
        genres: List<String>,
        year: String,
        runtime: String,
        logoUrl: String?,
        onClick: lg.a_2?,
        compact: Boolean,
        showLogo: Boolean,
        modifier: c1.l_2,
        composer: q0.n_2,
        i: Int
    ) {
        composer.a0(191380291)

        // One of two bits per argument is ORed onto i: the higher one when the composer check for
        // that argument returns true, else the lower one, e.g. imageUrl adds 4 or 2, title 32 or
        // 16, up to modifier at 536870912 or 268435456.
        val calculatedJ =
            i or (if (composer.f(imageUrl)) 4 else 2) or (if (composer.f(title)) 32 else 16) or (if (composer.f(
                    genres
                )
            ) 256 else 128) or (if (composer.f(year)) 2048 else 1024) or (if (composer.f(
                    runtime
                )
            ) 16384 else 8192) or (if (composer.f(logoUrl)) 131072 else 65536) or (if (composer.h(
                    onClick
                )
            ) 1048576 else 524288) or (if (composer.g(compact)) 8388608 else 4194304) or (if (composer.g(
                    showLogo
                )
            ) 67108864 else 33554432) or (if (composer.f(modifier)) 536870912 else 268435456)

        // The mask keeps bit 0 and each argument's lower bit, and equals 306783378 only when bit 0
        // is clear and every lower bit is set. With i = 0 and every check false, calculatedJ is
        // exactly 306783378, so the body is skipped if composer.G() also holds; one true check,
        // say for title, swaps 16 for 32 and forces the body to run.
        if (calculatedJ and 306783379 == 306783378 && composer.G()) {
            composer.T()
        } else {
            val emptyModifier = c1.i_2.a
            // Read once here and reused by both image builders below.
            val context = composer.k(AndroidCompositionLocals_androidKt.b) as Context
            // Also the column's spacing value in non-compact mode, further down.
            val baseDp = 8f
            val modifier3 = androidx.compose.foundation.a_2.b(
                i8.r_2.j(
                    androidx.leanback.transition.c_2.I(modifier, baseDp, chipShape, 0L, 0L, 24),
                    chipShape
                ),
                i1.j0_2.d(4279505945L),
                i1.j0_2.a
            )

            // This group and the one in the onClick branch are each closed by a composer.r(false)
            // before modifier4 is built, on both branches.
            composer.Z(2118933050)
            val onClick2: c1.l_2
            if (onClick != null) {
                composer.Z(2118934276)
                // 0x380000 covers bits 19 to 21; the result is true only when they read exactly
                // 1048576, that is, the onClick check returned true and neither 524288 nor bit 21
                // came in through i.
                val onClickChanged = calculatedJ and 0x380000 == 1048576
                // The stored ClickCallbackLambda is rebuilt only when onClick changed or the slot
                // still holds q0.k_2.a; otherwise the earlier instance is reused, and composer.k0
                // records any new one for later passes.
                var remembered = composer.P()
                if (onClickChanged || remembered === q0.k_2.a) {
                    remembered = ClickCallbackLambda(20, onClick)
                    composer.k0(remembered)
                }
                val clickAction = remembered as lg.a_2
                composer.r(false)
                onClick2 = androidx.compose.foundation.a_2.f(
                    emptyModifier,
                    false,
                    null,
                    clickAction,
                    7
                )
            } else {
                // With a null onClick no callback is stored and emptyModifier is chained in its
                // place.
                onClick2 = emptyModifier
            }
            composer.r(false)

            val modifier4 = i8.r_2.h(
                modifier3.j(onClick2),
                1f,
                cardBorderColor,
                chipShape
            )

            // Node pattern reused for every layout in this file: composer.O chooses between
            // composer.m(nodeConstructor) and composer.n0(), the measure policy and local map go
            // through q0.o_2.d0, and the composite key is written only when composer.O is set or
            // composer.P() differs from the key read at the start.
            composer.Z(733328855)
            val boxMeasurePolicy = z.n_2.c(c1.a_2.p, false, composer)
            composer.Z(-1323940314)
            val compositeKey = composer.P
            val localMap = composer.n()
            val nodeConstructor = x1.j.b
            val boxContent = v1.w0_2.h(modifier4)
            composer.c0()
            if (composer.O) {
                composer.m(nodeConstructor)
            } else {
                composer.n0()
            }
            val setMeasurePolicy = x1.j.f
            q0.o_2.d0(boxMeasurePolicy, setMeasurePolicy, composer)
            val setLocalMap = x1.j.e
            q0.o_2.d0(localMap, setLocalMap, composer)
            val setCompositeKey = x1.j.g
            if (composer.O || composer.P() != compositeKey) {
                DatabaseUtils.A(compositeKey, composer, compositeKey, setCompositeKey)
            }
            DatabaseUtils.B(0, boxContent, q0.w1_2(composer), composer, 2058660585)
            val boxScope = androidx.compose.foundation.layout.b_2.a

            composer.Z(-1962072247)
            // The image is skipped entirely when ug.l_2.Q0(imageUrl) is true, leaving the box
            // without it.
            if (!ug.l_2.Q0(imageUrl)) {
                val imageBuilder = g9.h(context)
                // Same builder setup as the logo below, except the logo passes 300 to b instead of
                // 400.
                imageBuilder.c = imageUrl
                imageBuilder.h = h9.d_2.INEXACT
                imageBuilder.n = true
                imageBuilder.b(400)
                val imageRequest = imageBuilder.a()
                val contentScale = v1.j.a
                // (calculatedJ and 0x70) forwards title's bits 16 or 32 unshifted, since title is
                // the second argument in both calls.
                w8.l_2.a(
                    imageRequest,
                    title,
                    androidx.compose.foundation.layout.d_2.d(emptyModifier, 1.0f),
                    null,
                    contentScale,
                    composer,
                    (calculatedJ and 0x70) or 0x180180,
                    952
                )
            }
            composer.r(false)

            composer.Z(-1962055284)
            // With showLogo false nothing but the image is added to the box, so compact then has
            // no effect on what is drawn.
            if (showLogo) {
                val scrimModifier = androidx.compose.foundation.layout.d_2.b(
                    androidx.compose.foundation.layout.d_2.f(emptyModifier, 1.0f),
                    0.65f
                )
                val bottomAlignment = c1.a_2.w
                // Composed before the column that shares its bottomAlignment, and filled with
                // bottomScrimBrush.
                wb.a_2.a(
                    androidx.compose.foundation.a_2.a(
                        boxScope.a(scrimModifier, bottomAlignment),
                        bottomScrimBrush,
                        null,
                        6
                    ),
                    composer
                )
                // compact picks 14f over 20f and 12f over 28f for the two values given to a_2.m
                // and a_2.o.
                val columnModifier = androidx.compose.foundation.layout.a_2.o(
                    androidx.compose.foundation.layout.a_2.m(
                        androidx.compose.foundation.layout.d_2.f(
                            boxScope.a(emptyModifier, bottomAlignment),
                            1.0f
                        ),
                        if (compact) 14f else 20f,
                        0.0f,
                        2
                    ),
                    0.0f,
                    0.0f,
                    0.0f,
                    if (compact) 12f else 28f,
                    7
                )
                val startAlignment = c1.a_2.C
                val topArrangement = z.h.a
                // Spacing argument is 4f in compact mode and baseDp (8f) otherwise.
                val columnMeasurePolicy = z.k_2.h(
                    if (compact) 4f else baseDp,
                    composer,
                    -483455358,
                    startAlignment,
                    composer
                )
                composer.Z(-1323940314)
                val columnKey = composer.P
                val columnLocalMap = composer.n()
                val columnContent = v1.w0_2.h(columnModifier)
                composer.c0()
                if (composer.O) {
                    composer.m(nodeConstructor)
                } else {
                    composer.n0()
                }
                q0.o_2.d0(columnMeasurePolicy, setMeasurePolicy, composer)
                q0.o_2.d0(columnLocalMap, setLocalMap, composer)
                if (composer.O || composer.P() != columnKey) {
                    DatabaseUtils.A(columnKey, composer, columnKey, setCompositeKey)
                }
                DatabaseUtils.B(0, columnContent, q0.w1_2(composer), composer, 2058660585)

                // A logo image replaces the title text whenever logoUrl is non-null and not
                // empty.
                if (!logoUrl.isNullOrEmpty()) {
                    composer.Z(437429817)
                    val logoBuilder = g9.h(context)
                    logoBuilder.c = logoUrl
                    logoBuilder.h = h9.d_2.INEXACT
                    logoBuilder.n = true
                    logoBuilder.b(300)
                    val logoRequest = logoBuilder.a()
                    val logoScale = v1.j.b
                    val logoAlignment = c1.a_2.t
                    // compact gives the logo 38f instead of 56f; the same title-bit slice as the
                    // background image is forwarded.
                    w8.l_2.a(
                        logoRequest,
                        title,
                        androidx.compose.foundation.layout.d_2.f(
                            androidx.compose.foundation.layout.d_2.h(
                                emptyModifier,
                                if (compact) 38f else 56f
                            ),
                            1.0f
                        ),
                        logoAlignment,
                        logoScale,
                        composer,
                        (calculatedJ and 0x70) or 0x1b0000,
                        920
                    )
                    composer.r(false)
                } else {
                    composer.Z(438117149)
                    // compact passes 24, 28 and 2 where full mode passes 36, 42 and 3;
                    // (calculatedJ shr 3) and 14 moves title's 16 or 32 down to 2 or 4, its slot
                    // as this call's first argument.
                    o0.k1_2.a(
                        title,
                        null,
                        i1.t_2.d,
                        sd.k1_2.v(if (compact) 24 else 36),
                        k2.t_2.x,
                        null,
                        0L,
                        q2.i_2(3),
                        if (compact) sd.k1_2.v(28) else sd.k1_2.v(42),
                        2,
                        false,
                        if (compact) 2 else 3,
                        0,
                        null,
                        composer,
                        ((calculatedJ shr 3) and 14) or 0x30180,
                        48,
                        119250
                    )
                    composer.r(false)
                }
                // genres' 128 or 256 shift right by 6 to 2 or 4, and compact's 4194304 or 8388608
                // shift right by 18 to 16 or 32, matching GenreListSection's first two slots; both
                // unchanged gives 2 | 16 = 18, the value it needs to skip.
                GenreListSection(
                    genres,
                    compact,
                    composer,
                    ((calculatedJ shr 6) and 14) or ((calculatedJ shr 18) and 0x70)
                )
                // year's 1024 or 2048 and runtime's 8192 or 16384 shift right by 9 into 2/4 and
                // 16/32, InfoLine's label and value slots, so year is drawn as plain text and
                // runtime beside the IMDb badge.
                InfoLine(year, runtime, composer, (calculatedJ shr 9) and 0x7e)
                DatabaseUtils.E(composer, false, true, false, false)
            }
            DatabaseUtils.E(composer, false, false, true, false)
            composer.r(false)
        }

        // Runs on both the skipped and the full path; the lambda captures the original i, not
        // calculatedJ.
        val scopeUpdate = composer.v()
        if (scopeUpdate != null) {
            scopeUpdate.d = DetailsCardRestartLambda(
                imageUrl,
                title,
                genres,
                year,
                runtime,
                logoUrl,
                onClick,
                compact,
                showLogo,
                modifier,
                i
            )
        }
    }

    fun GenreListSection(
        genres: List<String>,
        compact: Boolean,
        composer: q0.n_2,
        i: Int
    ) {
        composer.a0(24879529)
        // Bits 1 and 2 (and bits 4 and 5 for compact below) are computed only when the caller left
        // them at 0; otherwise i is kept, so bits forwarded by the card take precedence over a
        // fresh check.
        var calculatedJ = i or (if ((i and 6) == 0) (if (composer.f(genres)) 4 else 2) else i)
        if (i and 48 == 0) {
            calculatedJ = calculatedJ or if (composer.g(compact)) 32 else 16
        }
        // 19 keeps bits 0, 1 and 4; it equals 18 only when both arguments carry their lower bit
        // and bit 0 is clear.
        if (calculatedJ and 19 == 18 && composer.G()) {
            composer.T()
        } else {
            // An empty list draws nothing and returns before the text; the lambda stored there is
            // tagged 1, the normal path's is tagged 2.
            if (genres.isEmpty()) {
                val scopeUpdate = composer.v()
                if (scopeUpdate != null) {
                    scopeUpdate.d = DispatchLambda(genres, compact, i, 1)
                    return
                }
                return
            }

            // wf.o_2.Y receives the list, the "  •  " string and 62; its result is the single text
            // drawn below.
            val joinedGenres = wf.o_2.Y(
                genres,
                "  •  ",
                null,
                null,
                null,
                62
            )
            val lineHeight = sd.k1_2.v(17)
            // compact passes 1 where full mode passes 2 at the twelfth argument; the other values
            // are fixed.
            o0.k1_2.a(
                joinedGenres,
                null,
                i1.t_2.c,
                sd.k1_2.v(12),
                k2.t_2.u,
                null,
                0L,
                q2.i_2(3),
                lineHeight,
                2,
                false,
                if (compact) 1 else 2,
                0,
                null,
                composer,
                200064,
                54,
                119250
            )
        }

        // Reached after both the skip and draw paths; only the empty-list return bypasses it.
        val scopeUpdate6 = composer.v()
        if (scopeUpdate6 != null) {
            scopeUpdate6.d = DispatchLambda(genres, compact, i, 2)
        }
    }

    /**
     * label and value are drawn independently: label as plain text, value after a small "IMDb"
     * badge, each only when non-empty.
     */
    fun InfoLine(
        label: String,
        value: String,
        composer: q0.n_2,
        i: Int
    ) {
        composer.a0(-1416731820)
        var calculatedJ = i or (if ((i and 6) == 0) (if (composer.f(label)) 4 else 2) else i)
        if (i and 48 == 0) {
            calculatedJ = calculatedJ or if (composer.f(value)) 32 else 16
        }
        // Same skip rule as GenreListSection, e.g. 2 | 16 = 18 from the card's forwarded year and
        // runtime bits.
        if (calculatedJ and 19 == 18 && composer.G()) {
            composer.T()
        } else {
            val hasLabel = label.length > 0
            val hasValue = value.length > 0
            // Both empty returns with nothing drawn and an ActionWrapper tagged 1; one non-empty
            // string is enough to build the row.
            if (!hasLabel && !hasValue) {
                val scopeUpdate = composer.v()
                if (scopeUpdate != null) {
                    scopeUpdate.d = ActionWrapper(i, label, value, 1)
                    return
                }
                return
            }

            val centerVertical = c1.a_2.z
            // Row measure policy is built from z.h.i(8) and c1.a_2.z.
            val spacedArrangement = z.h.i(8)
            composer.Z(693286680)
            val modifier = c1.i_2.a
            val rowMeasurePolicy = z.t0_2.a(spacedArrangement, centerVertical, composer)

            composer.Z(-1323940314)
            val compositeKey = composer.P
            val localMap = composer.n()
            val nodeConstructor = x1.j.b
            val rowContent = v1.w0_2.h(modifier)

            composer.c0()
            if (composer.O) {
                composer.m(nodeConstructor)
            } else {
                composer.n0()
            }

            val set2 = x1.j.f
            q0.o_2.d0(rowMeasurePolicy, set2, composer)
            val set3 = x1.j.e
            q0.o_2.d0(localMap, set3, composer)
            val set4 = x1.j.g

            if (composer.O || composer.P() != compositeKey) {
                DatabaseUtils.A(
                    compositeKey,
                    composer,
                    compositeKey,
                    set4
                )

            }

            DatabaseUtils.B(0, rowContent, q0.w1_2(composer), composer, 2058660585)

            composer.Z(1446674206)

            if (hasLabel) {
                // (calculatedJ and 14) passes label's bits unshifted, label being the first
                // argument here as well.
                o0.k1_2.a(
                    label,
                    null,
                    i1.t_2.c(0.55f, i1.t_2.d),
                    sd.k1_2.v(11),
                    k2.t_2.v,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    composer,
                    (calculatedJ and 14) or 0x30d80,
                    0,
                    131026
                )
            }

            composer.r(false)
            composer.Z(1446682184)
            // An empty label with a non-empty value still draws the badge and the value, so the
            // row may start with the badge.
            if (hasValue) {
                // The badge clip uses g0.f_2.b(3), then imdbBadgeColor, then the values 5f and 2f.
                val badgeClip = i8.r_2.j(modifier, g0.f_2.b(3))
                val rectangleShape = i1.j0_2.a
                val badgeModifier = androidx.compose.foundation.layout.a_2.l(
                    androidx.compose.foundation.a_2.b(badgeClip, imdbBadgeColor, rectangleShape),
                    5f,
                    2f
                )
                val badgeAlignment = c1.a_2.t
                composer.Z(733328855)
                val boxMeasurePolicy = z.n_2.c(
                    badgeAlignment,
                    false,
                    composer
                )

                composer.Z(-1323940314)
                val badgeKey = composer.P
                val badgeLocalMap = composer.n()
                val badgeContent = v1.w0_2.h(badgeModifier)
                composer.c0()
                if (composer.O) {
                    composer.m(nodeConstructor)
                } else {
                    composer.n0()
                }
                q0.o_2.d0(boxMeasurePolicy, set2, composer)
                q0.o_2.d0(badgeLocalMap, set3, composer)
                if (composer.O || composer.P() != badgeKey) {
                    DatabaseUtils.A(
                        badgeKey,
                        composer,
                        badgeKey,
                        set4
                    )

                }
                DatabaseUtils.B(0, badgeContent, q0.w1_2(composer), composer, 2058660585)

                // The flag word is a constant because no argument of InfoLine is passed to this
                // call.
                o0.k1_2.a(
                    "IMDb",
                    null,
                    i1.t_2.b,
                    sd.k1_2.v(9),
                    k2.t_2.y,
                    null,
                    sd.k1_2.u(0.3),
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    composer,
                    12782982,
                    0,
                    130898
                )

                DatabaseUtils.E(
                    composer,
                    false,
                    true,
                    false,
                    false
                )

                // (calculatedJ shr 3) and 14 moves value's 16 or 32 down to 2 or 4, its slot as
                // this call's first argument.
                o0.k1_2.a(
                    value,
                    null,
                    i1.t_2.c(0.85f, i1.t_2.d),
                    sd.k1_2.v(11),
                    k2.t_2.w,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    composer,
                    ((calculatedJ shr 3) and 14) or 0x30d80,
                    0,
                    131026
                )
            }
            DatabaseUtils.E(composer, false, false, true, false)
            composer.r(false)
        }
        // Stores an ActionWrapper tagged 2 after both skip and draw; the early return for two
        // empty strings stores the one tagged 1 instead.
        val scopeUpdate2 = composer.v()
        if (scopeUpdate2 != null) {
            scopeUpdate2.d = ActionWrapper(i, label, value, 2)
        }
    }
}
