/*
 * Content lambda for a person's details: invoke reads only the composer and builds an outer box
 * whose modifier stacks the caller's modifier, a gradient brush and a key handler, then puts a
 * second gradient layer inside it. It then chooses one body: with isWide it emits only wf.p_2.a in
 * its own box; with an item, phones get PersonDetailsComponents.compactPersonDetails and other
 * devices a row of a poster column and a details column; with neither, nothing more. The shared
 * state object reaches the key handler, the compact layout (as state.h()), ResponseFetcher and the
 * credit-row callback. Lambdas are cached in the composer slot and rebuilt only when their inputs
 * change.
 */
package app.playback3

import androidx.compose.foundation.a_2
import androidx.compose.foundation.b_2
import androidx.compose.foundation.layout.d_2
import androidx.compose.ui.focus.a_2 as focusA
import androidx.compose.ui.input.key.a_2 as keyA
import app.epg.MultiFunction
import app.core.DeviceLocals
import app.core.DeviceType
import app.input.PersonDetailsKeyHandler
import app.tv.lists.PersonDetailsComponents
import theme.ColorPalette
import theme.Typography
import com.zenvaria.tv.data.model.PersonDetails
import com.zenvaria.tv.data.repository.StringResources

// Person details content: a loading indicator, the compact layout, or the wide layout with poster,
// biography and a row of credits.
class CardDetailsContent(
    val modifier: g1.m_2,
    val autoPlay: Boolean,
    val clock: () -> Long,
    val state: q0.y0_2,
    val item: PersonDetails?,
    val onSelect: (Any?, Any?) -> Unit,
    val isWide: Boolean,
    val focusRequester: v.z1,
) : Function3<Any?, Any?, Any?, Any> {

    /**
     * Only composerArg is read; scopeArg and changedArg are ignored, and every path ends by
     * returning Unit.
     */
    override fun invoke(scopeArg: Any?, composerArg: Any?, changedArg: Any?): Any {
        val composer = composerArg as q0.n_2
        val moduleCompanion = c1.i_2.a
        // The caller's modifier enters this chain between d_2.d(…, 1.0F) and b_2.c, so the brush
        // and key handler added next wrap whatever the caller supplied.
        val focusModifier = b_2.c(focusA.b(d_2.d(moduleCompanion, 1.0F), modifier), false, null, 3)
        val color1 = i1.j0_2.d(4279896608L)
        val colorStop1 = i1.t_2(color1)
        val color2 = i1.j0_2.d(4279175186L)
        val colorStop2 = i1.t_2(color2)
        val color3 = i1.j0_2.d(4278848010L)
        // Outer brush: the three fixed stops go to io.sentry.hints.j.R together with 1200.0F, and
        // a_2.a places the result on focusModifier.
        val shimmerModifier = a_2.a(focusModifier,
            io.sentry.hints.j.R(wf.p_2.k(arrayOf(colorStop1, colorStop2, i1.t_2(color3))), 0L, 1200.0F, 10), null, 6)
        composer.Z(-568140944)
        // Every value PersonDetailsKeyHandler captures is compared (autoPlay with g, the others
        // with f) and the flags OR-ed; isWide, modifier and focusRequester are not part of the
        // check.
        val changed1 = composer.g(autoPlay) or composer.f(clock)
        val stateValue = state
        val changed2 = changed1 or composer.f(stateValue)
        val itemValue = item
        val changed3 = changed2 or composer.f(itemValue) or composer.f(onSelect)
        var memo = composer.P()
        val empty = q0.k_2.a
        // A new handler is built only if some flag is true or the slot from composer.P() is the
        // q0.k_2.a value; otherwise the stored handler is reused, so it always holds the latest
        // autoPlay, clock, item, state and onSelect.
        if (changed3 || memo === empty) {
            memo = PersonDetailsKeyHandler(autoPlay, clock, itemValue, stateValue, onSelect)
            composer.k0(memo)
        }
        val keyHandler = memo as (Any?) -> Any?
        composer.r(false)
        // The result of keyA.a over keyHandler becomes the outer box's layout modifier, so it
        // surrounds every branch chosen below.
        val keyModifier = keyA.a(shimmerModifier, keyHandler)
        composer.Z(733328855)
        val centerAlignment = c1.a_2.p
        val measure1 = z.n_2.c(centerAlignment, false, composer)
        composer.Z(-1323940314)
        val density1 = composer.P
        val locals1 = composer.n()
        val node = x1.j.b
        val layoutModifier1 = v1.w0_2.h(keyModifier)
        // The same node setup recurs for every nested box, row and column in this method:
        // composer.m(node) when composer.O is true, else composer.n0(), then the measure result
        // and locals go to q0.o_2.d0 with the f and e factories.
        composer.c0()
        if (composer.O) {
            composer.m(node)
        } else {
            composer.n0()
        }
        val nodeFactory1 = x1.j.f
        q0.o_2.d0(measure1, nodeFactory1, composer)
        val nodeFactory2 = x1.j.e
        q0.o_2.d0(locals1, nodeFactory2, composer)
        val nodeFactory3 = x1.j.g
        // The g-factory step runs only if composer.O is true or composer.P() differs from
        // density1, so an unchanged value is not passed again.
        if (composer.O || composer.P() != density1) {
            p7.e_2.A(density1, composer, density1, nodeFactory3)
        }
        p7.e_2.B(0, layoutModifier1, q0.w1_2(composer), composer, 2058660585)
        val fillModifier = d_2.d(moduleCompanion, 1.0F)
        val placeholderColor = ColorPalette.accent
        val color4 = i1.t_2.c(0.08F, placeholderColor)
        val colorStopA = i1.t_2(color4)
        val colorStopB = i1.t_2(i1.t_2.g)
        val color5 = i1.t_2.c(0.04F, placeholderColor)
        // This layer is emitted before any branch, so it is present in all three cases; its stops
        // are ColorPalette.accent run through i1.t_2.c with 0.08F and 0.04F, around i1.t_2.g.
        z.n_2.a(a_2.a(fillModifier,
            io.sentry.hints.j.P(wf.p_2.k(arrayOf(colorStopA, colorStopB, i1.t_2(color5))), 0L, 0L, 14), null, 6), composer, 6)
        val centerVertical = c1.a_2.t
        // isWide is tested before the item, so when it is true even a non-null item is ignored and
        // only wf.p_2.a with 64 and placeholderColor is emitted.
        if (isWide) {
            composer.Z(1815995137)
            val fillWide = d_2.d(moduleCompanion, 1.0F)
            composer.Z(733328855)
            val measure2 = z.n_2.c(centerVertical, false, composer)
            composer.Z(-1323940314)
            val density2 = composer.P
            val locals2 = composer.n()
            val layoutModifier2 = v1.w0_2.h(fillWide)
            composer.c0()
            if (composer.O) {
                composer.m(node)
            } else {
                composer.n0()
            }
            q0.o_2.d0(measure2, nodeFactory1, composer)
            q0.o_2.d0(locals2, nodeFactory2, composer)
            if (composer.O || composer.P() != density2) {
                p7.e_2.A(density2, composer, density2, nodeFactory3)
            }
            p7.e_2.B(0, layoutModifier2, q0.w1_2(composer), composer, 2058660585)
            wf.p_2.a(null, 64, placeholderColor, 0.0F, composer, 432, 9)
            p7.e_2.E(composer, false, true, false, false)
            composer.r(false)
        } else if (itemValue != null) {
            composer.Z(1816519967)
            // composer.k reads DeviceLocals.localDeviceType; isPhone picks the compact layout, and
            // any other device type gets the padded row below.
            val isPhone = (composer.k(DeviceLocals.localDeviceType) as DeviceType).isPhone()
            val wrapper = focusRequester
            if (isPhone) {
                composer.Z(1816392681)
                // Only the value of stateValue.h() is passed, not the state itself, along with
                // focusRequester, onSelect and clock; autoPlay is not passed on.
                PersonDetailsComponents.compactPersonDetails(itemValue, wrapper, stateValue.h(), onSelect, clock, composer, 0)
                composer.r(false)
            } else {
                composer.Z(1816966615)
                val fillPhone = d_2.d(moduleCompanion, 1.0F)
                val padded = androidx.compose.foundation.layout.a_2.n(fillPhone, 60F, 48F, 48F, 48F)
                composer.Z(693286680)
                // Row children in order: the 250F poster column, wb.a_2.a with d_2.n(…, 48F), and
                // the details column that carries focusRequester.
                val rowMeasure = z.t0_2.a(z.h.a, c1.a_2.y, composer)
                composer.Z(-1323940314)
                val density3 = composer.P
                val locals3 = composer.n()
                val paddedModifier = v1.w0_2.h(padded)
                composer.c0()
                if (composer.O) {
                    composer.m(node)
                } else {
                    composer.n0()
                }
                q0.o_2.d0(rowMeasure, nodeFactory1, composer)
                q0.o_2.d0(locals3, nodeFactory2, composer)
                if (composer.O || composer.P() != density3) {
                    p7.e_2.A(density3, composer, density3, nodeFactory3)
                }
                p7.e_2.B(0, paddedModifier, q0.w1_2(composer), composer, 2058660585)
                // The poster column stacks the framed photo, wb.a_2.a with 24F, the name, then the
                // optional birthday and birthplace.
                val posterBox = d_2.b(d_2.n(moduleCompanion, 250F), 1.0F)
                val boxAlign = c1.a_2.C
                composer.Z(-483455358)
                val boxMeasure = z.h.c
                val boxLayout = z.s_2.a(boxMeasure, boxAlign, composer)
                composer.Z(-1323940314)
                val density4 = composer.P
                val locals4 = composer.n()
                val posterModifier = v1.w0_2.h(posterBox)
                composer.c0()
                if (composer.O) {
                    composer.m(node)
                } else {
                    composer.n0()
                }
                q0.o_2.d0(boxLayout, nodeFactory1, composer)
                q0.o_2.d0(locals4, nodeFactory2, composer)
                if (composer.O || composer.P() != density4) {
                    p7.e_2.A(density4, composer, density4, nodeFactory3)
                }
                p7.e_2.B(0, posterModifier, q0.w1_2(composer), composer, 2058660585)
                val sized = d_2.h(d_2.n(moduleCompanion, 190F), 270F)
                val spacing16 = 16F
                // Photo frame: the 190F by 270F box gets i8.r_2.j with a 16F g0.f_2.b shape, then
                // i8.r_2.h with 2F, i1.t_2.d at 0.1F via i1.t_2.c and the same 16F shape.
                val framed = i8.r_2.h(i8.r_2.j(sized, g0.f_2.b(spacing16)), 2F, i1.t_2.c(0.1F, i1.t_2.d), g0.f_2.b(spacing16))
                composer.Z(733328855)
                val measure3 = z.n_2.c(centerAlignment, false, composer)
                composer.Z(-1323940314)
                val density5 = composer.P
                val locals5 = composer.n()
                val framedModifier = v1.w0_2.h(framed)
                composer.c0()
                if (composer.O) {
                    composer.m(node)
                } else {
                    composer.n0()
                }
                q0.o_2.d0(measure3, nodeFactory1, composer)
                q0.o_2.d0(locals5, nodeFactory2, composer)
                if (composer.O || composer.P() != density5) {
                    p7.e_2.A(density5, composer, density5, nodeFactory3)
                }
                p7.e_2.B(0, framedModifier, q0.w1_2(composer), composer, 2058660585)
                // profilePath decides the content: non-null goes to w8.l_2.a with the name as its
                // second argument, null builds the placeholder box.
                if (itemValue.profilePath != null) {
                    composer.Z(98998911)
                    val posterPath = itemValue.profilePath
                    val posterName = itemValue.name
                    val imageStyle = v1.j.a
                    w8.l_2.a(posterPath, posterName, d_2.d(moduleCompanion, 1.0F), null, imageStyle, composer, 1573248, 952)
                    composer.r(false)
                } else {
                    composer.Z(99396052)
                    val placeholderFill = a_2.b(d_2.d(moduleCompanion, 1.0F),
                        i1.j0_2.d(4279900698L), i1.j0_2.a)
                    composer.Z(733328855)
                    val measure4 = z.n_2.c(centerVertical, false, composer)
                    composer.Z(-1323940314)
                    val density6 = composer.P
                    val locals6 = composer.n()
                    val placeholderModifier = v1.w0_2.h(placeholderFill)
                    composer.c0()
                    if (composer.O) {
                        composer.m(node)
                    } else {
                        composer.n0()
                    }
                    q0.o_2.d0(measure4, nodeFactory1, composer)
                    q0.o_2.d0(locals6, nodeFactory2, composer)
                    if (composer.O || composer.P() != density6) {
                        p7.e_2.A(density6, composer, density6, nodeFactory3)
                    }
                    p7.e_2.B(0, placeholderModifier, q0.w1_2(composer), composer, 2058660585)
                    // Without a photo, the name's initial is shown instead
                    val initial = ug.l_2.J0(itemValue.name)
                    // When ug.l_2.J0 returns null the text is "?", otherwise the returned value as
                    // a string.
                    val initialText = initial?.toString() ?: "?"
                    val initialStyle = f2.b0_2.a(Typography.display, 0L, sd.k1_2.v(48), null, null, null, 0L, null, 0L, null, null,
                        16777213)
                    c8.v0_2.b(initialText, null, i1.t_2.c(0.5F, ColorPalette.textSecondary), 0L, null, 0L, null, 0L, 0, false, 0, 0, null, initialStyle, composer,
                        384, 0, 65530)
                    p7.e_2.E(composer, false, true, false, false)
                    composer.r(false)
                }
                p7.e_2.E(composer, false, true, false, false)
                val spacer24 = 24F
                wb.a_2.a(d_2.h(moduleCompanion, spacer24), composer)
                val titleText = itemValue.name
                val titleFamily = Typography.title
                // titleFamily and titleColor are reused for the Biografia and Participou em
                // headers, which use 18 instead of this 22.
                val titleStyle = f2.b0_2.a(titleFamily, 0L, sd.k1_2.v(22), k2.t_2.w, null, null, 0L, null, 0L, null, null, 16777209)
                val titleColor = ColorPalette.textPrimary
                c8.v0_2.b(titleText, null, titleColor, 0L, null, 0L, q2.i_2.a(), 0L, 2, false, 2, 0, null, titleStyle, composer, 384, 3120, 54778)
                val spacer12 = 12F
                wb.a_2.a(d_2.h(moduleCompanion, spacer12), composer)
                composer.Z(1390076132)
                // Printed only when birthday is non-null, through
                // PersonDetailsComponents.formatBirthday; the Z/r pair around it runs either way.
                if (itemValue.birthday != null) {
                    val birthdayText = PersonDetailsComponents.formatBirthday(itemValue.birthday)
                    val birthdayStyle = f2.b0_2.a(Typography.body, 0L, sd.k1_2.v(13), null, null, null, 0L, null, 0L, null, null,
                        16777213)
                    c8.v0_2.b(birthdayText, null, i1.t_2.c(0.7F, ColorPalette.textSecondary), 0L, null, 0L, null, 0L, 0, false, 0, 0, null, birthdayStyle,
                        composer, 384, 0, 65530)
                }
                composer.r(false)
                composer.Z(1390088434)
                if (itemValue.placeOfBirth != null) {
                    // The 4F wb.a_2.a item sits inside the null check, so it is skipped together
                    // with a missing placeOfBirth.
                    wb.a_2.a(d_2.h(moduleCompanion, 4F), composer)
                    val placeText = itemValue.placeOfBirth
                    val placeStyle = f2.b0_2.a(Typography.caption, 0L, sd.k1_2.v(11), null, null, null, 0L, null, 0L, null, null,
                        16777213)
                    c8.v0_2.b(placeText, null, i1.t_2.c(0.5F, ColorPalette.textSecondary), 0L, null, 0L, q2.i_2.a(), 0L, 2, false, 2, 0, null,
                        placeStyle, composer, 384, 3120, 54778)
                }
                p7.e_2.E(composer, false, false, true, false)
                composer.r(false)
                wb.a_2.a(d_2.n(moduleCompanion, 48F), composer)
                // focusRequester goes to q8.f_2.X on the details column's modifier, built from
                // z.k_2.q and d_2.b (both 1.0F); in the compact layout it is passed to
                // compactPersonDetails instead.
                val columnModifier = q8.f_2.X(d_2.b(z.k_2.q(moduleCompanion, 1.0F), 1.0F), wrapper)
                composer.Z(-483455358)
                val columnMeasure = z.s_2.a(boxMeasure, c1.a_2.B, composer)
                composer.Z(-1323940314)
                val density7 = composer.P
                val locals7 = composer.n()
                val columnLayout = v1.w0_2.h(columnModifier)
                composer.c0()
                if (composer.O) {
                    composer.m(node)
                } else {
                    composer.n0()
                }
                q0.o_2.d0(columnMeasure, nodeFactory1, composer)
                q0.o_2.d0(locals7, nodeFactory2, composer)
                if (composer.O || composer.P() != density7) {
                    p7.e_2.A(density7, composer, density7, nodeFactory3)
                }
                p7.e_2.B(0, columnLayout, q0.w1_2(composer), composer, 2058660585)
                composer.Z(1390122392)
                // Header, biography text and the trailing 32F item appear only for a non-empty
                // biography; biography itself is read without a null check.
                if (itemValue.biography.length > 0) {
                    val bioStyle = f2.b0_2.a(titleFamily, 0L, sd.k1_2.v(18), k2.t_2.v, null, null, sd.k1_2.u(0.5), null, 0L,
                        null, null, 16777081)
                    c8.v0_2.b("Biografia", null, i1.t_2.c(0.9F, titleColor), 0L, null, 0L, null, 0L, 0, false, 0, 0, null, bioStyle,
                        composer, 390, 0, 65530)
                    wb.a_2.a(d_2.h(moduleCompanion, spacer12), composer)
                    val bioText = itemValue.biography
                    val bioBodyStyle = f2.b0_2.a(Typography.body, 0L, sd.k1_2.v(14), null, null, null, 0L, null, sd.k1_2.v(22),
                        null, null, 16646141)
                    c8.v0_2.b(bioText, null, i1.t_2.c(0.8F, ColorPalette.textSecondary), 0L, null, 0L, null, 0L, 2, false, 10, 0, null, bioBodyStyle,
                        composer, 384, 3120, 55290)
                    wb.a_2.a(d_2.h(moduleCompanion, 32F), composer)
                }
                composer.r(false)
                composer.Z(1390163901)
                // Credits appear only for a non-empty knownFor; knownForWrapper from b8.q_2.a is
                // shared by ResponseFetcher and the lazy row, so both use the same object.
                if (!itemValue.knownFor.isEmpty()) {
                    val knownForWrapper = b8.q_2.a(composer)
                    val stateIndex = stateValue.h()
                    composer.Z(1390171680)
                    val changed4 = composer.f(knownForWrapper) or composer.f(stateValue)
                    var knownForLambda = composer.P()
                    // Same caching rule as the key handler: ResponseFetcher is rebuilt when
                    // knownForWrapper or state changes or the slot holds q0.k_2.a; its third
                    // argument is null.
                    if (changed4 || knownForLambda === empty) {
                        knownForLambda = ResponseFetcher(knownForWrapper, stateValue, null)
                        composer.k0(knownForLambda)
                    }
                    val fetcher = knownForLambda as (Any?, Any?) -> Any?
                    composer.r(false)
                    // q0.o_2.i receives the value of stateValue.h() read on this call together
                    // with the cached fetcher.
                    q0.o_2.i(stateIndex, fetcher, composer)
                    val headerStyle = f2.b0_2.a(titleFamily, 0L, sd.k1_2.v(18), k2.t_2.v, null, null, sd.k1_2.u(0.5), null, 0L,
                        null, null, 16777081)
                    c8.v0_2.b("Participou em", null, i1.t_2.c(0.9F, titleColor), 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                        headerStyle, composer, 390, 0, 65530)
                    wb.a_2.a(d_2.h(moduleCompanion, spacing16), composer)
                    val rowModifier = h8.b0_2.R(moduleCompanion, 3)
                    val contentPadding = androidx.compose.foundation.layout.a_2.b(0.0F, 0.0F, spacer24, 0.0F, 11)
                    val spacing = z.h.i(spacing16)
                    composer.Z(1390207390)
                    val changed5 = composer.f(itemValue) or composer.f(stateValue)
                    var itemLambda = composer.P()
                    // The item callback is rebuilt when item or state changes; MultiFunction
                    // receives item, the constant 9 and state.
                    if (changed5 || itemLambda === empty) {
                        itemLambda = MultiFunction(itemValue, 9, stateValue)
                        composer.k0(itemLambda)
                    }
                    val onItemClick = itemLambda as (Any?) -> Any?
                    composer.r(false)
                    // contentPadding has spacer24 as its only non-zero value; items are spaced by
                    // z.h.i(16F), and knownForWrapper and onItemClick are passed in.
                    StringResources.lazyRow(rowModifier, knownForWrapper, contentPadding, spacing, null, false, null, onItemClick, composer, 24960, 232)
                    wb.a_2.a(d_2.h(moduleCompanion, spacer24), composer)
                }
                p7.e_2.E(composer, false, false, true, false)
                p7.e_2.E(composer, false, false, true, false)
                composer.r(false)
                composer.r(false)
            }
            composer.r(false)
        } else {
            // Null item with isWide false: an empty Z/r pair only, so the outer box holds just the
            // inner gradient layer.
            composer.Z(1824542395)
            composer.r(false)
        }
        p7.e_2.E(composer, false, true, false, false)
        return Unit
    }
}
