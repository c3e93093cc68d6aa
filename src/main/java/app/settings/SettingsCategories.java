package app.settings;

import java.util.List;
import java.util.Set;
import app.tv.lists.f0_2;
import app.tv.lists.p_2;

/** Settings category groupings. */
public abstract class SettingsCategories {
    public static final Set<String> tabCategories =
            f0_2.m(new String[]{"playback", "language", "subtitles", "ai_subtitles", "tv", "appearance", "network"});

    /**
     * Must stay a superset of tabCategories. categoriesWithoutAccounts is this list minus
     * "accounts" in the same order, so add any new category to both lists.
     */
    public static final List<String> allCategories = p_2.k(new String[]{"profiles",
            "accounts", "sources", "playback", "language", "subtitles",
            "ai_subtitles", "tv", "appearance", "network"});
    public static final List<String> categoriesWithoutAccounts = p_2.k(new String[]{"profiles",
            "sources", "playback", "language", "subtitles", "ai_subtitles",
            "tv", "appearance", "network"});
}
