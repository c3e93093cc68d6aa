package app.settings

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import app.theme.AppColors
import app.core.DeviceType
import app.core.InterfaceMode
import app.core.InterfaceModeOption
import app.core.LocalDeviceType
import app.tv.lists.UiModePickerDialog
import app.tv.lists.interfaceModePickerTexts
import app.tv.lists.modeValueLabel
import app.tv.lists.rememberDeviceEnvironment
import com.primehub.tv.R
import com.zenvaria.tv.data.model.Profile
import com.zenvaria.tv.data.repository.addonsFlow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/*
 * The small members of the settings screens' file class SettingsScreensKt that its callers show.
 * The file itself is missing from the tree (app/settings/SettingsScreen.kt is another class: the
 * settings screen's restart lambda). Only these members are written here; the screen composables
 * the callers also name on SettingsScreensKt (SettingsRow, SectionLayout, SettingsPage, SourceList,
 * PlaylistCard, ListsScreen ...) and the coroutine runRetryLoop have no body anywhere in the
 * tree and are left out. ProfileSettingsContent, the settings route's screen, is written from its
 * callers and the settings rules; the keyboard helpers hideKeyboard(Context, List, View) and
 * dismissKeyboard(FocusManager, View, Function0) are written at the end from their neighbours'
 * inline copies.
 */

/**
 * The settings screens' scroll-container composition local. Its 38 readers (app/settings,
 * app/profile, app/playback2 ResetStateAction, app/envelope MapperFunction) only touch it, as R8
 * left a read of the file class's first static to keep its initialisation order; none of them
 * provides it or reads its current value. Element type and default are not shown in the tree:
 * Any? and null are a guess.
 */
@JvmField
val LocalScrollContainer: ProvidableCompositionLocal<Any?> = compositionLocalOf { null }

/**
 * Setter of a `var x by remember { mutableStateOf(false) }` flag: writes [value] into [state].
 * StateActions calls it (cases 1/4) beside cases that do the same write inline (`state.setValue(TRUE)`);
 * ResetStateAction likewise.
 */
