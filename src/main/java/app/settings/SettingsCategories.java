/*
 * Fixed lists of category ids: allCategories holds ten in display order, categoriesWithoutAccounts
 * is the same list minus "accounts" (nine), and tabCategories holds the seven ids from "playback"
 * to "network", leaving out profiles, accounts and sources.
 */
package app.settings;

import java.util.List;
import java.util.Set;

/** Settings category groupings. */
public abstract class SettingsCategories {
    /**
     * A Set, so it is meant for membership checks and carries no order guarantee.
     */
    public static final Set<String> tabCategories =
            kotlin.collections.SetsKt.setOf(new String[]{"playback", "language", "subtitles", "ai_subtitles", "tv", "appearance", "network"});

    public static final List<String> allCategories = kotlin.collections.CollectionsKt.listOf(new String[]{"profiles",
            "accounts", "sources", "playback", "language", "subtitles",
            "ai_subtitles", "tv", "appearance", "network"});
    public static final List<String> categoriesWithoutAccounts = kotlin.collections.CollectionsKt.listOf(new String[]{"profiles",
            "sources", "playback", "language", "subtitles", "ai_subtitles",
            "tv", "appearance", "network"});
}
