package app.profile

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import app.playback3.ActionStatus
import com.zenvaria.tv.data.model.Profile

/**
 * The profile picker ("profile_selection"), the first screen of a signed-in account: the account's
 * profiles as cards; choosing one switches to it (ProfileSelectionViewModel) and, once the switch
 * has succeeded, hands the profile to [onProfileEntered] (the graph moves on to home).
 *
 * A tap goes through ProfileSelectHandler, the app's tap rules: nothing while a switch runs; a
 * kids profile while kids content is unavailable is refused; leaving a kids profile for a general
 * one asks for the parental PIN (ProfileSelectionViewModel.requestParentalPin, checked by
 * ProfileActionHandler with its lockout); a PIN-protected profile asks for its own PIN
 * (ProfileActionCallback's PIN entry: wrong PINs are counted per profile and lock it out for a
 * while). In manage mode a tap opens the profile's editor instead (behind its own PIN when it has
 * one).
 *
 * Below the cards: "Adicionar perfil" (ProfileSelectionViewModel.onAddProfileClick: the parental
 * PIN first from a kids profile, the account's profile limit) and "Gerenciar perfis" (from a kids
 * profile behind the parental PIN too). The dialogs are ProfileDialogs' and PinScreens': the add
 * editor creates through CreateProfileAction, the edit editor saves through ProfileSaveAction
 * (relaxing a kids profile asks for the parental PIN first), sets a PIN through
 * ProfileActionCallback or removes it, and deletes after DeleteProfileDialog confirms
 * (ProfileSelectionViewModel.requestDeleteProfile / deleteProfile).
 */
