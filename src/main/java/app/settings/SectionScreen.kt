/*
 * Draws the settings content pane for whichever section string it was built with. The constructor
 * captures that section, the screen's callbacks and the MutableState holders it shares with the
 * surrounding screen. invoke either skips the group or calls renderSettingsContent, which picks
 * one of six branches: profiles, the shared tab-category body, sources, catalogs, stremio and
 * accounts. Each branch reads current values from settingsState.value and wraps viewModel or a
 * dialog flag in remembered handler objects. It then passes the values and handlers to that
 * branch's drawing function; the tab-category branch also draws its pickers, dialogs and QR login
 * panel after the body.
 */
package app.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.common.ListUtils
import app.playback2.CallbackLambda
import com.zenvaria.tv.data.repository.DispatchLambda2

// Draws the settings pane for the selected section.
internal class SectionScreen(
    private val section: String,
    private val compact: Boolean,
    private val viewModel: SettingsViewModel,
    private val onFocusTab: () -> Unit,
    private val sectionEntries: (String) -> List<*>,
    private val onOpen: () -> Unit,
    private val onOpenVersionInfo: () -> Unit,
    private val onRefresh: () -> Unit,
    private val onLogin: () -> Unit,
    private val onSelect: () -> Unit,
    private val onSignInGoogle: () -> Unit,
    private val onConfirmSignOut: () -> Unit,
    private val onCancelSignOut: () -> Unit,
    private val sourcesCompact: Boolean,
    private val stremioItems: List<*>,
    private val settingsState: MutableState<SettingsItems>,
    private val currentFocusArea: MutableState<FocusArea>,
    private val focusedIndex: MutableIntState,
    private val contentTypeState: MutableState<Boolean>,
    private val showModelPicker: MutableState<Boolean>,
    private val showApiKeyDialog: MutableState<Boolean>,
    private val showFeedbackDialog: MutableState<Boolean>,
    private val listIndex: MutableIntState,
    private val showRestoreDialog: MutableState<Boolean>,
    private val showTrailerLimitDialog: MutableState<Boolean>,
    private val showTrailerBlacklistDialog: MutableState<Boolean>,
    private val catalogFolderActions: MutableState<Boolean>,
    private val selectedIndex: MutableIntState,
    private val streamState: MutableState<Boolean>,
    private val trailerState: MutableState<Boolean>,
    private val accountState: MutableState<Boolean>
) : Function2<Composer, Int, Unit> {

    // Lets an instance be called as a (Composer, Int) -> Unit body. When the low two bits of
    // changed equal 2 and the composer reports it is skipping, the whole group is skipped and
    // nothing is read or redrawn. For example, changed = 6 gives 6 and 3 = 2, so the group skips
    // if composer.skipping is true. changed = 1 gives 1, so it always renders.
    @Composable
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Every call that is not skipped reaches this point, so all state reads happen inside
        // renderSettingsContent.
        renderSettingsContent(composer)
    }

    // Exactly one branch runs for a given section. A section that matches none of the tests draws
    // nothing at all, with no fallback content. Because remember calls are tied to their position
    // in composition, switching section drops the handlers remembered in the old branch and builds
    // fresh ones in the new branch.
    @Composable
    private fun renderSettingsContent(composer: Composer) {
        // Local copies of the two constructor values that every branch uses, both for comparisons
        // and as remember keys.
        val section = this.section
        val viewModel = this.viewModel

        // The order of tests matters. "profiles" is checked before the tabCategories lookup, so it
        // takes the profiles branch even if tabCategories also lists it. Any of "sources",
        // "catalogs", "stremio" or "accounts" that tabCategories contains would be caught by the
        // tab-category branch first and never reach its own branch.
        if (section == "profiles") {
            // Each read of settingsState.value happens during composition, so a new SettingsItems
            // value assigned to the state recomposes this pane.
            val profiles = settingsState.value.profiles
            val activeProfileId = settingsState.value.activeProfileId
            val profilePinEnabled = settingsState.value.profilePinEnabled
            val profilesLoading = settingsState.value.profilesLoading()
            // -1 when focus is not in the content area.
            val contentFocusIndex = if (currentFocusArea.value == FocusArea.CONTENT) focusedIndex.intValue else -1
            // remember keyed on viewModel keeps the same handler object across recompositions and
            // builds a new one only when a different viewModel is passed.
            val settingsUpdate1 = remember(viewModel) { SettingsUpdateHandler(viewModel, 1) }
            // Keyed on both onFocusTab and viewModel, so a new onFocusTab lambda rebuilds this
            // callback. onFocusTab is also passed on its own right after it in the call below.
            val profileCallback = remember(onFocusTab, viewModel) { CallbackLambda(onFocusTab, 8, viewModel) }
            // compact comes straight from the constructor. The focus index is either the focused
            // row or -1, so the list receives no highlighted row while focus is elsewhere.
            drawSourceList(profiles, activeProfileId, profilePinEnabled, profilesLoading, compact, contentFocusIndex, settingsUpdate1, onFocusTab, profileCallback, composer)
        } else if (SettingsCategories.tabCategories.contains(section)) {
            // Some fields are read as properties and others through accessor calls such as theme()
            // or uiScale(). Each value is taken fresh from settingsState.value on this pass.
            val profileName = settingsState.value.profileName
            val deviceName = settingsState.value.deviceName
            val preferredQuality = settingsState.value.preferredQuality
            val audioLanguage = settingsState.value.audioLanguage
            val theme = settingsState.value.theme()
            val accentColor = settingsState.value.accentColor()
            val autoPlayNext = settingsState.value.autoPlayNext
            val skipIntro = settingsState.value.skipIntro
            val uiScale = settingsState.value.uiScale()
            val frameRateMatching = settingsState.value.frameRateMatching
            val bufferSize = settingsState.value.bufferSize()
            val subtitleLanguage = settingsState.value.subtitleLanguage
            val subtitleSize = settingsState.value.subtitleSize()
            val subtitleColor = settingsState.value.subtitleColor()
            val subtitleFont = settingsState.value.subtitleFont()
            val subtitleBackground = settingsState.value.subtitleBackground()
            val subtitleBold = settingsState.value.subtitleBold()
            val secondarySubtitleLanguage = settingsState.value.secondarySubtitleLanguage
            val profilePinEnabled = settingsState.value.profilePinEnabled
            val autoSelectSubtitles = settingsState.value.autoSelectSubtitles
            val playerEngine = settingsState.value.playerEngine()
            val trailersEnabled = settingsState.value.trailersEnabled
            val trailerAudio = settingsState.value.trailerAudio
            val showRatings = settingsState.value.showRatings
            val showBackdrops = settingsState.value.showBackdrops
            val showLogos = settingsState.value.showLogos
            val blurSpoilers = settingsState.value.blurSpoilers
            val showClock = settingsState.value.showClock
            val showWatchedBadges = settingsState.value.showWatchedBadges
            val compactCards = settingsState.value.compactCards
            val cardAnimations = settingsState.value.cardAnimations
            val showContinueWatching = settingsState.value.showContinueWatching
            val showGenres = settingsState.value.showGenres
            val dnsServer = settingsState.value.dnsServer()
            val dnsProvider = settingsState.value.dnsProvider
            val customDnsEnabled = settingsState.value.customDnsEnabled()
            val proxyHost = settingsState.value.proxyHost()
            val proxyPort = settingsState.value.proxyPort()
            val proxyEnabled = settingsState.value.proxyEnabled
            val ipv6Enabled = settingsState.value.ipv6Enabled
            val debridService = settingsState.value.debridService()
            val debridToken = settingsState.value.debridToken()
            val cachedOnly = settingsState.value.cachedOnly
            val downloadPath = settingsState.value.downloadPath()
            val downloadQuality = settingsState.value.downloadQuality()
            val startupTab = settingsState.value.startupTab()
            // Same rule as the other branches: focusedIndex is used only when currentFocusArea is
            // CONTENT. For example, CONTENT with focusedIndex 3 passes 3, while any other area
            // passes -1 whatever focusedIndex holds.
            val contentFocusIndex = if (currentFocusArea.value == FocusArea.CONTENT) focusedIndex.intValue else -1
            val parentalControls = settingsState.value.parentalControls
            val contentRating = settingsState.value.contentRating()
            val hideAdultContent = settingsState.value.hideAdultContent
            val resultsLimit = settingsState.value.resultsLimit()
            val tunnelingEnabled = settingsState.value.tunnelingEnabled
            val passthroughEnabled = settingsState.value.passthroughEnabled
            val decoderFallback = settingsState.value.decoderFallback
            val hdrEnabled = settingsState.value.hdrEnabled
            val dolbyVisionEnabled = settingsState.value.dolbyVisionEnabled
            val softwareDecoding = settingsState.value.softwareDecoding
            val region = settingsState.value.region()
            val cloudConnected = settingsState.value.cloudConnected()
            val cloudAccount = settingsState.value.cloudAccount()
            val crashReports = settingsState.value.crashReports
            val crashReportId = settingsState.value.crashReportId()
            val syncEnabled = settingsState.value.syncEnabled
            val historySync = settingsState.value.historySync
            val autoUpdate = settingsState.value.autoUpdate
            val updateChannel = settingsState.value.updateChannel()
            val backupEnabled = settingsState.value.backupEnabled
            val autoBackup = settingsState.value.autoBackup
            val apiKey = settingsState.value.apiKey
            val aiModel = settingsState.value.aiModel
            val aiEnabled = settingsState.value.aiEnabled
            val hiddenCategories = settingsState.value.hiddenCategories
            // sectionEntries is called with the current section on every composition of this
            // branch, and its result is not remembered.
            val entries = sectionEntries(section)

            // Every handler in this block is keyed on viewModel alone and is built from that
            // viewModel plus an integer. Within this method no class is built twice with the same
            // integer, across all branches and dialogs. A new handler added anywhere here should
            // keep its class and integer pair unique in the same way.
            val cacheAction21 = remember(viewModel) { CacheRepository(viewModel, 21) }
            val cacheAction24 = remember(viewModel) { CacheRepository(viewModel, 24) }
            val settingsUpdate16 = remember(viewModel) { SettingsUpdateHandler(viewModel, 16) }
            val settingsUpdate22 = remember(viewModel) { SettingsUpdateHandler(viewModel, 22) }
            val viewModelAction8 = remember(viewModel) { ViewModelActions(viewModel, 8) }
            val viewModelAction12 = remember(viewModel) { ViewModelActions(viewModel, 12) }
            val viewModelCallback4 = remember(viewModel) { ViewModelCallback(viewModel, 4) }
            val viewModelAction17 = remember(viewModel) { ViewModelActions(viewModel, 17) }
            val settingsUpdate7 = remember(viewModel) { SettingsUpdateHandler(viewModel, 7) }
            val settingsUpdate14 = remember(viewModel) { SettingsUpdateHandler(viewModel, 14) }
            val viewModelAction4 = remember(viewModel) { ViewModelActions(viewModel, 4) }
            val settingsUpdate25 = remember(viewModel) { SettingsUpdateHandler(viewModel, 25) }
            val settingsUpdate26 = remember(viewModel) { SettingsUpdateHandler(viewModel, 26) }
            val viewModelCallback1 = remember(viewModel) { ViewModelCallback(viewModel, 1) }
            val viewModelCallback5 = remember(viewModel) { ViewModelCallback(viewModel, 5) }
            val viewModelCallback6 = remember(viewModel) { ViewModelCallback(viewModel, 6) }
            val settingToggle24 = remember(viewModel) { SettingToggleCallback(viewModel, 24) }
            val settingToggle25 = remember(viewModel) { SettingToggleCallback(viewModel, 25) }
            val settingToggle26 = remember(viewModel) { SettingToggleCallback(viewModel, 26) }
            val settingToggle27 = remember(viewModel) { SettingToggleCallback(viewModel, 27) }
            val settingToggle28 = remember(viewModel) { SettingToggleCallback(viewModel, 28) }
            val settingToggle29 = remember(viewModel) { SettingToggleCallback(viewModel, 29) }
            val cacheAction17 = remember(viewModel) { CacheRepository(viewModel, 17) }
            val cacheAction18 = remember(viewModel) { CacheRepository(viewModel, 18) }
            val settingsUpdate0 = remember(viewModel) { SettingsUpdateHandler(viewModel, 0) }
            val cacheAction19 = remember(viewModel) { CacheRepository(viewModel, 19) }
            val cacheAction20 = remember(viewModel) { CacheRepository(viewModel, 20) }
            val settingsUpdate2 = remember(viewModel) { SettingsUpdateHandler(viewModel, 2) }
            val settingsUpdate3 = remember(viewModel) { SettingsUpdateHandler(viewModel, 3) }
            val cacheAction22 = remember(viewModel) { CacheRepository(viewModel, 22) }
            val cacheAction23 = remember(viewModel) { CacheRepository(viewModel, 23) }
            val settingsUpdate4 = remember(viewModel) { SettingsUpdateHandler(viewModel, 4) }
            val settingsUpdate5 = remember(viewModel) { SettingsUpdateHandler(viewModel, 5) }
            val settingsUpdate6 = remember(viewModel) { SettingsUpdateHandler(viewModel, 6) }
            val settingsUpdate8 = remember(viewModel) { SettingsUpdateHandler(viewModel, 8) }
            val settingsUpdate9 = remember(viewModel) { SettingsUpdateHandler(viewModel, 9) }
            val settingsUpdate10 = remember(viewModel) { SettingsUpdateHandler(viewModel, 10) }
            val settingsUpdate11 = remember(viewModel) { SettingsUpdateHandler(viewModel, 11) }
            val settingsUpdate12 = remember(viewModel) { SettingsUpdateHandler(viewModel, 12) }
            val cacheAction25 = remember(viewModel) { CacheRepository(viewModel, 25) }
            val cacheAction26 = remember(viewModel) { CacheRepository(viewModel, 26) }
            val settingsUpdate13 = remember(viewModel) { SettingsUpdateHandler(viewModel, 13) }
            val cacheAction27 = remember(viewModel) { CacheRepository(viewModel, 27) }
            val settingsUpdate15 = remember(viewModel) { SettingsUpdateHandler(viewModel, 15) }
            val cacheAction28 = remember(viewModel) { CacheRepository(viewModel, 28) }
            val cacheAction29 = remember(viewModel) { CacheRepository(viewModel, 29) }
            val viewModelAction0 = remember(viewModel) { ViewModelActions(viewModel, 0) }
            val viewModelAction1 = remember(viewModel) { ViewModelActions(viewModel, 1) }
            val viewModelAction2 = remember(viewModel) { ViewModelActions(viewModel, 2) }
            val viewModelAction3 = remember(viewModel) { ViewModelActions(viewModel, 3) }
            val settingsUpdate17 = remember(viewModel) { SettingsUpdateHandler(viewModel, 17) }
            val settingsUpdate18 = remember(viewModel) { SettingsUpdateHandler(viewModel, 18) }
            val settingsUpdate19 = remember(viewModel) { SettingsUpdateHandler(viewModel, 19) }
            val viewModelAction5 = remember(viewModel) { ViewModelActions(viewModel, 5) }
            val settingsUpdate20 = remember(viewModel) { SettingsUpdateHandler(viewModel, 20) }
            val viewModelAction6 = remember(viewModel) { ViewModelActions(viewModel, 6) }
            // StateActions is remembered with no key. It keeps the first instance for as long as
            // this call site stays in the composition, built around contentTypeState as it was
            // then. The same holds for every other keyless StateActions and for DispatchLambda2
            // below.
            val stateAction0 = remember { StateActions(0, contentTypeState) }
            val settingsUpdate21 = remember(viewModel) { SettingsUpdateHandler(viewModel, 21) }
            val stateAction1 = remember { StateActions(1, showModelPicker) }
            val settingsUpdate23 = remember(viewModel) { SettingsUpdateHandler(viewModel, 23) }
            val settingsUpdate24 = remember(viewModel) { SettingsUpdateHandler(viewModel, 24) }
            val stateAction2 = remember { StateActions(2, showApiKeyDialog) }
            val viewModelAction7 = remember(viewModel) { ViewModelActions(viewModel, 7) }
            val stateAction3 = remember { StateActions(3, showFeedbackDialog) }

            // All arguments are positional, and their order follows renderSettingsBody's parameter
            // list, not the order the values were read above. For example, subtitleLanguage is
            // passed before audioLanguage, and subtitleBold comes late, between viewModelAction2
            // and viewModelAction3. Many neighbours share a type such as Boolean, so a swap would
            // still compile and would silently wire a value or handler to the wrong setting.
            renderSettingsBody(
                section, profileName, deviceName, preferredQuality, subtitleLanguage, audioLanguage, theme, accentColor,
                autoPlayNext, skipIntro, uiScale, frameRateMatching, bufferSize, subtitleSize, subtitleColor, subtitleFont,
                subtitleBackground, secondarySubtitleLanguage, profilePinEnabled, autoSelectSubtitles, playerEngine,
                trailersEnabled, trailerAudio, showRatings, showBackdrops, showLogos, blurSpoilers, showClock,
                showWatchedBadges, compactCards, cardAnimations, showContinueWatching, showGenres, dnsServer, dnsProvider,
                customDnsEnabled, proxyHost, proxyPort, proxyEnabled, ipv6Enabled, debridService, debridToken, cachedOnly,
                downloadPath, downloadQuality, tunnelingEnabled, passthroughEnabled, decoderFallback, hdrEnabled,
                dolbyVisionEnabled, softwareDecoding, region, cloudConnected, cloudAccount, startupTab, contentFocusIndex,
                onOpen, onOpenVersionInfo, onRefresh, cacheAction21, cacheAction24, onLogin, settingsUpdate16, settingsUpdate22,
                viewModelAction8, viewModelAction12, viewModelCallback4, viewModelAction17, onSelect, onSignInGoogle,
                settingsUpdate7, settingsUpdate14, viewModelAction4, settingsUpdate25, settingsUpdate26, viewModelCallback1,
                viewModelCallback5, viewModelCallback6, settingToggle24, settingToggle25, settingToggle26, settingToggle27,
                onConfirmSignOut, onCancelSignOut, settingToggle28, settingToggle29, cacheAction17, cacheAction18,
                settingsUpdate0, cacheAction19, cacheAction20, settingsUpdate2, settingsUpdate3, cacheAction22, cacheAction23,
                settingsUpdate4, settingsUpdate5, settingsUpdate6, settingsUpdate8, settingsUpdate9, settingsUpdate10,
                settingsUpdate11, settingsUpdate12, cacheAction25, cacheAction26, crashReports, settingsUpdate13,
                crashReportId, cacheAction27, syncEnabled, settingsUpdate15, cacheAction28, parentalControls, contentRating,
                hideAdultContent, cacheAction29, viewModelAction0, viewModelAction1, viewModelAction2, subtitleBold,
                viewModelAction3, historySync, settingsUpdate17, autoUpdate, settingsUpdate18, settingsUpdate19,
                viewModelAction5, settingsUpdate20, resultsLimit, viewModelAction6, updateChannel, stateAction0,
                backupEnabled, autoBackup, apiKey, aiModel, aiEnabled, settingsUpdate21, stateAction1, settingsUpdate23,
                settingsUpdate24, stateAction2, viewModelAction7, hiddenCategories, stateAction3, entries, composer
            )

            // The three dialogs and the QR panel are separate if blocks evaluated after the body.
            // More than one can be composed on the same pass, in the order written here.
            if (showModelPicker.value) {
                val currentModel = settingsState.value.aiModel
                // The change handler and the dismiss action for this picker are both built with
                // showModelPicker, the same flag that gates whether the picker is composed.
                val settingChange8 = remember(viewModel) { SettingChangeHandler(viewModel, showModelPicker, 8) }
                // This dismiss action is a separate StateActions from stateAction1 passed to the
                // body, even though both are built around the same showModelPicker flag.
                val stateAction4 = remember { StateActions(4, showModelPicker) }
                ModelPicker(currentModel, settingChange8, stateAction4, composer, 384)
            }
            // The current key and model are read again here from settingsState.value, not taken
            // from the locals above. Both reads come from the same state, so they normally match.
            if (showApiKeyDialog.value) {
                val currentApiKey = settingsState.value.apiKey
                val currentModel = settingsState.value.aiModel
                // Like the model picker, this dialog gets its change handler and its dismiss
                // action built around showApiKeyDialog, the flag that gates it.
                val settingChange9 = remember(viewModel) { SettingChangeHandler(viewModel, showApiKeyDialog, 9) }
                val stateAction5 = remember { StateActions(5, showApiKeyDialog) }
                ApiKeyField(currentApiKey, settingChange9, stateAction5, currentModel, composer, 384)
            }
            // Gated by showFeedbackDialog, yet it draws the category toggle seeded with
            // hiddenCategories. Its handlers are built around that same flag.
            if (showFeedbackDialog.value) {
                val currentCategories = settingsState.value.hiddenCategories
                val settingChange10 = remember(viewModel) { SettingChangeHandler(viewModel, showFeedbackDialog, 10) }
                val stateAction6 = remember { StateActions(6, showFeedbackDialog) }
                drawCategoryToggle(currentCategories, settingChange10, stateAction6, composer, 384)
            }
            // qrLogin() is called once for the check and once for each field below. Each call
            // reads settingsState.value again, so all four see the same SettingsItems only while
            // no new value has been assigned in between.
            if (settingsState.value.qrLogin().visible) {
                val image = settingsState.value.qrLogin().image
                val code = settingsState.value.qrLogin().code
                val loading = settingsState.value.qrLogin().loading
                val viewModelAction9 = remember(viewModel) { ViewModelActions(viewModel, 9) }
                // viewModelAction9 is the only handler this panel receives. It is remembered only
                // while the panel is visible, so it is rebuilt each time the panel reappears.
                QrCodeSection(image, code, loading, viewModelAction9, composer, 0)
            }
        } else if (section == "sources") {
            // Filter, sort and layout are passed through as the state reports them. The list
            // itself is arranged by renderFieldItems, which gets them as separate arguments.
            val sources = settingsState.value.sources
            val sourcesLoading = settingsState.value.sourcesLoading()
            val sourceFilter = settingsState.value.sourceFilter()
            val sourceSort = settingsState.value.sourceSort()
            val sourceLayout = settingsState.value.sourceLayout()
            val contentFocusIndex = if (currentFocusArea.value == FocusArea.CONTENT) focusedIndex.intValue else -1
            val viewModelAction10 = remember(viewModel) { ViewModelActions(viewModel, 10) }
            val viewModelAction11 = remember(viewModel) { ViewModelActions(viewModel, 11) }
            val settingsUpdate27 = remember(viewModel) { SettingsUpdateHandler(viewModel, 27) }
            // sourcesCompact is a separate constructor flag from compact, and only this branch
            // passes it.
            renderFieldItems(contentFocusIndex, sourceFilter, sourceSort, sources, viewModelAction10, viewModelAction11, settingsUpdate27, sourceLayout, composer, sourcesCompact, sourcesLoading)
        } else if (section == "catalogs") {
            val catalogs = settingsState.value.catalogs
            val contentFocusIndex = if (currentFocusArea.value == FocusArea.CONTENT) focusedIndex.intValue else -1
            // Unlike contentFocusIndex, listIndex is read whatever the focus area is, so the
            // catalog list keeps its own position while focus is elsewhere.
            val catalogFocusIndex = listIndex.intValue
            val stateAction7 = remember { StateActions(7, showRestoreDialog) }
            // Built once around three separate dialog flags plus 19, and not keyed on anything.
            val dispatch19 = remember {
                DispatchLambda2(showTrailerLimitDialog, showTrailerBlacklistDialog, catalogFolderActions, 19)
            }
            val settingsUpdate28 = remember(viewModel) { SettingsUpdateHandler(viewModel, 28) }
            val settingsUpdate29 = remember(viewModel) { SettingsUpdateHandler(viewModel, 29) }
            val viewModelCallback0 = remember(viewModel) { ViewModelCallback(viewModel, 0) }
            // Only stateAction7 touches showRestoreDialog here. This branch does not read that
            // flag or draw a restore dialog itself.
            ListPanel(contentFocusIndex, catalogFocusIndex, catalogs, stateAction7, dispatch19, settingsUpdate28, settingsUpdate29, viewModelCallback0, composer)
        } else if (section == "stremio") {
            val contentFocusIndex = if (currentFocusArea.value == FocusArea.CONTENT) focusedIndex.intValue else -1
            // Read without checking the focus area, the same as listIndex in the catalogs branch.
            val stremioFocusIndex = selectedIndex.intValue
            val viewModelCallback2 = remember(viewModel) { ViewModelCallback(viewModel, 2) }
            // The two change handlers share viewModel and streamState and differ only in their
            // integer. Both are rebuilt together when viewModel changes.
            val settingChange11 = remember(viewModel) { SettingChangeHandler(viewModel, streamState, 11) }
            val settingChange12 = remember(viewModel) { SettingChangeHandler(viewModel, streamState, 12) }
            val viewModelCallback3 = remember(viewModel) { ViewModelCallback(viewModel, 3) }
            // Keyless, so the trailerState holder captured on first composition stays in use while
            // this branch stays composed.
            val stateAction8 = remember { StateActions(8, trailerState) }
            renderItemGroup(contentFocusIndex, stremioFocusIndex, stremioItems, stateAction8, viewModelCallback2, settingChange11, settingChange12, viewModelCallback3, composer)
        } else if (section == "accounts") {
            val accountsLoading = settingsState.value.accountsLoading
            val accountName = settingsState.value.accountName()
            // When accountEmail() returns null, accountId() is shown in its place. If both are
            // null, null is passed on.
            val accountEmail = settingsState.value.accountEmail() ?: settingsState.value.accountId()
            val accountPlan = settingsState.value.accountPlan()
            val accountExpiry = settingsState.value.accountExpiry()
            // linkedServices() is passed through ListUtils.toList before it reaches the panel.
            val linkedServices = ListUtils.toList(settingsState.value.linkedServices())
            val accountLinked = settingsState.value.accountLinked()
            val accountStatus = settingsState.value.accountStatus
            val accountSyncing = settingsState.value.accountSyncing()
            val accountError = settingsState.value.accountError()
            // Same CONTENT-only rule as the other branches, yielding -1 whenever focus is outside
            // the content area.
            val contentFocusIndex = if (currentFocusArea.value == FocusArea.CONTENT) focusedIndex.intValue else -1
            val viewModelAction13 = remember(viewModel) { ViewModelActions(viewModel, 13) }
            val viewModelAction14 = remember(viewModel) { ViewModelActions(viewModel, 14) }
            val stateAction9 = remember { StateActions(9, accountState) }
            val viewModelAction15 = remember(viewModel) { ViewModelActions(viewModel, 15) }
            val viewModelAction16 = remember(viewModel) { ViewModelActions(viewModel, 16) }
            // The account values, focus index and five handlers go to AiSettingsPanel by position.
            // The two Boolean-like arguments, accountLinked and accountSyncing, sit apart from
            // each other, so keep their slots when editing this call.
            AiSettingsPanel(accountsLoading, accountName, accountEmail, accountPlan, accountExpiry, linkedServices, accountLinked, accountStatus, accountSyncing, accountError, contentFocusIndex, viewModelAction13, viewModelAction14, stateAction9, viewModelAction15, viewModelAction16, composer)
        }
    }
}
