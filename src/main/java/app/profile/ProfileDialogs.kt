// Java callers (ContentTextWrapper, LaunchAction ...) name this file's functions as ProfileDialogs.X.
@file:JvmName("ProfileDialogs")

package app.profile

import android.content.Context
import android.os.IBinder
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.DialogProperties
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import app.components.TouchSheet
import app.components.avatarCategories
import app.components.avatarGradient
import app.components.shouldUseSheet
import app.device.LocalDeviceProfile
import app.theme.accentColor
import app.widgets.AvatarGlyph
import app.widgets.FocusableGroup
import app.widgets.TvDialog
import com.zenvaria.tv.data.model.PageSizeOptions
import com.zenvaria.tv.data.model.Profile
import com.zenvaria.tv.data.model.AvatarCatalog
import kotlinx.coroutines.launch

/**
 * Fixed dialog widths: the TV editor uses LARGE_WIDTH, a touch device that does not get a sheet
 * uses MEDIUM_WIDTH, CARD_WIDTH sizes both the editor's left column and the delete card, and
 * PANEL_WIDTH sizes the editor's right column.
 */
val LARGE_WIDTH = 840.dp
val MEDIUM_WIDTH = 700.dp
val SMALL_WIDTH = 232.dp
val CARD_WIDTH = 318.dp
val PANEL_WIDTH = 436.dp

@Composable
fun AddProfileDialog(
  name: String,
  onNameChange: (String) -> Unit,
  colorIndex: Int,
  onColorSelected: (Int) -> Unit,
  avatarId: Int,
  onAvatarSelected: (Int) -> Unit,
  isKids: Boolean,
  kidsEditable: Boolean,
  onKidsChange: (Boolean) -> Unit,
  kidsAge: Int,
  onKidsAgeChange: (Int) -> Unit,
  onConfirm: () -> Unit,
  onDismiss: () -> Unit,
) {
  // The add flow is the shared editor with focusNameOnOpen set, so the name field takes focus and
  // the soft keyboard opens at once; onDelete is null and no profile is passed, so neither the
  // Excluir button nor the PIN section can appear.
  ProfileEditorDialog(
    title = "Adicionar perfil",
    focusNameOnOpen = true,
    name = name,
    onNameChange = onNameChange,
    colorIndex = colorIndex,
    onColorSelected = onColorSelected,
    avatarId = avatarId,
    onAvatarSelected = onAvatarSelected,
    isKids = isKids,
    kidsEditable = kidsEditable,
    onKidsChange = onKidsChange,
    kidsAge = kidsAge,
    onKidsAgeChange = onKidsAgeChange,
    confirmLabel = "Criar",
    onConfirm = onConfirm,
    onDismiss = onDismiss,
    onDelete = null,
  )
}

@Composable
fun SelectableChip(
  label: String,
  selected: Boolean,
  onClick: () -> Unit,
) {
  // Touch devices get a plain clickable Box with fixed colours; other devices get a TV Surface
  // whose container colour and white border change on focus, since D-pad users need a visible
  // focus cue.
  val isTouch = LocalDeviceProfile.current.isTouch()
  val shape = RoundedCornerShape(6.dp)
  val content: @Composable () -> Unit = {
    Text(
      text = label,
      modifier = Modifier.padding(horizontal = 14.dp, vertical = 8.dp),
      color = Color.White,
      fontSize = 13.sp,
      fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Medium,
    )
  }
  // Both branches share the same Text content, so label styling only has to change in one place.
  if (isTouch) {
    Box(
      modifier = Modifier.heightIn(min = 40.dp)
        .clip(shape)
        .background(if (selected) Color(0xFFE50914) else Color(0xFF242424), RectangleShape)
        .clickable(onClick = onClick),
      contentAlignment = Alignment.Center,
    ) {
      content()
    }
  } else {
    Surface(
      onClick = onClick,
      shape = ClickableSurfaceDefaults.shape(shape = shape),
      colors = ClickableSurfaceDefaults.colors(
        containerColor = if (selected) Color(0xFFE50914) else Color(0xFF242424),
        focusedContainerColor = Color(if (selected) 0xFFFF1A1A else 0xFF3A3A3A),
      ),
      border = ClickableSurfaceDefaults.border(
        focusedBorder = Border(BorderStroke(2.dp, Color.White), shape = shape),
      ),
    ) {
      content()
    }
  }
}

/**
 * avatarId 0 with isDefault set draws a neutral gradient and no glyph; any other id takes its
 * gradient from avatarGradient and draws AvatarGlyph over it.
 */