fun writeBooleanState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/** Setter of another delegated Boolean state (StateActions cases 2/5): writes [value] into [state]. */
fun setToggleState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/** Setter of a third delegated Boolean state (StateActions cases 3/6): writes [value] into [state]. */
fun setToggleValue(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Setter of a `var index by remember { mutableIntStateOf(..) }` state: writes [value] into [state].
 * FocusChangeListener calls it when the focused row differs from the selected one; DpadKeyListener
 * with the row above or below.
 */
fun updateIntState(state: MutableIntState, value: Int) {
    state.intValue = value
}

/**
 * Setter of another delegated Int state (the name is not the body's): writes [value] into [state].
 * InitialSelectionJob and ProfileSelectionFixer call it with 0 to reset a page/index state right
 * after setting the selection ("the index state and the section are reset").
 */
fun invalidateScope(state: MutableIntState, value: Int) {
    state.intValue = value
}

/**
 * The settings route's screen ("settings?autoCloudAuth=..&initialSection=..", KidsNavGraphBuilder
 * variant 0; ScreenLaunchAction re-invokes it with the same arguments): the settings of
 * [viewModel] (the route's Hilt view model when null) for the active profile.
 *
 * The tab sections (SettingsCategories.allCategories in order, those of tabCategories that
 * isSectionVisible keeps: a section shows while one of its settings is visible) are listed at the
 * left under the "Configurações" title, [initialSection] selected when it is one of them, else the
 * first; the right side lists the selected section's visible settings (visibleSettingIds) that are
 * on/off settings ([settingToggles]), each with its title and "Ativo"/"Inativo" as
 * SettingsCategoryContent's toggle rows show it; a click flips it through the view model's setter,
 * which stores it under its DataStore key. The interface mode (setting 18) has its picker
 * ([InterfaceModeRow]). Value settings with a row here ([settingChoices]: card
 * layout, clock format, subtitle size, colour, position and style, auto-play minimum quality) show their value's
 * label, a click moving to the next value. A change the
 * account's policy refuses (the view model's updateSetting) shows its toast
 * ("Esta opção é definida pelo servidor") under the rows. Which settings show follows the account's settings
 * policy ([SettingsViewModel.visibilityContext]): while the panel's policy is active only the
 * paths it lists as editable are shown, the rest stay locked away; otherwise its per-field
 * visibility map hides what it sets to false. Back leaves the screen ([onBack]).
 * The accounts section ("Contas") shows the account's rows ([AccountSettingsSection]: its facts,
 * sync and sign-out; signed out, "Entrar" runs [onAuthenticateCloud]).
 *
 * The sources section ("Fontes de conteúdo") shows the profile's installed addons and adds one by
 * url ([AddonsSection]).
 * The catalogs section ("Catálogos", after the others) lists the profile's catalog rows and removes
 * one ([CatalogsSection]).
 * Not drawn here, their screens not being in the build: the profiles section and the sources' playlists
 * (so [onRefreshProfiles], [onOpenProfile], [onActivateProfile],
 * [onDeleteProfile] and [onUpdateProfile], and the cloud sign-in that
 * [autoCloudAuth] opens, have no control yet), and the tab sections' other value pickers.
 */
@Composable
fun ProfileSettingsContent(
    viewModel: SettingsViewModel?,
    profile: Profile?,
    autoCloudAuth: Boolean,
    initialSection: String?,
    onBack: () -> Unit,
    onRefreshProfiles: () -> Unit,
    onOpenProfile: () -> Unit,
    onActivateProfile: () -> Unit,
    onDeleteProfile: () -> Unit,
    onUpdateProfile: () -> Unit,
    onAuthenticateCloud: () -> Unit,
) {
    val model = viewModel ?: hiltViewModel<SettingsViewModel>()
    val uiState by model.uiState.collectAsState()
    val visibility by model.visibilityContext.collectAsState(initial = null)
    BackHandler(onBack = onBack)
    val context = visibility
    val sections = if (context == null) emptyList() else SettingsCategories.allCategories.filter {
        (it in SettingsCategories.tabCategories || it == "accounts" || it == "sources") && isSectionVisible(it, context)
    } + "catalogs"
    var chosen by remember { mutableStateOf(initialSection) }
    var userAgentOpen by remember { mutableStateOf(false) }
    val selected = chosen?.takeIf { it in sections } ?: sections.firstOrNull()
    Row(
        Modifier.fillMaxSize().background(Color(0xFF0B0B0F)).padding(start = 34.dp, top = 28.dp, end = 42.dp, bottom = 28.dp)
    ) {
        Column(
            Modifier.width(204.dp).background(Color(0xFF141418), RoundedCornerShape(16.dp)).padding(10.dp, 18.dp)
        ) {
            Text(stringResource(R.string.settings), color = Color.White, fontSize = 19.sp,
                modifier = Modifier.padding(start = 8.dp, bottom = 14.dp))
            if (profile != null) {
                Text(profile.name, color = Color.White.copy(alpha = 0.6f), fontSize = 13.sp,
                    modifier = Modifier.padding(start = 8.dp, bottom = 10.dp))
            }
            sections.forEach { section ->
                val isSelected = section == selected
                Text(
                    sectionTitleRes(section)?.let { stringResource(it) } ?: sectionTitleLiteral(section),
                    color = if (isSelected) Color.Black else Color.White,
                    fontSize = 15.sp,
                    modifier = Modifier.fillMaxWidth()
                        .background(if (isSelected) Color.White else Color.Transparent, RoundedCornerShape(10.dp))
                        .clickable { chosen = section }
                        .padding(horizontal = 12.dp, vertical = 9.dp),
                )
                Spacer(Modifier.padding(top = 6.dp))
            }
        }
        Column(
            Modifier.weight(1f).fillMaxSize().verticalScroll(rememberScrollState()).padding(start = 28.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            if (selected != null && context != null) {
                visibleSettingIds(selected, context).forEach { id ->
                    if (id == 35) {
                        Row(
                            Modifier.fillMaxWidth().background(Color(0xFF1A1A20), RoundedCornerShape(12.dp))
                                .clickable { userAgentOpen = true }
                                .padding(horizontal = 18.dp, vertical = 14.dp),
                            horizontalArrangement = Arrangement.SpaceBetween,
                        ) {
                            Text(stringResource(R.string.custom_user_agent), color = Color.White, fontSize = 16.sp, modifier = Modifier.weight(1f))
                            Text(uiState.customUserAgent.ifBlank { "Padrão" }, color = Color.White.copy(alpha = 0.7f), fontSize = 14.sp, maxLines = 1)
                        }
                        return@forEach
                    }
                    if (id == 18) {
                        InterfaceModeRow(model, uiState)
                        return@forEach
                    }
                    settingChoices[id]?.let { choice ->
                        Row(
                            Modifier.fillMaxWidth().background(Color(0xFF1A1A20), RoundedCornerShape(12.dp))
                                .clickable { choice.next(model) }
                                .padding(horizontal = 18.dp, vertical = 14.dp),
                            horizontalArrangement = Arrangement.SpaceBetween,
                        ) {
                            Text(choice.titleRes?.let { stringResource(it) } ?: choice.title, color = Color.White, fontSize = 16.sp, modifier = Modifier.weight(1f))
                            Text(choice.label(uiState), color = Color.White.copy(alpha = 0.7f), fontSize = 14.sp)
                        }
                        return@forEach
                    }
                    val toggle = settingToggles[id] ?: return@forEach
                    val enabled = toggle.read(uiState)
                    Row(
                        Modifier.fillMaxWidth().background(Color(0xFF1A1A20), RoundedCornerShape(12.dp))
                            .clickable { toggle.write(model, !enabled) }
                            .padding(horizontal = 18.dp, vertical = 14.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                    ) {
                        Text(toggle.titleRes?.let { stringResource(it) } ?: toggle.title, color = Color.White, fontSize = 16.sp,
                            modifier = Modifier.weight(1f))
                        Text(if (enabled) "Ativo" else "Inativo",
                            color = if (enabled) Color(0xFF4ADE80) else Color.White.copy(alpha = 0.5f), fontSize = 14.sp)
                    }
                }
                if (selected == "ai_subtitles") AiKeyByPhoneEntry(model, uiState.aiKeyServerState)
                if (selected == "accounts") AccountSettingsSection(model, uiState, onAuthenticateCloud)
                if (selected == "sources") {
                    LaunchedEffect(model) { model.loadPlaylistSources() }
                    MobileSyncSettingsSection(uiState.sources, context.liveTvEnabled, uiState.loadingSources,
                        uiState.loadingSourcesKey.orEmpty(), uiState.sourceProgress, { model.syncAllSources() }, uiState.sourceProgressType)
                    AddonsSection(model)
                }
                if (selected == "catalogs") CatalogsSection(model)
            }
            uiState.toastMessage?.let { SettingsToast(it, uiState.toastType, model) }
        }
    }
    if (userAgentOpen) UserAgentDialog(model, uiState.customUserAgent) { userAgentOpen = false }
}

/**
 * The user agent setting's dialog (setting 35, "rede.user_agent_customizado"; SettingChangeHandler
 * kinds 10 and 7 hide it after a save): [CustomUserAgentContent] on the stored value; Save stores the
 * typed value, Reset the empty one (the default user agent), each through the view model's
 * [SettingsViewModel.setCustomUserAgent]. Guess: the compact panel below 600dp of screen width.
 */
@Composable
private fun UserAgentDialog(model: SettingsViewModel, stored: String, onClose: () -> Unit) {
    val draft = remember { mutableStateOf(stored) }
    val focusRequester = remember { FocusRequester() }
    Dialog(onDismissRequest = onClose) {
        CustomUserAgentContent(
            compact = LocalConfiguration.current.screenWidthDp < 600,
            focusRequester = focusRequester,
            accentColor = AppColors.accent,
            userAgentState = draft,
            onSave = { model.setCustomUserAgent(draft.value); onClose() },
            onUserAgentChange = { model.setCustomUserAgent(it); onClose() },
        )
    }
}

/**
 * The appearance section's interface mode (SettingsCategoryContent's row 18, whose caller hands it
 * the picker as onUiModeClick, in plain form): the stored mode's label (modeValueLabel); a click
 * opens the mode picker (UiModePickerDialog) over TV, Tablet and Celular, the current one selected,
 * the touch ones disabled without a real touch screen. A pick is saved by [saveDeviceModeTrial],
 * as a trial when it takes the remote-driven interface (TV) to a touch one (the picker's note:
 * "Celular e tablet precisam de toque."): the app's dialog host then counts down to the previous
 * mode unless "Manter" is touched.
 */
@Composable
private fun InterfaceModeRow(model: SettingsViewModel, uiState: SettingsUiState) {
    val environment = rememberDeviceEnvironment()
    val deviceType = LocalDeviceType.current
    var picking by remember { mutableStateOf(false) }
    Row(
        Modifier.fillMaxWidth().background(Color(0xFF1A1A20), RoundedCornerShape(12.dp))
            .clickable { picking = true }
            .padding(horizontal = 18.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Text(stringResource(R.string.ui_mode), color = Color.White, fontSize = 16.sp, modifier = Modifier.weight(1f))
        Text(modeValueLabel(uiState.settingsAccessMode, environment), color = Color.White.copy(alpha = 0.7f), fontSize = 14.sp)
    }
    if (picking) {
        val current = InterfaceMode.fromWireValue(uiState.settingsAccessMode).deviceType(environment)
        val options = DeviceType.entries.mapTo(ArrayList()) {
            InterfaceModeOption(it, it == current, it == DeviceType.TV || environment.hasRealTouch)
        }
        UiModePickerDialog(options, interfaceModePickerTexts(environment, deviceType), { mode ->
            picking = false
            val trial = deviceType == DeviceType.TV && mode.deviceType(environment) != DeviceType.TV
            model.viewModelScope.launch { saveDeviceModeTrial(model, mode.wireValue, trial) }
        }, { picking = false })
    }
}

/**
 * A panel's width in the compact (phone) layout: the whole width, up to [maxWidth]
 * (CustomUserAgentContent's 520dp, the width of its wide layout).
 */
fun compactPanelModifier(maxWidth: Dp): Modifier = Modifier.widthIn(max = maxWidth).fillMaxWidth()

/**
 * The screen's toast (SettingsScreen.kt draws Toasts.Toast while uiState.toastMessage is set, its
 * dismiss action clearing it): the message in the colour of its kind (INFO grey, ERROR red, SUCCESS
 * green, as MobileSyncSettingsSection colours them); it goes after 4 s, as the player's info toasts.
 */
@Composable
private fun SettingsToast(message: String, type: MessageType, model: SettingsViewModel) {
    LaunchedEffect(message) {
        delay(4000L)
        model.dismissToast()
    }
    val colour = when (type) {
        MessageType.SUCCESS -> Color(0xFF4ADE80)
        MessageType.ERROR -> Color(0xFFF87171)
        MessageType.INFO -> Color.White.copy(alpha = 0.85f)
    }
    Text(message, color = colour, fontSize = 15.sp,
        modifier = Modifier.fillMaxWidth().background(Color(0xFF26262E), RoundedCornerShape(12.dp))
            .padding(horizontal = 18.dp, vertical = 12.dp))
}

/**
 * The AI subtitles section's QR entry: a click starts the phone key server
 * ([SettingsViewModel.startKeyServer], ServerQrCodeAction); while it runs, the QR code of its
 * address and the address itself are shown, and "Chave recebida" once a phone sent the key.
 */
@Composable
private fun AiKeyByPhoneEntry(model: SettingsViewModel, server: AiKeyServerState) {
    Column(
        Modifier.fillMaxWidth().background(Color(0xFF1A1A20), RoundedCornerShape(12.dp))
            .clickable { model.startKeyServer() }
            .padding(horizontal = 18.dp, vertical = 14.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text("${stringResource(R.string.ai_api_key_title)} pelo celular", color = Color.White, fontSize = 16.sp)
        val bitmap = server.qrBitmap
        if (server.isActive && bitmap != null) {
            Image(bitmap.asImageBitmap(), contentDescription = server.serverUrl, modifier = Modifier.size(180.dp))
        }
        server.serverUrl?.let { Text(it, color = Color.White.copy(alpha = 0.7f), fontSize = 13.sp) }
        if (server.keyReceived) Text("Chave recebida", color = Color(0xFF4ADE80), fontSize = 14.sp)
    }
}

/**
 * The sources section's addons (SettingsScreen's "Addons" rows and its add-addon dialog, in plain
 * form): the active profile's installed addons (name and url, as stored: addonsFlow), then the
 * dialog's "URL" field and "Adicionar addon", which installs the addon at that url
 * ([addCustomAddon]) and empties the field.
 * Each addon's row moves it one place up ("Subir") or down ("Descer") in the profile's list
 * ([sourceRefreshCoroutine]) and updates it from its manifest ("Atualizar", [UpdateSourceCoroutine]),
 * each then pushing the settings to the account's cloud record; the list follows the store. An
 * update that fails (its manifest refused) shows its message as the toast, nothing pushed.
 * Guess: the labels and that toast (no drawing of these entries stands in the tree).
 */
@Composable
private fun AddonsSection(model: SettingsViewModel) {
    val addons by remember(model) { model.streamRepository.addonsFlow() }.collectAsState(initial = emptyList())
    var url by remember { mutableStateOf("") }
    Text(stringResource(R.string.addons), color = Color.White, fontSize = 17.sp)
    addons.forEach { addon ->
        Column(
            Modifier.fillMaxWidth().background(Color(0xFF1A1A20), RoundedCornerShape(12.dp))
                .padding(horizontal = 18.dp, vertical = 12.dp),
        ) {
            Text(addon.name, color = Color.White, fontSize = 16.sp)
            Text(addon.baseUrl.orEmpty(), color = Color.White.copy(alpha = 0.6f), fontSize = 13.sp)
            Row(Modifier.padding(top = 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                SourceAction("Subir") { model.viewModelScope.launch { sourceRefreshCoroutine(model, true, addon.id) } }
                SourceAction("Descer") { model.viewModelScope.launch { sourceRefreshCoroutine(model, false, addon.id) } }
                SourceAction("Atualizar") {
                    model.viewModelScope.launch {
                        runCatching { UpdateSourceCoroutine(addon.id, model)(this) }.onFailure { error ->
                            model.uiState.update { it.copy(toastMessage = error.message ?: "Falha ao atualizar fonte", toastType = MessageType.ERROR) }
                        }
                    }
                }
            }
        }
    }
    OutlinedTextField(
        value = url,
        onValueChange = { url = it },
        label = { Text("URL") },
        singleLine = true,
        modifier = Modifier.fillMaxWidth().testTag("addon_url"),
    )
    Text(
        stringResource(R.string.add_addon),
        color = Color.Black,
        fontSize = 15.sp,
        modifier = Modifier.background(Color.White, RoundedCornerShape(10.dp))
            .clickable { model.addCustomAddon(url); url = "" }
            .padding(horizontal = 16.dp, vertical = 10.dp),
    )
}

/** One of an addon row's entries: [label] in a small white button running [onClick]. */
@Composable
private fun SourceAction(label: String, onClick: () -> Unit) {
    Text(
        label,
        color = Color.Black,
        fontSize = 14.sp,
        modifier = Modifier.background(Color.White, RoundedCornerShape(10.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 6.dp),
    )
}

/**
 * The catalogs section (SectionScreen's "catalogs" branch, whose list panel is not in the tree, in
 * plain form): the active profile's catalog rows as stored ([com.zenvaria.tv.data.repository.CatalogRepository.observe]),
 * each with "Remover", which runs what SettingsUpdateHandler's catalog removal launches
 * ([removeSource]: the catalog taken out of the stored list, then the settings pushed to the
 * account's cloud record); the list follows the store. Not here: the admin-managed guard
 * (rejectIfAdminManaged stands nowhere in the tree) and the section's other catalog actions.
 */
@Composable
private fun CatalogsSection(model: SettingsViewModel) {
    val catalogs by remember(model) { model.catalogRepository.observe() }.collectAsState(initial = emptyList())
    Text(stringResource(R.string.catalogs), color = Color.White, fontSize = 17.sp)
    catalogs.forEach { catalog ->
        Row(
            Modifier.fillMaxWidth().background(Color(0xFF1A1A20), RoundedCornerShape(12.dp))
                .padding(horizontal = 18.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Text(catalog.title.ifBlank { catalog.id }, color = Color.White, fontSize = 16.sp, modifier = Modifier.weight(1f))
            Text(
                "Remover",
                color = Color.Black,
                fontSize = 14.sp,
                modifier = Modifier.background(Color.White, RoundedCornerShape(10.dp))
                    .clickable { model.viewModelScope.launch { removeSource(model, catalog.id) } }
                    .padding(horizontal = 14.dp, vertical = 6.dp),
            )
        }
    }
}

/**
 * Hides the soft keyboard over the settings form's text fields and takes focus off them
 * (ShowActionRunner before its next action; KeyEventHandler2 on Back, on leaving a field and before
 * exit or settings). Each field is handled as DpadKeyListener and EditorActionKeyboardHider do for
 * one: the keyboard is hidden through the field's window token, then the field's focus is cleared.
 * With no field created yet, the host [view]'s token is used (as ProfileDialogs' hideKeyboard does).
 */
fun hideKeyboard(context: android.content.Context, fields: List<android.widget.EditText?>, view: android.view.View) {
    val manager = context.getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as? android.view.inputmethod.InputMethodManager
    val created = fields.filterNotNull()
    if (created.isEmpty()) {
        manager?.hideSoftInputFromWindow(view.windowToken, 0)
        return
    }
    for (field in created) {
        manager?.hideSoftInputFromWindow(field.windowToken ?: view.windowToken, 0)
        field.clearFocus()
    }
}

/**
 * Clears Compose focus, hides the soft keyboard through [view]'s window token, then runs [onDone]
 * (ViewActionRunnable). SearchBoxContent's search button does the same three steps inline.
 */
fun dismissKeyboard(focusManager: androidx.compose.ui.focus.FocusManager, view: android.view.View, onDone: () -> Unit) {
    focusManager.clearFocus()
    (view.context.getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as? android.view.inputmethod.InputMethodManager)
        ?.hideSoftInputFromWindow(view.windowToken, 0)
    onDone()
}
