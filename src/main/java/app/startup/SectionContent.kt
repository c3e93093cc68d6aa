/*
 * Composes a full-size column with a gradient background that hosts a SectionLayout. The layout's
 * body slot renders SectionBody with most of the constructor's values, and its title slot renders
 * TitleBarContent with emptyMessage, isLoading and viewModel. The flags shape the outer shell:
 * showHeader chooses a transparent gradient over the themed one, showSubtitle adds an extra
 * modifier, and showBadge, focusable and layoutModifier go straight to SectionLayout. The class
 * only carries values, and Content must be called from a composable context.
 */
package app.startup

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavController
import app.navigation.CallbackHolder
import app.layout.SectionLayout
import app.layout.SectionLayoutSpec
import app.theme.backgroundColor
import app.titlebar.TitleBarContent
import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.Profile

/**
 * The three MutableState parameters are passed to SectionBody as the same objects, so SectionBody
 * and the caller share that state.
 */
class SectionContent(
    private val showHeader:Boolean, private val showSubtitle:Boolean,
    private val showBadge:Boolean, private val focusable:Boolean,
    private val layoutModifier:SectionLayoutSpec, private val catalog:NavController,
    private val title:String, private val items:kotlin.collections.List<Any>,
    private val itemModel:MediaItem, private val extras:kotlin.collections.Map<String,Any>,
    private val sortOrder:Profile, private val isLoading:Boolean,
    private val isEmpty:Boolean, private val onClick:Function1<Any?,Unit>,
    private val badgeText:String,
    private val subtitle:String,
    private val footer:Function2<Any?,Any?,Unit>, private val onLoadMore:Function2<Any?,Any?,Unit>,
    private val onRefresh:Function0<Unit>,
    private val viewModel:CallbackHolder, private val colorScheme:MutableState<Any>,
    private val textStyle:MutableState<Any>,
    private val shapeStyle:MutableState<Any>, private val emptyMessage:String
) {
    @Composable
    fun Content() {
        // A flat two-stop gradient when showHeader is set, otherwise a three-stop themed one
        val brush = if (showHeader) {
            // Both stops are transparent, so the column draws no fill of its own.
            Brush.linearGradient(listOf(Color.Transparent, Color.Transparent))
        } else {
            // All three stops use the same colour, so the gradient paints one solid colour.
            Brush.linearGradient(listOf(backgroundColor(), backgroundColor(), backgroundColor()))
        }
        Column(
            modifier = Modifier.fillMaxSize()
                .background(brush)
                .then(if (showSubtitle) a.a_2.s(Modifier, z.b0_2(3, 14)) else Modifier)
        ) {
            // The body and title slots are lambdas, so SectionLayout decides when and where each
            // one is composed.
            SectionLayout(
                showBadge, focusable, layoutModifier, z.k_2.p(Modifier),
                {
                    SectionBody(
                        catalog, title, items, itemModel, extras, sortOrder, isLoading, isEmpty,
                        onClick, badgeText, subtitle, footer, onLoadMore, onRefresh, viewModel,
                        colorScheme, textStyle, shapeStyle
                    ).Content()
                },
                { TitleBarContent(emptyMessage, isLoading, viewModel, 2).Content() }
            )
        }
    }
}