@Composable
fun AvatarOption(
  avatarId: Int,
  selected: Boolean,
  onClick: () -> Unit,
  isDefault: Boolean,
) {
  val isTouch = LocalDeviceProfile.current.isTouch()
  // focused holds 1 while the tile has focus and 0 otherwise; it drives the scale animation and,
  // on touch, the highlighted border.
  val focused = remember { mutableIntStateOf(0) }
  // Focused tiles grow to 1.12 times their size over 150 ms and shrink back when focus leaves;
  // only the TV branch applies this scale.
  val scale by animateFloatAsState(
    targetValue = if (focused.intValue > 0) 1.12f else 1.0f,
    animationSpec = tween(durationMillis = 150),
    label = "avatarScale",
  )
  val (startColor, endColor) = if (isDefault) {
    Color(0xFF2A2A2A) to Color(0xFF333333)
  } else {
    avatarGradient(avatarId)
  }
  val content: @Composable () -> Unit = {
    Box(
      modifier = Modifier.fillMaxSize().background(Brush.linearGradient(listOf(startColor, endColor))),
      contentAlignment = Alignment.Center,
    ) {
      if (!isDefault) {
        AvatarGlyph(avatarId, Modifier.fillMaxSize().padding(8.dp))
      }
    }
  }
  // On touch the border is bright when the tile is selected or focused; the TV branch instead
  // leaves focus styling to the Surface's focusedBorder, tinted through accentColor.
  if (isTouch) {
    val highlighted = selected || focused.intValue > 0
    Box(
      modifier = Modifier.size(54.dp)
        .clip(RoundedCornerShape(10.dp))
        .border(
          width = if (highlighted) 2.dp else 1.dp,
          color = if (highlighted) Color.White else Color.White.copy(alpha = 0.08f),
          shape = RoundedCornerShape(10.dp),
        )
        .onFocusChanged { focused.intValue = if (it.isFocused) 1 else 0 }
        .clickable { onClick() },
    ) {
      content()
    }
  } else {
    val shape = RoundedCornerShape(10.dp)
    Surface(
      onClick = onClick,
      modifier = Modifier.size(54.dp)
        .scale(scale)
        .onFocusChanged { focused.intValue = if (it.isFocused) 1 else 0 },
      shape = ClickableSurfaceDefaults.shape(shape = shape),
      colors = ClickableSurfaceDefaults.colors(
        containerColor = Color.Transparent,
        focusedContainerColor = Color.Transparent,
      ),
      border = ClickableSurfaceDefaults.border(
        border = if (selected) {
          Border(BorderStroke(2.dp, Color.White), shape = RoundedCornerShape(10.dp))
        } else {
          Border(BorderStroke(1.dp, Color.White.copy(alpha = 0.08f)), shape = RoundedCornerShape(10.dp))
        },
        focusedBorder = Border(BorderStroke(2.dp, accentColor(Color.White)), shape = RoundedCornerShape(10.dp)),
      ),
    ) {
      content()
    }
  }
}

/**
 * Asks the user to confirm removal of profileName, either as a bottom sheet or as a centred TV
 * card, and only calls onConfirm from the Excluir button.
 */
@Composable
fun DeleteProfileDialog(
  profileName: String,
  onConfirm: () -> Unit,
  onDismiss: () -> Unit,
) {
  // When shouldUseSheet says yes, the sheet is shown and the method returns early, so the focus
  // requester and TvDialog below are never created on that path.
  if (shouldUseSheet(LocalDeviceProfile.current)) {
    TouchSheet(
      onDismiss,
      Modifier.testTag("profile-delete-sheet"),
      title = {
        Text(profileName, color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold)
      },
      actions = {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
          PillButton("Cancelar", false, onDismiss, Modifier.weight(1f))
          PillButton("Excluir", false, onConfirm, Modifier.weight(1f), destructive = true)
        }
      },
      content = {
        Text(
          "Esta a\u00e7\u00e3o n\u00e3o pode ser desfeita.",
          color = Color.White.copy(alpha = 0.7f),
          fontSize = 14.sp,
        )
      },
    )
    return
  }
  // On TV the Excluir button takes focus after the first composition. requestFocus throws if the
  // requester is not yet attached to a node, and runCatching drops that failure instead of
  // crashing.
  val confirmFocusRequester = remember { FocusRequester() }
  LaunchedEffect(Unit) {
    runCatching { confirmFocusRequester.requestFocus() }
  }
  TvDialog(onDismiss, DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false)) {
    Column(
      modifier = Modifier.width(CARD_WIDTH)
        .clip(RoundedCornerShape(12.dp))
        .background(Color(0xFF141414))
        .padding(24.dp),
      verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
      Text(profileName, color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold)
      Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        PillButton("Cancelar", false, onDismiss, Modifier.weight(1f))
        PillButton(
          "Excluir",
          false,
          onConfirm,
          Modifier.weight(1f).focusRequester(confirmFocusRequester),
          destructive = true,
        )
      }
    }
  }
}

/**
 * Shared button for every dialog here. Colour precedence is destructive, then selected, then
 * plain: a button that is both destructive and selected is drawn red-destructive, not
 * selected-red.
 */
