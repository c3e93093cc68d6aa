package app.livetv

/**
 * The callbacks the live TV quick-zap overlay calls (the actions half of the overlay, beside the
 * state half [QuickZapOverlayInput]). Written with only the members its
 * callers use; each is a function-typed field because Java callers read them as fields
 * (PlaybackStateJob: `pager.onInteraction.invoke()`, `pager.onChannelSelect.invoke(channel)`) and
 * TaskRunnable invokes `onFolderBackRegistered.invoke(null)`.
 * - [onInteraction]: ClearSessionAction, PlaybackStateJob (no argument).
 * - [onChannelSelect]: PlaybackStateJob passes the EnrichedChannel to play.
 * - [onCategorySelected], [onProviderSelected], [onSearchSelected], [onFootballGuideSelected]:
 *   GuideActionHandler dispatches a menu row's target to them (category / provider id String);
 *   ChangeCategoryDelayed calls onCategorySelected(categoryId) after its 100 ms delay.
 * - [onChannelWindowRequested], [onChannelWindowPrefetch]: CatalogMenuKt.moveSelection asks for
 *   the channel window around an absolute index (Int), or prefetches the next one.
 * - [onChannelFavoriteToggle]: CatalogMenuKt.confirmSearchSelection passes the channel id.
 * - [onFolderBackRegistered]: TaskRunnable tag 13 (CallbackLambda tag 27's dispose) clears the
 *   registration with null. Guess: its parameter type is not shown (only null is passed): Any?.
 * Nothing in the tree builds this class (its builder, the live TV screen, is lost), so the
 * constructor order is a guess. Left out: `selectionListener` (CallbackLambda tag 27 calls
 * `.register(ValueCallback(17, state))` on it; its type is not shown) and the members only
 * CatalogMenu.ChannelList names (keyEvents, focusEvents, onBack, onCatalogAction ...: that piece reads
 * another input shape than QuickZapOverlayInput).
 */
class QuickZapOverlayActions(
    @JvmField val onInteraction: () -> Unit,
    @JvmField val onChannelSelect: (EnrichedChannel) -> Unit,
    @JvmField val onCategorySelected: (String) -> Unit,
    @JvmField val onProviderSelected: (String) -> Unit,
    @JvmField val onSearchSelected: () -> Unit,
    @JvmField val onFootballGuideSelected: () -> Unit,
    @JvmField val onChannelWindowRequested: (Int) -> Unit,
    @JvmField val onChannelWindowPrefetch: (Int) -> Unit,
    @JvmField val onChannelFavoriteToggle: (String) -> Unit,
    @JvmField val onFolderBackRegistered: (Any?) -> Unit,
)
