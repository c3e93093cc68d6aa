/*
 * Draws a full-screen overlay for finding lists, either by a text query or by pasting a catalog
 * URL, and shows the matching results below the controls. The layout comes from the available
 * width. Under 720dp the controls stack into a column; otherwise they sit in one row. Both layouts
 * call the same callbacks and write the same shared state. Tapping a field only sets editingField
 * to "query" or "url", because the text values arrive as parameters and editing happens elsewhere.
 * A result click records its key in selectedResultKey before calling onResultClick. The results
 * area shows a spinner, an error, an empty prompt or the list, checked in that order.
 */
package app.settings

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import theme.ColorPalette
import theme.Typography

/**
 * Conteúdo da busca de listas (Trakt + MDBList).
 */
@Composable
private fun SearchBoxContent(
    query: String,
    url: String,
    onAddUrl: () -> Unit,
    editingField: MutableState<String?>,
    searching: Boolean,
    focusManager: FocusManager,
    view: View,
    onSearch: () -> Unit,
    onClose: () -> Unit,
    searchResults: List<MDBListItem>,
    error: String?,
    addedListKeys: Set<String>,
    onResultClick: (MDBListItem) -> Unit,
    selectedResultKey: MutableState<String?>,
){
    // BoxWithConstraints exposes maxWidth, which drives every size choice below. The layout is
    // recomputed whenever the incoming width crosses the threshold, for example on rotation.
    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {

        // The threshold is strict. A width of exactly 720dp uses the wide layout, and 719dp uses
        // the compact one.
        val compactLayout = maxWidth < 720.dp
        // Worked case: at 600dp wide the overlay uses 10dp padding on all sides and 12dp panel
        // corners, and at 1280dp it uses 48dp horizontal padding, 34dp vertical padding and 18dp
        // corners.
        val horizontalPadding = if (compactLayout) 10.dp else 48.dp
        val verticalPadding = if (compactLayout) 10.dp else 34.dp
        val panelShape = RoundedCornerShape(if (compactLayout) 12.dp else 18.dp)

        // This outer box dims everything behind the overlay at 0.86 alpha. Its padding sets the
        // margin around the inner panel.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.86f), RectangleShape)
                .padding(horizontal = horizontalPadding, vertical = verticalPadding),
            contentAlignment = Alignment.TopCenter,
        ) {

            // Clipping comes before background and border so that the content and the fill share
            // the same rounded shape.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .clip(panelShape)
                    .background(Color.Black.copy(alpha = 0.34f), panelShape)
                    .border(1.dp, Color.White.copy(alpha = 0.12f), panelShape)
                    .padding(if (compactLayout) 10.dp else 18.dp),
            ) {

                // ── Linha de controle ─────────────────────────────────────
                if (compactLayout) {
                    // The background below is drawn with RectangleShape, but the preceding clip
                    // trims it to these 14dp rounded corners. Removing the clip would leave square
                    // corners showing under the border.
                    val controlsShape = RoundedCornerShape(14.dp)
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(controlsShape)
                            .background(Color.Black.copy(alpha = 0.32f), RectangleShape)
                            .border(1.dp, Color.White.copy(alpha = 0.16f), controlsShape)
                            .padding(10.dp),
                    ) {
                        // The field does not edit text itself. Its click only marks "query" as the
                        // field being edited. The displayed text changes only when the caller
                        // passes a new query.
                        SearchField(
                            label = "Buscar listas",
                            value = query,
                            placeholder = "Buscar listas",
                            modifier = Modifier.fillMaxWidth(),
                            onClick = { editingField.value = "query" },
                        )

                        Spacer(Modifier.height(8.dp))

                        // Both buttons take weight 1f, so they split the row width evenly.
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                        ) {

                            // The button is disabled while a search runs or while the query is
                            // empty or whitespace only, so onSearch cannot fire twice or with a
                            // blank query. Its label switches to show the running state.
                            ChoiceCard(
                                text = if (searching) "Buscando" else "Buscar",
                                onClick = {
                                    focusManager.clearFocus()
                                    // Fecha o teclado antes de buscar
                                    (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                                        ?.hideSoftInputFromWindow(view.windowToken, 0)
                                    onSearch()
                                },
                                primary = true,
                                enabled = !searching && query.isNotBlank(),
                                modifier = Modifier.weight(1f),
                            )

                            // Closing is always enabled, even during a search. The shown code does
                            // not cancel the search here; any cancelling is up to onClose.
                            ChoiceCard(
                                text = "Fechar",
                                onClick = onClose,
                                modifier = Modifier.weight(1f),
                            )
                        }

                        Spacer(Modifier.height(8.dp))

                        // The click marks "url" as the edited field, which is the second of the
                        // two values that editingField takes in this file.
                        SearchField(
                            label = "Colar URL",
                            value = url,
                            placeholder = "URL do catálogo",
                            modifier = Modifier.fillMaxWidth(),
                            onClick = { editingField.value = "url" },
                        )

                        Spacer(Modifier.height(8.dp))

                        // Enabled only when url has non-blank text, so onAddUrl is never called
                        // from here with an empty or whitespace-only URL.
                        ChoiceCard(
                            text = "Adicionar URL",
                            onClick = onAddUrl,
                            enabled = url.isNotBlank(),
                            modifier = Modifier.fillMaxWidth(),
                        )
                    }
                } else {
                    // The wide layout repeats the compact controls in a single row with 16dp
                    // corners and 12dp padding. Any change to button rules or callbacks must be
                    // made in both branches.
                    val controlsShape = RoundedCornerShape(16.dp)
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(controlsShape)
                            .background(Color.Black.copy(alpha = 0.32f), RectangleShape)
                            .border(1.dp, Color.White.copy(alpha = 0.16f), controlsShape)
                            .padding(12.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The two text fields take weight 1f each and share the width left over
                        // after the fixed-size buttons and spacers.
                        SearchField(
                            label = "Buscar listas",
                            value = query,
                            placeholder = "Buscar listas",
                            modifier = Modifier.weight(1f),
                            onClick = { editingField.value = "query" },
                        )

                        Spacer(Modifier.width(10.dp))

                        // This click handler matches the compact one. It clears Compose focus,
                        // then hides the soft keyboard, then searches. If the system service is
                        // not an InputMethodManager, the safe cast yields null and the hide step
                        // is skipped.
                        ChoiceCard(
                            text = if (searching) "Buscando" else "Buscar",
                            onClick = {
                                focusManager.clearFocus()
                                // Fecha o teclado antes de buscar
                                (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                                    ?.hideSoftInputFromWindow(view.windowToken, 0)
                                onSearch()
                            },
                            primary = true,
                            enabled = !searching && query.isNotBlank(),
                        )

                        Spacer(Modifier.width(10.dp))

                        // The URL field sits between the search button and the add button, and it
                        // shares the leftover width with the query field.
                        SearchField(
                            label = "Colar URL",
                            value = url,
                            placeholder = "URL do catálogo",
                            modifier = Modifier.weight(1f),
                            onClick = { editingField.value = "url" },
                        )

                        Spacer(Modifier.width(10.dp))

                        // This button follows the same non-blank URL rule as the compact layout.
                        ChoiceCard(
                            text = "Adicionar URL",
                            onClick = onAddUrl,
                            enabled = url.isNotBlank(),
                        )

                        Spacer(Modifier.width(10.dp))

                        ChoiceCard(
                            text = "Fechar",
                            onClick = onClose,
                        )
                    }
                }

                Spacer(Modifier.height(12.dp))

                // ── Estado da busca ───────────────────────────────────────
                val statusText = when {
                    // The order of cases matters. While searching, this message wins even if old
                    // results are still in the list. For example, searching with 5 stale results
                    // still shows the searching text.
                    searching -> "Buscando nas duas fontes"
                    // With no search running and 3 results, the status line reads "3 lists found".
                    // An empty list falls through to the default hint.
                    searchResults.isNotEmpty() -> "${searchResults.size} lists found"
                    else -> "Busca automaticamente no Trakt e no MDBList"
                }

                // The compact status stacks the state line over a touch hint. The wide layout puts
                // them on one row with a flexible spacer between them.
                if (compactLayout) {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        Text(
                            text = statusText,
                            color = ColorPalette.TextSecondary,
                            style = Typography.Label,
                        )
                        Text(
                            text = "Toque em um campo para editar",
                            color = ColorPalette.TextSecondary.copy(alpha = 0.75f),
                            style = Typography.Label,
                        )
                    }
                } else {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = statusText,
                            color = ColorPalette.TextSecondary,
                            style = Typography.Label,
                        )
                        // The weighted spacer takes up all free width, which pushes the hint text
                        // to the right edge.
                        Spacer(Modifier.weight(1f))
                        Text(
                            text = "Pressione Selecionar em um campo para editar",
                            color = ColorPalette.TextSecondary.copy(alpha = 0.75f),
                            style = Typography.Label,
                        )
                    }
                }

                Spacer(Modifier.height(10.dp))

                val resultsShape = RoundedCornerShape(16.dp)
                // weight(1f) gives the results box all the column height left after the controls
                // and the status line. That gives the LazyColumn below a bounded height so it can
                // scroll.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .clip(resultsShape)
                        .background(Color.Black.copy(alpha = 0.2f))
                        .border(1.dp, Color.White.copy(alpha = 0.08f), resultsShape)
                        .padding(if (compactLayout) 8.dp else 12.dp),
                ) {
                    // Cases are checked in priority order. Searching hides any error, and an error
                    // hides any results. For example, a non-null error with 4 results shows only
                    // the error text.
                    when {
                        searching -> {
                            Column(
                                modifier = Modifier.align(Alignment.Center),
                                horizontalAlignment = Alignment.CenterHorizontally,
                            ) {
                                LoadingSpinner(size = 30.dp)

                                Spacer(Modifier.height(10.dp))

                                Text(
                                    text = "Buscando listas",
                                    color = ColorPalette.TextSecondary,
                                    style = Typography.Body,
                                )
                            }
                        }

                        // The smart cast lets the error be passed directly as non-null text.
                        error != null -> {
                            Text(
                                text = error,
                                modifier = Modifier.align(Alignment.Center),
                                color = ColorPalette.TextSecondary,
                                style = Typography.Body,
                            )
                        }

                        // This case is reached only when there is no search running and no error,
                        // and it shows the starting prompt.
                        searchResults.isEmpty() -> {
                            Column(
                                modifier = Modifier.align(Alignment.Center),
                                horizontalAlignment = Alignment.CenterHorizontally,
                            ) {
                                Text(
                                    text = "Comece com uma busca",
                                    color = ColorPalette.TextPrimary,
                                    style = Typography.Title,
                                )

                                Spacer(Modifier.height(6.dp))

                                Text(
                                    text = "Tente animes em alta, melhores terror, Marvel em ordem cronológica ou filmes de 2025.",
                                    modifier = Modifier.padding(horizontal = 28.dp),
                                    color = ColorPalette.TextSecondary,
                                    textAlign = TextAlign.Center,
                                    style = Typography.Body,
                                )
                            }
                        }

                        else -> {
                            // The list fills the bounded results box and leaves 12dp between rows.
                            LazyColumn(
                                modifier = Modifier.fillMaxSize(),
                                verticalArrangement = Arrangement.spacedBy(12.dp),
                            ) {
                                // No item key is passed to items, so rows are tracked by position.
                                // The key computed below is used only for the added and selected
                                // checks.
                                items(searchResults) { result ->
                                    val resultKey = searchResultKey(result)
                                    // A row is marked added when its key is in addedListKeys, and
                                    // selected when it equals selectedResultKey. If two results
                                    // produce the same key, both rows show these states together.
                                    // A click stores the key before calling onResultClick, so the
                                    // highlight updates even if the callback does nothing.
                                    SearchResultRow(
                                        result = result,
                                        added = resultKey in addedListKeys,
                                        compact = compactLayout,
                                        selected = selectedResultKey.value == resultKey,
                                        onClick = {
                                            selectedResultKey.value = resultKey
                                            onResultClick(result)
                                        },
                                    )
                                }
                            }
                        }
                    }
                }
            }

        }

    }
}