@Composable
fun PillButton(
  text: String,
  selected: Boolean,
  onClick: () -> Unit,
  modifier: Modifier,
  destructive: Boolean = false,
  enabled: Boolean = true,
) {
  // enabled false does not remove the click target; it only dims the text to 40 % alpha, and both
  // branches check enabled before calling onClick.
  val isTouch = LocalDeviceProfile.current.isTouch()
  val focused = remember { mutableIntStateOf(0) }
  val containerColor = if (destructive) Color(0xFFDC2626) else if (selected) Color(0xFFE50914) else Color.Transparent
  val focusedContainerColor = if (destructive) {
    Color(0xFFEF4444)
  } else if (selected) {
    Color(0xFFFF1A1A)
  } else {
    Color.White.copy(alpha = 0.1f)
  }
  val content: @Composable () -> Unit = {
    Text(
      text = text,
      modifier = Modifier.padding(horizontal = 12.dp, vertical = 10.dp),
      color = if (enabled) Color.White else Color.White.copy(alpha = 0.4f),
      fontSize = 14.sp,
      fontWeight = FontWeight.SemiBold,
    )
  }
  // The touch branch keeps at least 44 dp of height and draws a thin outline only for plain
  // buttons, matching the unfocused border of the TV branch.
  if (isTouch) {
    Box(
      modifier = modifier.clip(RoundedCornerShape(6.dp))
        .background(containerColor, RectangleShape)
        .then(
          if (!selected && !destructive) {
            Modifier.border(1.dp, Color.White.copy(alpha = 0.3f), RoundedCornerShape(6.dp))
          } else {
            Modifier
          },
        )
        .clickable { if (enabled) onClick() }
        .heightIn(min = 44.dp),
    ) {
      content()
    }
  } else {
    val shape = RoundedCornerShape(6.dp)
    Surface(
      onClick = { if (enabled) onClick() },
      modifier = modifier.onFocusChanged { focused.intValue = if (it.isFocused) 1 else 0 },
      shape = ClickableSurfaceDefaults.shape(shape = shape),
      colors = ClickableSurfaceDefaults.colors(
        containerColor = containerColor,
        focusedContainerColor = focusedContainerColor,
      ),
      border = if (!selected && !destructive) {
        ClickableSurfaceDefaults.border(
          border = Border(BorderStroke(1.dp, Color.White.copy(alpha = 0.3f)), shape = RoundedCornerShape(6.dp)),
          focusedBorder = Border(BorderStroke(2.dp, Color.White), shape = RoundedCornerShape(6.dp)),
        )
      } else {
        ClickableSurfaceDefaults.border(
          focusedBorder = Border(BorderStroke(2.dp, Color.White), shape = RoundedCornerShape(6.dp)),
        )
      },
    ) {
      content()
    }
  }
}

@Composable
fun EditProfileDialog(
  profile: Profile?,
  name: String,
  onNameChange: (String) -> Unit,
  colorIndex: Int,
  onColorSelected: (Int) -> Unit,
  avatarId: Int,
  onAvatarSelected: (Int) -> Unit,
  isKids: Boolean,
  kidsEditable: Boolean,
  onKidsChange: (Boolean) -> Unit,
  kidsAge: Int,
  onKidsAgeChange: (Int) -> Unit,
  onConfirm: () -> Unit,
  onDelete: (() -> Unit)?,
  onDismiss: () -> Unit,
  onSetPin: (() -> Unit)?,
  onRemovePin: (() -> Unit)?,
) {
  // The edit flow opens without grabbing focus for the name, passes onDelete through so Excluir
  // appears only when the caller supplies it, and shows the PIN section only when profile,
  // onSetPin and onRemovePin are all non-null.
  ProfileEditorDialog(
    title = "Editar perfil",
    focusNameOnOpen = false,
    name = name,
    onNameChange = onNameChange,
    colorIndex = colorIndex,
    onColorSelected = onColorSelected,
    avatarId = avatarId,
    onAvatarSelected = onAvatarSelected,
    isKids = isKids,
    kidsEditable = kidsEditable,
    onKidsChange = onKidsChange,
    kidsAge = kidsAge,
    onKidsAgeChange = onKidsAgeChange,
    confirmLabel = "Salvar",
    onConfirm = onConfirm,
    onDismiss = onDismiss,
    onDelete = onDelete,
    profile = profile,
    onSetPin = onSetPin,
    onRemovePin = onRemovePin,
  )
}

@Composable
fun AgeChip(
  age: Int,
  selected: Boolean,
  onClick: () -> Unit,
  modifier: Modifier,
) {
  // Same touch-versus-TV split as SelectableChip, with a 44 dp minimum on touch and a faint
  // outline that disappears once the chip is selected.
  val isTouch = LocalDeviceProfile.current.isTouch()
  val shape = RoundedCornerShape(6.dp)
  val content: @Composable () -> Unit = {
    Text(
      text = "$age",
      color = Color.White,
      fontSize = 14.sp,
      fontWeight = if (selected) FontWeight.Bold else FontWeight.Medium,
    )
  }
  if (isTouch) {
    Box(
      modifier = modifier.heightIn(min = 44.dp)
        .clip(shape)
        .background(if (selected) Color(0xFFE50914) else Color(0xFF242424), RectangleShape)
        .border(1.dp, Color.White.copy(alpha = if (selected) 0.0f else 0.2f), shape)
        .semantics { contentDescription = "$age anos" }
        .clickable(onClick = onClick),
      contentAlignment = Alignment.Center,
    ) {
      content()
    }
  } else {
    Surface(
      onClick = onClick,
      modifier = modifier.semantics { contentDescription = "$age anos" },
      shape = ClickableSurfaceDefaults.shape(shape = shape),
      colors = ClickableSurfaceDefaults.colors(
        containerColor = if (selected) Color(0xFFE50914) else Color(0xFF242424),
        focusedContainerColor = Color(if (selected) 0xFFFF1A1A else 0xFF3A3A3A),
      ),
      border = ClickableSurfaceDefaults.border(
        focusedBorder = Border(BorderStroke(2.dp, Color.White), shape = shape),
      ),
    ) {
      content()
    }
  }
}

