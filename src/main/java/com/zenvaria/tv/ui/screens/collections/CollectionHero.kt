package com.zenvaria.tv.ui.screens.collections

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage

/**
 * The Collections screen's hero: the collection's art ([heroUrl], else [backdropUrl]) darkened
 * towards the bottom, under its [title], [subtitle] (the item count or the list's name) and
 * [description]; a focused title's logo ([logoUrl], CollectionHeaderContent's: 44 high, bottom-start)
 * above them.
 *
 * The app's hero composables (renderHeroBackdrop, renderHeroArtwork, renderTrailerBackdrop of
 * CollectionHeroKt, with the trailer and logo of CollectionTrailerSettings/TrailerLoader) have no
 * body in the tree, only their decompiled restart lambdas (SectionContentLambda, GridRowContent,
 * GridSectionContent); this is a plain layout of the collection's own fields, not theirs.
 */
@Composable
fun CollectionHero(
    title: String,
    subtitle: String?,
    description: String?,
    heroUrl: String?,
    backdropUrl: String?,
    logoUrl: String? = null,
) {
    Box(Modifier.fillMaxWidth().height(200.dp).testTag("collection_hero")) {
        val art = heroUrl?.takeIf { it.isNotBlank() } ?: backdropUrl?.takeIf { it.isNotBlank() }
        if (art != null) {
            AsyncImage(model = art, contentDescription = null, contentScale = ContentScale.Crop, modifier = Modifier.fillMaxSize())
        }
        Box(
            Modifier.fillMaxSize().background(
                Brush.verticalGradient(listOf(Color.Transparent, Color.Black.copy(alpha = 0.9f)))
            )
        )
        Column(Modifier.align(Alignment.BottomStart).padding(vertical = 12.dp).width(640.dp)) {
            logoUrl?.takeIf { it.isNotBlank() }?.let { url ->
                AsyncImage(model = url, contentDescription = title, modifier = Modifier.height(44.dp).testTag("collection_hero_logo"))
            }
            Text(title, color = Color.White, fontSize = 30.sp, fontWeight = FontWeight.Bold, maxLines = 2, overflow = TextOverflow.Ellipsis)
            if (!subtitle.isNullOrBlank()) {
                Text(subtitle, color = Color.White.copy(alpha = 0.7f), fontSize = 14.sp)
            }
            if (!description.isNullOrBlank()) {
                Text(description, color = Color.White.copy(alpha = 0.85f), fontSize = 14.sp, maxLines = 3, overflow = TextOverflow.Ellipsis)
            }
        }
    }
}
