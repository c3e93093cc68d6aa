package app.livetv

/**
 * Kind (and icon) of a live TV category row: LiveCategory.iconToken, QuickZapMenuItem.type.
 * Constants are the ones the callers name (CategoryLoader, MenuUtils, CatalogMenuKt, ActionRunner3);
 * their order is a guess (nothing reads an ordinal).
 */
enum class CategoryType {
    All,
    Playback,
    Recent,
    Favorite,
    Category,
    Grid,
    Radio,
    Lock,
    Folder,
    Provider,
    Search,
    FootballGuide,
}