@Composable
fun KidsAgeSelector(
  age: Int,
  onAgeChange: (Int) -> Unit,
  modifier: Modifier = Modifier,
) {
  // The header, the chip highlight and the description all use normalizedAge, the value
  // PageSizeOptions.floorOption returns for age, so a chip is marked selected only when its option
  // equals that value.
  val normalizedAge = PageSizeOptions.floorOption(age)
  Column(
    modifier = modifier.fillMaxWidth(),
    verticalArrangement = Arrangement.spacedBy(6.dp),
  ) {
    Row(
      modifier = Modifier.fillMaxWidth(),
      verticalAlignment = Alignment.CenterVertically,
    ) {
      Text(
        "Idade da crian\u00e7a",
        modifier = Modifier.padding(start = 4.dp).weight(1f),
        color = Color(0xFFB0B0B0),
        fontSize = 12.sp,
        fontWeight = FontWeight.SemiBold,
      )
      Text(
        "$normalizedAge anos",
        color = Color.White,
        fontSize = 12.sp,
        fontWeight = FontWeight.SemiBold,
      )
    }
    Row(
      modifier = Modifier.fillMaxWidth(),
      horizontalArrangement = Arrangement.spacedBy(5.dp),
    ) {
      // One weighted AgeChip per entry of PageSizeOptions.getOptions, so the chips share the row
      // width equally; a tap reports that option, not the raw age.
      PageSizeOptions.getOptions().forEach { option ->
        AgeChip(option, option == normalizedAge, { onAgeChange(option) }, Modifier.weight(1f))
      }
    }
    // The sentence depends on the rating band: 5, 7, 10 and 12 each have their own text, and every
    // other value falls to the 14 text. The fixed suffix is appended in every case.
    val description = when (PageSizeOptions.floorOption(normalizedAge)) {
      5 -> "S\u00f3 classifica\u00e7\u00e3o livre."
      7 -> "Livre e indicados at\u00e9 7 anos."
      10 -> "Livre e indicados at\u00e9 10 anos."
      12 -> "Livre e indicados at\u00e9 12 anos."
      else -> "Livre e indicados at\u00e9 14 anos."
    } + " TV ao vivo e Configura\u00e7\u00f5es ficam bloqueadas."
    Text(
      description,
      color = Color.White.copy(alpha = 0.58f),
      fontSize = 11.sp,
      lineHeight = 14.sp,
    )
  }
}

@Composable
fun AvatarGrid(
  avatarIds: List<Int>,
  selectedAvatarId: Int,
  onAvatarSelected: (Int) -> Unit,
) {
  // Avatar ids are laid out in one horizontal row with 8 dp gaps; id 0 is treated as the default
  // letter tile.
  FocusableGroup(Modifier.fillMaxWidth().padding(horizontal = 4.dp, vertical = 4.dp)) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
      avatarIds.forEach { id ->
        AvatarOption(id, id == selectedAvatarId, { onAvatarSelected(id) }, isDefault = id == 0)
      }
    }
  }
}

@Composable
fun AvatarPicker(
  avatarId: Int,
  onAvatarSelected: (Int) -> Unit,
) {
  val categories = avatarCategories
  // indexOfFirst gives -1 when no category lists avatarId; takeIf turns that into null and the
  // picker starts on category 0.
  val initialCategory = categories.indexOfFirst { it.second.contains(avatarId) }.takeIf { it >= 0 } ?: 0
  // The remembered index is computed only on first composition, so a later change of avatarId from
  // outside does not switch the visible category.
  val selectedCategory = remember { mutableIntStateOf(initialCategory) }
  // label and ids come from the currently chosen category and are re-read on every recomposition,
  // so tapping a chip immediately swaps the heading and the grid below.
  val (label, ids) = categories[selectedCategory.intValue]
  Text(
    "Avatares",
    modifier = Modifier.padding(start = 6.dp, bottom = 6.dp),
    color = Color(0xFFB0B0B0),
    fontSize = 12.sp,
    fontWeight = FontWeight.SemiBold,
  )
  LazyRow(
    contentPadding = PaddingValues(horizontal = 4.dp, vertical = 3.dp),
    horizontalArrangement = Arrangement.spacedBy(7.dp),
  ) {
    // Chips are matched to categories by list position; tapping one writes its index into
    // selectedCategory, which recomposes the grid.
    itemsIndexed(categories) { index, category ->
      SelectableChip(category.first, selectedCategory.intValue == index) {
        selectedCategory.intValue = index
      }
    }
  }
  Spacer(modifier = Modifier.height(14.dp))
  Text(
    label,
    modifier = Modifier.padding(start = 8.dp, bottom = 6.dp),
    color = Color.White.copy(alpha = 0.55f),
    fontSize = 12.sp,
    fontWeight = FontWeight.Medium,
  )
  // The first category also offers the letter avatar (id 0).
  AvatarGrid(
    if (selectedCategory.intValue == 0) listOf(0) + ids else ids,
    avatarId,
    onAvatarSelected,
  )
}

