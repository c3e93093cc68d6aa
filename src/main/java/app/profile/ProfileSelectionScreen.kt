package app.profile

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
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
 * profiles as cards; choosing one switches to it (ProfileSelectionViewModel.selectProfile) and,
 * once the switch has succeeded, hands the profile to [onProfileEntered] (the graph moves on to
 * home).
 *
 * The tap rules are ProfileSelectHandler's: nothing while a switch runs; a kids profile while kids
 * content is unavailable is refused by the view model's switch. Two of its rules ask for a PIN
 * (leaving a kids profile for a general one needs the parental PIN; a PIN-protected profile needs
 * its own PIN). Their entry and lockout are not in the build (the PIN handlers read a PIN state and
 * lockout stores not in the tree), so here both refuse: the profile is not opened and the
 * message banner says why. The add/edit/manage entries (ProfileDialogs' editors) are not in the
 * build either.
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

    // The remote starts on the first profile as soon as the list is there.
    LaunchedEffect(hasProfiles) {
        if (hasProfiles) runCatching { firstCard.requestFocus() }
    }

    // Each finished switch has its own generation; a successful one enters its profile once.
    LaunchedEffect(state.switchGeneration, state.switchSucceeded) {
        val entered = state.activeProfile
        if (state.switchSucceeded && entered != null) enter(entered)
    }

    val onSelect: (Profile) -> Unit = select@{ profile ->
        if (state.isBusy) return@select
        val active = state.activeProfile ?: storedActive
        when {
            active != null && active.isKidsProfile && !profile.isKidsProfile && active.id != profile.id ->
                viewModel.showError("É preciso o PIN parental para sair do perfil KIDS.", ActionStatus.ERROR)
            isPinProtected(profile) ->
                viewModel.showError("Este perfil é protegido por PIN.", ActionStatus.ERROR)
            else -> viewModel.selectProfile(profile)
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
}

/** A profile that is opened only with its own PIN: locked, or with a PIN set. */
private fun isPinProtected(profile: Profile): Boolean = profile.isLocked || !profile.pin.isNullOrEmpty()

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
