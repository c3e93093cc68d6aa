/*
 * Implements three composable three-argument functions selected by id: a lazy layout host on a
 * subcompose layout, a text cursor modifier and an animated content item. Each branch reads the
 * composer and flags from its arguments and casts target, someArg, extra and payload to the types
 * it needs. Remembered values are created once through rememberedValue and updateRememberedValue
 * inside replaceable groups, so the group keys and call order must stay the same between
 * compositions.
 */
package app.compose

import app.addons.AddonRegistry
import app.anim.Animatable
import app.anim.Animatables
import app.anim.GroupHelpers
import app.animated.AnimatedContentState
import app.animated.AnimatedScope
import app.animated.VisibilityScope
import app.animated.VisibilityScopeImpl
import app.colors.ColorConstants
import app.colors.SolidColorBrush
import app.composable.ComposableLambda
import app.functions.LazySupplier
import app.functions.ScopeDisposer
import app.layout.LayoutModifiers
import app.layout.SubcomposeState
import app.modifier.Modifier
import app.modifier.ModifierCompanion
import app.network.NetworkIcons
import app.runtime.Composer
import app.runtime.ComposerCompanion
import app.runtime.ComposerUtils
import app.runtime.MutableState2
import app.saveable.SaveableHolder
import app.slots.ReusePolicy
import app.snapshot.StateList
import app.text.OffsetMapper
import app.text.TextValue
import app.textfield.CursorAnimation
import h0.EditableTextState
import app.textrange.TextSpan
import app.tv.data.CursorDrawer
import kotlin.jvm.internal.Lambda

class ScopedLambda(
    val target: Any?,
    val someArg: Any?,
    val extra: Any?,
    val payload: Any?,
    val id: Int
) : Lambda<Any?>(3), (Any?, Any?, Any?) -> Any? {

    override fun invoke(arg1: Any?, arg2: Any?, arg3: Any?): Any? {
        when (id) {
            0 -> {
                val contentScope = arg1 as SaveableHolder
                val composer = arg2 as Composer
                (arg3 as Number).toInt()
                // The LambdaCache and the SubcomposeState are each remembered once. The cache's
                // store reads payload through LazySupplier, and the subcompose state's ReusePolicy
                // is built from the same cache.
                composer.startReplaceableGroup(-492369756)
                var cached = composer.rememberedValue()
                val empty = ComposerCompanion.empty
                if (cached === empty) {
                    cached = LambdaCache(contentScope, LazySupplier(3, payload as MutableState2))
                    composer.updateRememberedValue(cached)
                }
                composer.end(false)
                val cache = cached as LambdaCache
                composer.startReplaceableGroup(-492369756)
                var cachedState = composer.rememberedValue()
                if (cachedState === empty) {
                    cachedState = SubcomposeState(ReusePolicy(cache))
                    composer.updateRememberedValue(cachedState)
                }
                composer.end(false)
                val state = cachedState as SubcomposeState
                composer.startReplaceableGroup(-1523807258)
                // The registry is optional, but the group is opened and closed either way, so the
                // slot layout does not depend on it.
                val registry = target as AddonRegistry?
                if (registry != null) {
                    NetworkIcons.attach(registry, cache, state, composer, 576)
                }
                composer.end(false)
                composer.startReplaceableGroup(511388516)
                // The measure policy is rebuilt when either the cache or the measure block
                // changes; ComposeLambda id 1 wraps the scope with the cache before calling
                // measure.
                val cacheChanged = composer.changed(cache)
                val measure = extra as (Any?, Any?) -> Any?
                val changed = cacheChanged or composer.changed(measure)
                var policy = composer.rememberedValue()
                if (changed || policy === empty) {
                    policy = ComposeLambda(cache, 1, measure)
                    composer.updateRememberedValue(policy)
                }
                composer.end(false)
                val measurePolicy = policy as (Any?, Any?) -> Any?
                LayoutModifiers.subcomposeLayout(state, someArg as Modifier, measurePolicy, composer, 8)
                return Unit
            }
            1 -> {
                val modifier = arg1 as Modifier
                val composer = arg2 as Composer
                (arg3 as Number).toInt()
                // One Animatable starting at 1.0 is remembered as the cursor alpha and handed both
                // to the blink animation and to the drawer.
                var cached = GroupHelpers.startAndRemember(1634330012, -492369756, composer)
                if (cached === ComposerCompanion.empty) {
                    cached = Animatables.create(1.0f)
                    composer.updateRememberedValue(cached)
                }
                composer.end(false)
                val cursorAlpha = cached as Animatable
                val brush = target as SolidColorBrush
                val unspecified = ColorConstants.unspecified
                // An unspecified brush color sets drawCursor to 0, which disables drawing even
                // when the field has focus.
                val drawCursor = if (brush.color == unspecified) 0 else 1
                val textState = someArg as EditableTextState
                val result: Modifier
                // The cursor is only drawn for a focused, collapsed selection with a set color
                if (textState.hasFocus() && TextSpan.isCollapsed((extra as TextValue).selection) && drawCursor != 0) {
                    val value = extra as TextValue
                    val span = TextSpan(value.selection)
                    val blink = CursorAnimation(cursorAlpha, null)
                    // The launched effect is keyed on the text and the selection span and runs the
                    // blink animation on the shared alpha.
                    ComposerUtils.launchedEffect(value.text, span, blink, composer)
                    result = androidx.compose.ui.draw.a_2.c(
                        modifier,
                        CursorDrawer(cursorAlpha, payload as OffsetMapper, value, textState, brush, 1)
                    )
                } else {
                    // Without a cursor the empty Modifier is returned, not the one passed in.
                    result = ModifierCompanion.INSTANCE
                }
                composer.end(false)
                return result
            }
            else -> {
                val scope = arg1 as VisibilityScope
                val composer = arg2 as Composer
                val changedFlags = (arg3 as Number).toInt()
                // When the caller gave no information about the scope, it is checked here, adding
                // 4 if it changed or 2 if not. For example, 16 with an unchanged scope becomes 18
                // and may skip, while 0 becomes 2, which fails the 0x5b test and runs.
                val flags = if ((changedFlags and 0xe) == 0) {
                    changedFlags or (if (composer.changed(scope)) 4 else 2)
                } else {
                    changedFlags
                }
                if ((flags and 0x5b) == 18 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val list = extra as StateList
                    val key = someArg
                    val contentState = target as AnimatedContentState
                    // The disposable effect is keyed on the visibility scope. The scope's
                    // transition is then stored in targetScopes under the item key, so a key maps
                    // to the transition of its latest scope.
                    ComposerUtils.disposableEffect(scope, ScopeDisposer(list, key, contentState, 10), composer)
                    val scopes = contentState.targetScopes
                    scopes.put(key, (scope as VisibilityScopeImpl).transition)
                    composer.startReplaceableGroup(-492369756)
                    var cached = composer.rememberedValue()
                    if (cached === ComposerCompanion.empty) {
                        // The AnimatedScope is remembered, so the content gets the same instance
                        // across recompositions of this item.
                        cached = AnimatedScope()
                        composer.updateRememberedValue(cached)
                    }
                    composer.end(false)
                    val animatedScope = cached as AnimatedScope
                    (payload as ComposableLambda).invoke(animatedScope, key, composer, 0)
                }
                return Unit
            }
        }
    }
}