@Composable
fun ProfileAvatar(
  name: String,
  colorIndex: Int,
  avatarId: Int,
  size: Dp,
  glyphPadding: Dp,
  fontSize: TextUnit,
) {
  // A positive avatarId draws a gradient with its glyph; zero or a negative id draws a flat colour
  // from AvatarCatalog.colorAt(colorIndex), with both ends of the gradient set to that colour, and
  // the name's first letter.
  val (startColor, endColor) = if (avatarId > 0) {
    avatarGradient(avatarId)
  } else {
    val color = Color(AvatarCatalog.colorAt(colorIndex))
    color to color
  }
  Box(
    modifier = Modifier.size(size)
      .clip(RoundedCornerShape(12.dp))
      .background(Brush.horizontalGradient(listOf(startColor, endColor))),
    contentAlignment = Alignment.Center,
  ) {
    if (avatarId > 0) {
      AvatarGlyph(avatarId, Modifier.fillMaxSize().padding(glyphPadding))
    } else {
      // The first character is upper-cased; an empty name shows a question mark instead, so the
      // tile is never blank.
      Text(
        text = name.firstOrNull()?.uppercase() ?: "?",
        color = Color.White,
        fontSize = fontSize,
        fontWeight = FontWeight.Bold,
      )
    }
  }
}

/**
 * Shared add/edit form. The caller owns every value and gets each edit back through a callback;
 * this method decides the layout (touch sheet or TV dialog), manages focus and the soft keyboard,
 * and hides the keyboard before any dismiss, delete, PIN or confirm action reaches the caller.
 */
@Composable
fun ProfileEditorDialog(
  title: String,
  focusNameOnOpen: Boolean,
  name: String,
  onNameChange: (String) -> Unit,
  colorIndex: Int,
  onColorSelected: (Int) -> Unit,
  avatarId: Int,
  onAvatarSelected: (Int) -> Unit,
  isKids: Boolean,
  kidsEditable: Boolean,
  onKidsChange: (Boolean) -> Unit,
  kidsAge: Int,
  onKidsAgeChange: (Int) -> Unit,
  confirmLabel: String,
  onConfirm: () -> Unit,
  onDismiss: () -> Unit,
  onDelete: (() -> Unit)?,
  profile: Profile? = null,
  onSetPin: (() -> Unit)? = null,
  onRemovePin: (() -> Unit)? = null,
) {
  val context = LocalContext.current
  val view = LocalView.current
  val deviceProfile = LocalDeviceProfile.current
  val isTouch = deviceProfile.isTouch()
  // Holds the native EditText once NameInputField has built it; hideKeyboard uses it for the
  // window token and to clear focus, and the second effect below waits for it.
  val editText = remember { mutableStateOf<EditText?>(null) }
  val nameFocusRequester = remember { FocusRequester() }
  val typeFocusRequester = remember { FocusRequester() }
  // On TV the name field is focused through its Compose requester; touch devices skip this because
  // the native EditText is focused directly by the next effect.
  LaunchedEffect(isTouch, focusNameOnOpen) {
    if (focusNameOnOpen && !isTouch) {
      runCatching { nameFocusRequester.requestFocus() }
    }
  }
  // Keyed on editText.value, so it runs again once the EditText exists. It then focuses the field
  // and asks the InputMethodManager to show the soft keyboard, but only when the dialog was opened
  // with focusNameOnOpen.
  LaunchedEffect(focusNameOnOpen, editText.value) {
    val field = editText.value
    if (focusNameOnOpen && field != null) {
      field.requestFocus()
      (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.showSoftInput(field, 0)
    }
  }
  val nameField: @Composable () -> Unit = {
    Box(modifier = Modifier.focusRequester(nameFocusRequester)) {
      NameInputField(
        value = name,
        onValueChange = onNameChange,
        onEditTextCreated = { editText.value = it },
        onClick = { it?.requestFocus() },
        onImeAction = {
          hideKeyboard(context, view, editText.value)
          if (!isTouch && kidsEditable) {
            runCatching { typeFocusRequester.requestFocus() }
          }
        },
        onFocusChange = { focused ->
          if (!focused) {
            hideKeyboard(context, view, editText.value)
          }
        },
      )
    }
  }
  // hasPinActions and the check inside lockSection test the same three values; the inner check
  // lets the compiler treat them as non-null inside the lambda.
  val hasPinActions = profile != null && onSetPin != null && onRemovePin != null
  val lockSection: @Composable () -> Unit = {
    if (profile != null && onSetPin != null && onRemovePin != null) {
      ProfilePinSection(
        hasPin = profile.hasPin,
        onSetPin = {
          hideKeyboard(context, view, editText.value)
          onSetPin()
        },
        onRemovePin = {
          hideKeyboard(context, view, editText.value)
          onRemovePin()
        },
      )
    }
  }
  // The sheet receives wrapped callbacks so the keyboard is closed before the caller's action
  // runs; delete stays null when onDelete is null, so the sheet shows no Excluir button.
  if (shouldUseSheet(deviceProfile)) {
    val confirm = {
      hideKeyboard(context, view, editText.value)
      onConfirm()
    }
    val dismiss = {
      hideKeyboard(context, view, editText.value)
      onDismiss()
    }
    val delete = onDelete?.let { action ->
      {
        hideKeyboard(context, view, editText.value)
        action()
      }
    }
    ProfileEditorSheet(
      title,
      name,
      colorIndex,
      avatarId,
      onAvatarSelected,
      isKids,
      kidsEditable,
      onKidsChange,
      kidsAge,
      onKidsAgeChange,
      confirmLabel,
      nameFocusRequester,
      confirm,
      dismiss,
      delete,
      nameField,
      if (hasPinActions) lockSection else null,
    )
    return
  }
  // On TV the action row is Excluir (only when onDelete exists), Cancelar, then the highlighted
  // confirm button, each sharing the row width equally.
  val actions: @Composable () -> Unit = {
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
      if (onDelete != null) {
        PillButton(
          "Excluir",
          false,
          {
            hideKeyboard(context, view, editText.value)
            onDelete()
          },
          Modifier.weight(1f),
          destructive = true,
        )
      }
      PillButton(
        "Cancelar",
        false,
        {
          hideKeyboard(context, view, editText.value)
          onDismiss()
        },
        Modifier.weight(1f),
      )
      PillButton(
        confirmLabel,
        true,
        {
          hideKeyboard(context, view, editText.value)
          // A blank name, including one made only of spaces, does not confirm: focus goes back to
          // the name field instead and onConfirm is not called.
          if (name.isBlank()) {
            runCatching { nameFocusRequester.requestFocus() }
          } else {
            onConfirm()
          }
        },
        Modifier.weight(1f),
      )
    }
  }
  // The right-hand column holds the profile type, the age chooser only for kids profiles, and the
  // PIN section when all PIN inputs are present.
  val details: @Composable () -> Unit = {
    Column(verticalArrangement = Arrangement.spacedBy(14.dp)) {
      ProfileTypeSelector(isKids, onKidsChange, kidsEditable, typeFocusRequester)
      if (isKids) {
        KidsAgeSelector(kidsAge, onKidsAgeChange)
      }
      if (hasPinActions) {
        lockSection()
      }
    }
  }
  val dismiss = {
    hideKeyboard(context, view, editText.value)
    onDismiss()
  }
  TvDialog(dismiss, DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false)) {
    // With LARGE_WIDTH the content fits: 318 dp left column plus 24 dp gap plus 436 dp panel is
    // 778 dp, and 24 dp padding on each side brings it to 826 dp of the 840 dp card.
    Column(
      modifier = Modifier.width(if (isTouch) MEDIUM_WIDTH else LARGE_WIDTH)
        .clip(RoundedCornerShape(12.dp))
        .background(Color(0xFF141414))
        .padding(24.dp),
      verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
      Text(title, color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.Bold)
      Row(horizontalArrangement = Arrangement.spacedBy(24.dp)) {
        Column(
          modifier = Modifier.width(CARD_WIDTH),
          verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
          ProfileAvatar(name, colorIndex, avatarId, 96.dp, 12.dp, 36.sp)
          nameField()
          AvatarPicker(avatarId, onAvatarSelected)
        }
        Column(modifier = Modifier.width(PANEL_WIDTH)) {
          details()
        }
      }
      actions()
    }
  }
}