@Composable
fun ProfileSelectionScreen(
    onProfileEntered: (Profile) -> Unit,
    viewModel: ProfileSelectionViewModel = hiltViewModel(),
) {
    val state by viewModel.getUiState().collectAsStateWithLifecycle()
    // The stored active profile: the view model's state holds it only after a switch here, and the
    // parental rule must know it from the start (a kids profile stays active across restarts).
    val storedActive by viewModel.profileRepository.activeProfileFlow.collectAsStateWithLifecycle(initialValue = null)
    val enter by rememberUpdatedState(onProfileEntered)
    val firstCard = remember { FocusRequester() }
    val hasProfiles = state.profiles.isNotEmpty()

    // The remote starts on the first profile as soon as the list is there: a frame later, once the
    // row has laid out (it composes its cards then, after this effect has started).
    LaunchedEffect(hasProfiles) {
        if (hasProfiles) {
            withFrameNanos { }
            runCatching { firstCard.requestFocus() }
        }
    }

    // Each finished switch has its own generation; a successful one enters its profile once.
    LaunchedEffect(state.switchGeneration, state.switchSucceeded) {
        val entered = state.activeProfile
        if (state.switchSucceeded && entered != null) enter(entered)
    }

    // ProfileSelectHandler reads the state through a holder; its PIN gate stays open here (the
    // picker always applies the PIN rules).
    val stateHolder = remember { mutableStateOf(state) }
    stateHolder.value = state
    val pinGate = remember { mutableStateOf(true) }
    val selectHandler = remember(viewModel) { ProfileSelectHandler(false, true, viewModel, stateHolder, pinGate) }
    val onSelect: (Profile) -> Unit = { profile -> selectHandler(profile) }

    // The view model learns the stored active profile, which the tap rules ask about.
    LaunchedEffect(storedActive) {
        val active = storedActive
        if (active != null && viewModel.uiStateFlow.value.activeProfile == null) {
            viewModel.uiStateFlow.value = viewModel.uiStateFlow.value.copy(activeProfile = active)
        }
    }
    // The parental PIN opened manage mode (ProfileActionHandler's "manage_profiles").
    LaunchedEffect(state.showManage) {
        if (state.showManage) {
            viewModel.uiStateFlow.value = viewModel.uiStateFlow.value.copy(showManage = false, isManaging = true)
        }
    }
    // ProfileActionHandler asks for a profile's own PIN in its verify naming; the PIN dialog below
    // reads ProfileSelectHandler's.
    LaunchedEffect(state.isVerifyMode) {
        val target = state.verifyPinProfile
        if (state.isVerifyMode && target != null) {
            viewModel.uiStateFlow.value = viewModel.uiStateFlow.value.copy(
                isVerifyMode = false,
                verifyPinProfile = null,
                pinRequired = true,
                pinMode = "verify",
                pinProfile = target,
                pinAction = state.pinMode,
                pinInput = state.verifyError,
            )
        }
    }

    Box(
        modifier = Modifier.fillMaxSize().background(Color.Black),
        contentAlignment = Alignment.Center,
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                text = "Quem está assistindo?",
                color = Color.White,
                fontSize = 32.sp,
                fontWeight = FontWeight.Bold,
            )
            Spacer(Modifier.height(40.dp))
            LazyRow(horizontalArrangement = Arrangement.spacedBy(24.dp)) {
                itemsIndexed(state.profiles, key = { _, profile -> profile.id }) { index, profile ->
                    ProfileCard(
                        profile = profile,
                        modifier = if (index == 0) Modifier.focusRequester(firstCard) else Modifier,
                        switching = state.switchingToProfile?.id == profile.id,
                        onClick = { onSelect(profile) },
                    )
                }
            }
            Spacer(Modifier.height(24.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                PillButton("Adicionar perfil", false, { viewModel.onAddProfileClick() }, Modifier)
                PillButton(
                    if (state.isManaging) "Concluir" else "Gerenciar perfis",
                    state.isManaging,
                    {
                        val active = state.activeProfile ?: storedActive
                        when {
                            state.isManaging ->
                                viewModel.uiStateFlow.value = viewModel.uiStateFlow.value.copy(isManaging = false)
                            active != null && active.isKidsProfile -> viewModel.requestParentalPin(active, "manage_profiles")
                            else -> viewModel.uiStateFlow.value = viewModel.uiStateFlow.value.copy(isManaging = true)
                        }
                    },
                    Modifier,
                )
            }
            Spacer(Modifier.height(32.dp))
            // The banner keeps its height so the cards do not move when a message shows.
            Text(
                text = if (state.messageVisible) state.message else "",
                color = if (state.messageStatus == ActionStatus.ERROR) Color(0xFFFF6B6B) else Color.White,
                fontSize = 16.sp,
                textAlign = TextAlign.Center,
                modifier = Modifier.height(24.dp),
            )
        }
    }
    ProfileDialogsHost(viewModel, state)
}

/** One profile: its avatar (the profile color with the name's initial) and its name. */
@Composable
private fun ProfileCard(profile: Profile, modifier: Modifier, switching: Boolean, onClick: () -> Unit) {
    Column(horizontalAlignment = Alignment.CenterHorizontally, modifier = Modifier.width(140.dp)) {
        Surface(
            onClick = onClick,
            modifier = modifier.size(120.dp),
            shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(12.dp)),
            colors = ClickableSurfaceDefaults.colors(
                containerColor = Color(profile.avatarColor),
                focusedContainerColor = Color(profile.avatarColor),
            ),
            // The focused card is outlined in white.
            border = ClickableSurfaceDefaults.border(
                focusedBorder = Border(BorderStroke(3.dp, Color.White), RoundedCornerShape(12.dp)),
            ),
        ) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text(
                    text = profile.name.firstOrNull()?.uppercase() ?: "?",
                    color = Color.White,
                    fontSize = 48.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
        }
        Spacer(Modifier.height(12.dp))
        Text(
            text = if (switching) "Abrindo…" else profile.name,
            color = Color.White,
            fontSize = 18.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.padding(horizontal = 4.dp),
        )
        if (profile.isKidsProfile) {
            Text(text = "KIDS", color = Color(0xFFFDD835), fontSize = 12.sp, fontWeight = FontWeight.Bold)
        }
    }
}
