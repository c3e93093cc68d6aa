package app.compose

import app.addons.AddonRegistry
import androidx.compose.animation.core.Animatable
import app.anim.Animatables
import app.animated.AnimatedContentState
import app.animated.AnimatedScope
import app.animated.VisibilityScope
import app.animated.VisibilityScopeImpl
import app.colors.ColorConstants
import app.colors.SolidColorBrush
import androidx.compose.runtime.internal.ComposableLambda
import app.functions.LazySupplier
import app.functions.ScopeDisposer
import app.layout.LayoutModifiers
import app.layout.SubcomposeState
import androidx.compose.ui.Modifier
import app.network.NetworkIcons
import androidx.compose.runtime.Composer
import androidx.compose.runtime.*
import androidx.compose.runtime.*
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.saveable.SaveableStateHolder
import app.slots.ReusePolicy
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.text.OffsetMapper
import app.text.TextValue
import app.textfield.CursorAnimation
import h0.EditableTextState
import app.textrange.TextSpan
import app.tv.data.CursorDrawer
import kotlin.jvm.internal.Lambda
import androidx.compose.ui.draw.drawWithContent

/**
 * Three-argument lambda whose body is chosen by id. The four captured values are cast per branch.
 */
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
                val contentScope = arg1 as SaveableStateHolder
                val composer = arg2 as Composer
                (arg3 as Number).toInt()
                // The cache is remembered once per position, built from the content scope and a
                // supplier over payload.
                composer.startReplaceableGroup(-492369756)
                var cached = composer.rememberedValue()
                val empty = androidx.compose.runtime.Composer.Empty
                if (cached === empty) {
                    cached = LambdaCache(contentScope, LazySupplier(3, payload as MutableState))
                    composer.updateRememberedValue(cached)
                }
                composer.endReplaceableGroup()
                val cache = cached as LambdaCache
                composer.startReplaceableGroup(-492369756)
                var cachedState = composer.rememberedValue()
                if (cachedState === empty) {
                    // The subcompose state's reuse policy wraps the same remembered cache.
                    cachedState = SubcomposeState(ReusePolicy(cache))
                    composer.updateRememberedValue(cachedState)
                }
                composer.endReplaceableGroup()
                val state = cachedState as SubcomposeState
                composer.startReplaceableGroup(-1523807258)
                // The group is opened even without a registry, so the slot layout is the same
                // either way.
                val registry = target as AddonRegistry?
                if (registry != null) {
                    NetworkIcons.attach(registry, cache, state, composer, 576)
                }
                composer.endReplaceableGroup()
                composer.startReplaceableGroup(511388516)
                val cacheChanged = composer.changed(cache)
                val measure = extra as (Any?, Any?) -> Any?
                val changed = cacheChanged or composer.changed(measure)
                var policy = composer.rememberedValue()
                if (changed || policy === empty) {
                    policy = ComposeLambda(cache, 1, measure)
                    composer.updateRememberedValue(policy)
                }
                composer.endReplaceableGroup()
                val measurePolicy = policy as (Any?, Any?) -> Any?
                LayoutModifiers.subcomposeLayout(state, someArg as Modifier, measurePolicy, composer, 8)
                return Unit
            }
            1 -> {
                val modifier = arg1 as Modifier
                val composer = arg2 as Composer
                (arg3 as Number).toInt()
                // The cursor alpha animatable starts at 1.0 and is remembered across
                // recompositions.
                composer.startReplaceableGroup(1634330012); composer.startReplaceableGroup(-492369756); var cached = composer.rememberedValue()
                if (cached === androidx.compose.runtime.Composer.Empty) {
                    cached = Animatables.create(1.0f)
                    composer.updateRememberedValue(cached)
                }
                composer.endReplaceableGroup()
                val cursorAlpha = cached as Animatable
                val brush = target as SolidColorBrush
                val unspecified = ColorConstants.unspecified
                // An unspecified brush color means no cursor is drawn.
                val drawCursor = if (brush.color == unspecified) 0 else 1
                val textState = someArg as EditableTextState
                val result: Modifier
                // The cursor is only drawn for a focused, collapsed selection with a set color
                if (textState.hasFocus() && TextSpan.isCollapsed((extra as TextValue).selection) && drawCursor != 0) {
                    val value = extra as TextValue
                    val span = TextSpan(value.selection)
                    val blink = CursorAnimation(cursorAlpha, null)
                    androidx.compose.runtime.LaunchedEffect(value.text, span, blink, composer)
                    result = modifier.drawWithContent(
                        CursorDrawer(cursorAlpha, payload as OffsetMapper, value, textState, brush, 1)
                    )
                } else {
                    // Without a cursor the empty modifier is returned, and the remembered alpha is
                    // kept.
                    result = Modifier
                }
                composer.endReplaceableGroup()
                return result
            }
            else -> {
                val scope = arg1 as VisibilityScope
                val composer = arg2 as Composer
                val changedFlags = (arg3 as Number).toInt()
                // When no bits under 0xe are set, the scope is compared directly: 4 if it changed,
                // 2 if not. For example, 16 with an unchanged scope gives 18, which may skip.
                val flags = if ((changedFlags and 0xe) == 0) {
                    changedFlags or (if (composer.changed(scope)) 4 else 2)
                } else {
                    changedFlags
                }
                if ((flags and 0x5b) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val list = extra as SnapshotStateList<Any?>
                    val key = someArg
                    val contentState = target as AnimatedContentState
                    androidx.compose.runtime.DisposableEffect(scope, ScopeDisposer(list, key, contentState, 10), composer)
                    val scopes = contentState.targetScopes
                    // The transition is stored under the key, and a later scope for the same key
                    // replaces it.
                    scopes.put(key, (scope as VisibilityScopeImpl).transition)
                    composer.startReplaceableGroup(-492369756)
                    var cached = composer.rememberedValue()
                    if (cached === androidx.compose.runtime.Composer.Empty) {
                        // Remembered, so the content gets the same AnimatedScope on every
                        // recomposition.
                        cached = AnimatedScope()
                        composer.updateRememberedValue(cached)
                    }
                    composer.endReplaceableGroup()
                    val animatedScope = cached as AnimatedScope
                    (payload as ComposableLambda).invoke(animatedScope, key, composer, 0)
                }
                return Unit
            }
        }
    }
}