/**
 * Closes the soft keyboard for either the given EditText or, when it is null, the hosting view,
 * using that view's window token.
 */
fun hideKeyboard(context: Context, view: View, text: EditText?) {
  val manager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
  // The EditText's token is preferred because it is the window that owns the keyboard; the host
  // view's token is the fallback when no field exists yet.
  val windowToken: IBinder? = text?.windowToken ?: view.windowToken
  manager?.hideSoftInputFromWindow(windowToken, 0)
  // Clearing focus fires the field's focus listener with false; in ProfileEditorDialog that
  // handler calls hideKeyboard once more.
  text?.clearFocus()
}

/**
 * Wraps a native single-line EditText in Compose so the caller gets a plain String value, keyboard
 * action and focus callbacks, plus the EditText itself through onEditTextCreated.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun NameInputField(
  value: String,
  onValueChange: (String) -> Unit,
  onEditTextCreated: (EditText) -> Unit,
  onClick: (EditText?) -> Unit,
  onImeAction: (Int) -> Unit,
  onFocusChange: (Boolean) -> Unit,
) {
  // The EditText listeners read these holders at call time, so they always call the latest
  // callbacks without the view having to be rebuilt when the caller passes new lambdas.
  val currentOnValueChange = rememberUpdatedState(onValueChange)
  val currentOnImeAction = rememberUpdatedState(onImeAction)
  val currentOnFocusChange = rememberUpdatedState(onFocusChange)
  val editText = remember { mutableStateOf<EditText?>(null) }
  val bringIntoViewRequester = remember { BringIntoViewRequester() }
  val scope = rememberCoroutineScope()
  Box(
    modifier = Modifier.fillMaxWidth()
      .bringIntoViewRequester(bringIntoViewRequester)
      .clip(RoundedCornerShape(8.dp))
      .background(Color(0xFF222222), RectangleShape)
      .border(1.dp, Color.White.copy(alpha = 0.2f), RoundedCornerShape(8.dp))
      .clickable { onClick(editText.value) },
  ) {
    val factory = remember(
      value,
      scope,
      bringIntoViewRequester,
      currentOnValueChange,
      currentOnImeAction,
      currentOnFocusChange,
    ) {
      { context: Context ->
        EditText(context).apply {
          setText(value)
          setSingleLine(true)
          addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            // Each edit is reported as the full current text, with a null Editable reported as an
            // empty string.
            override fun afterTextChanged(s: Editable?) {
              currentOnValueChange.value(s?.toString().orEmpty())
            }
          })
          // Returning true marks the keyboard action as handled, so the platform's default
          // handling for that action does not run after the caller's callback.
          setOnEditorActionListener { _, actionId, _ ->
            currentOnImeAction.value(actionId)
            true
          }
          setOnFocusChangeListener { _, hasFocus ->
            currentOnFocusChange.value(hasFocus)
            // On gaining focus the box asks its scrollable parents to bring it into view, so it is
            // not left hidden when the form scrolls.
            if (hasFocus) {
              scope.launch { bringIntoViewRequester.bringIntoView() }
            }
          }
          // Both the local holder used by the click handler and the caller's holder receive the
          // same EditText instance.
          editText.value = this
          onEditTextCreated(this)
        }
      }
    }
    AndroidView(
      factory = factory,
      modifier = Modifier.fillMaxWidth(),
      update = {
        if (it.text.toString() != value) {
          it.setText(value)
          it.setSelection(it.text.length)
        }
      },
    )
  }
}

/**
 * Touch layout of the editor: everything stacks in one scrolling column inside TouchSheet, with
 * Cancelar and confirm fixed in the actions row and Excluir at the bottom of the content.
 */
@Composable
fun ProfileEditorSheet(
  title: String,
  name: String,
  colorIndex: Int,
  avatarId: Int,
  onAvatarSelected: (Int) -> Unit,
  isKids: Boolean,
  kidsEditable: Boolean,
  onKidsChange: (Boolean) -> Unit,
  kidsAge: Int,
  onKidsAgeChange: (Int) -> Unit,
  confirmLabel: String,
  nameFocusRequester: FocusRequester,
  onConfirm: () -> Unit,
  onDismiss: () -> Unit,
  onDelete: (() -> Unit)?,
  nameField: @Composable () -> Unit,
  lockSection: (@Composable () -> Unit)?,
) {
  TouchSheet(
    onDismiss,
    Modifier.testTag("profile-sheet"),
    false,
    false,
    title = {
      Text(title, color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold)
    },
    actions = {
      Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        PillButton("Cancelar", false, onDismiss, Modifier.weight(1f))
        PillButton(
          confirmLabel,
          true,
          {
            // Same blank-name rule as the TV dialog: focus returns to the name field and onConfirm
            // is not called. The caller's onConfirm itself closes the keyboard first.
            if (name.isBlank()) {
              runCatching { nameFocusRequester.requestFocus() }
            } else {
              onConfirm()
            }
          },
          Modifier.weight(1f),
        )
      }
    },
    content = {
      Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(14.dp),
      ) {
        ProfileAvatar(name, colorIndex, avatarId, 72.dp, 10.dp, 28.sp)
        nameField()
        AvatarPicker(avatarId, onAvatarSelected)
        // No focus requester is passed here, because moving focus to the type selector is only
        // done on TV.
        ProfileTypeSelector(isKids, onKidsChange, kidsEditable)
        if (isKids) {
          KidsAgeSelector(kidsAge, onKidsAgeChange)
        }
        // lockSection is null unless the dialog had a profile and both PIN callbacks, so nothing
        // is drawn otherwise.
        lockSection?.invoke()
        if (onDelete != null) {
          PillButton("Excluir", false, onDelete, Modifier.fillMaxWidth(), destructive = true)
        }
      }
    },
  )
}

/**
 * Shows one Definir PIN button when the profile has no PIN, and Alterar PIN plus Remover PIN when
 * it has one; changing a PIN goes through onSetPin as well.
 */
@Composable
fun ProfilePinSection(
  hasPin: Boolean,
  onSetPin: () -> Unit,
  onRemovePin: () -> Unit,
) {
  Column(
    modifier = Modifier.fillMaxWidth(),
    verticalArrangement = Arrangement.spacedBy(8.dp),
  ) {
    Text(
      "Bloqueio do perfil",
      modifier = Modifier.padding(start = 4.dp),
      color = Color(0xFFB0B0B0),
      fontSize = 12.sp,
      fontWeight = FontWeight.SemiBold,
    )
    Row(
      modifier = Modifier.fillMaxWidth(),
      horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
      if (!hasPin) {
        PillButton("Definir PIN", false, onSetPin, Modifier.weight(1f))
      } else {
        PillButton("Alterar PIN", false, onSetPin, Modifier.weight(1f))
        PillButton("Remover PIN", false, onRemovePin, Modifier.weight(1f))
      }
    }
  }
}

/**
 * Two pills for normal and kids profiles; the selected one is highlighted and prefixed with a
 * check mark, and clicks are ignored when enabled is false.
 */
@Composable
fun ProfileTypeSelector(
  isKids: Boolean,
  onKidsChange: (Boolean) -> Unit,
  enabled: Boolean,
  focusRequester: FocusRequester? = null,
) {
  Column(
    modifier = Modifier.fillMaxWidth(),
    verticalArrangement = Arrangement.spacedBy(7.dp),
  ) {
    Text(
      "Tipo do perfil",
      modifier = Modifier.padding(start = 4.dp),
      color = Color(0xFFB0B0B0),
      fontSize = 12.sp,
      fontWeight = FontWeight.SemiBold,
    )
    Row(
      modifier = Modifier.fillMaxWidth(),
      horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
      // The optional focusRequester is attached only to the currently selected pill, so a focus
      // request lands on the active profile type. Example: isKids false, so the Normal pill
      // receives it.
      PillButton(
        if (!isKids) "\u2713 Normal" else "Normal",
        !isKids,
        { if (enabled) onKidsChange(false) },
        Modifier.weight(1f).then(
          if (focusRequester != null && !isKids) Modifier.focusRequester(focusRequester) else Modifier,
        ),
      )
      PillButton(
        if (isKids) "\u2713 KIDS" else "KIDS",
        isKids,
        { if (enabled) onKidsChange(true) },
        Modifier.weight(1f).then(
          if (focusRequester != null && isKids) Modifier.focusRequester(focusRequester) else Modifier,
        ),
      )
    }
  }
}

/** The delete confirmation under the name its Java restart lambda (NamedContent) calls: DeleteProfileDialog. */
@Composable
fun showDeleteProfileSheet(profileName: String, onConfirm: () -> Unit, onDismiss: () -> Unit) {
  // Passes the arguments straight through, so this name behaves exactly like DeleteProfileDialog,
  // sheet or TV card alike.
  DeleteProfileDialog(profileName, onConfirm, onDismiss)
}

/** The avatar circle under the name its Java restart lambda (TextStyleWrapper) calls: ProfileAvatar. */
@Composable
@JvmName("showAvatarCircle")
fun showAvatarCircle(name: String, colorIndex: Int, avatarId: Int, size: Dp, glyphPadding: Dp, fontSize: TextUnit) {
  // Same argument order as ProfileAvatar, so positional Java callers map one to one.
  ProfileAvatar(name, colorIndex, avatarId, size, glyphPadding, fontSize)
}

/** The touch profile sheet under the name its Java restart lambda (EntryFormWrapper) calls: ProfileEditorSheet. */
@Composable
fun showProfileSheet(
  title: String,
  name: String,
  colorIndex: Int,
  avatarId: Int,
  onAvatarSelected: (Int) -> Unit,
  isKids: Boolean,
  kidsEditable: Boolean,
  onKidsChange: (Boolean) -> Unit,
  kidsAge: Int,
  onKidsAgeChange: (Int) -> Unit,
  confirmLabel: String,
  nameFocusRequester: FocusRequester,
  onConfirm: () -> Unit,
  onDismiss: () -> Unit,
  onDelete: (() -> Unit)?,
  nameField: @Composable () -> Unit,
  lockSection: (@Composable () -> Unit)?,
) {
  // Forwards all seventeen arguments in their declared order; any change to ProfileEditorSheet's
  // parameter list must be repeated here.
  ProfileEditorSheet(
    title, name, colorIndex, avatarId, onAvatarSelected, isKids, kidsEditable, onKidsChange, kidsAge,
    onKidsAgeChange, confirmLabel, nameFocusRequester, onConfirm, onDismiss, onDelete, nameField, lockSection,
  )
}

/** The avatar category chip under the name its item lambda (PinListItems) calls: SelectableChip; onClick is a raw Java Function0. */
@Composable
fun showProfileCard(label: String, selected: Boolean, onClick: () -> Any?) {
  // onClick may return any value; the wrapper calls it and discards the result so it fits the
  // Unit-returning click parameter of SelectableChip.
  SelectableChip(label, selected) { onClick() }
}

/** The add-profile dialog under the name its Java restart lambda (FormWrapper) calls: AddProfileDialog. */
@Composable
fun showAddProfileDialog(
  name: String,
  onNameChange: (String) -> Unit,
  colorIndex: Int,
  onColorSelected: (Int) -> Unit,
  avatarId: Int,
  onAvatarSelected: (Int) -> Unit,
  isKids: Boolean,
  kidsEditable: Boolean,
  onKidsChange: (Boolean) -> Unit,
  kidsAge: Int,
  onKidsAgeChange: (Int) -> Unit,
  onConfirm: () -> Unit,
  onDismiss: () -> Unit,
) {
  // Forwards the thirteen arguments in AddProfileDialog's declared order, so focusNameOnOpen and
  // the missing delete and PIN actions follow from that method.
  AddProfileDialog(
    name, onNameChange, colorIndex, onColorSelected, avatarId, onAvatarSelected, isKids, kidsEditable,
    onKidsChange, kidsAge, onKidsAgeChange, onConfirm, onDismiss,
  )
}

/** The edit-profile dialog under the name its Java restart lambda (MediaRowContent) calls: EditProfileDialog. */
@Composable
fun showEditProfileDialog(
  profile: Profile?,
  name: String,
  onNameChange: (String) -> Unit,
  colorIndex: Int,
  onColorSelected: (Int) -> Unit,
  avatarId: Int,
  onAvatarSelected: (Int) -> Unit,
  isKids: Boolean,
  kidsEditable: Boolean,
  onKidsChange: (Boolean) -> Unit,
  kidsAge: Int,
  onKidsAgeChange: (Int) -> Unit,
  onConfirm: () -> Unit,
  onDelete: (() -> Unit)?,
  onDismiss: () -> Unit,
  onSetPin: (() -> Unit)?,
  onRemovePin: (() -> Unit)?,
) {
  // Forwards the seventeen arguments in EditProfileDialog's declared order, with onDelete placed
  // before onDismiss as that method expects.
  EditProfileDialog(
    profile, name, onNameChange, colorIndex, onColorSelected, avatarId, onAvatarSelected, isKids, kidsEditable,
    onKidsChange, kidsAge, onKidsAgeChange, onConfirm, onDelete, onDismiss, onSetPin, onRemovePin,
  )
}
