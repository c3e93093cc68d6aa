/*
 * Holds validation and merging rules for home rows, keyed on three fixed static row ids. A
 * non-static row passes only when it has an id and title and every item in it is playable.
 * filterDynamicCategories rejects the whole list if any one non-static row fails.
 */
package app.home

import com.zenvaria.tv.data.model.Category
import com.zenvaria.tv.data.model.MediaItem

object CategoryFilter {
    val STATIC_CATEGORY_IDS = setOf("continue_watching", "favorite_tv", "football_live_home")

    fun isStaticCategory(categoryId: String): Boolean = categoryId in STATIC_CATEGORY_IDS

    /**
     * An item is playable only if it is real, has a positive id, has a title and has at least one
     * image; a blank poster is accepted when a backdrop exists.
     */
    fun isPlayableItem(item: MediaItem): Boolean {
        if (item.isPlaceholder) return false
        if (item.id <= 0) return false
        if (item.title.isBlank()) return false
        if (item.posterUrl.isBlank() && item.backdropUrl.isNullOrBlank()) return false
        return true
    }

    fun isValidStaticCategory(category: Category): Boolean {
        // Static ids are rejected here, so only non-static rows can pass.
        if (isStaticCategory(category.id)) return false
        if (category.id.isBlank() || category.title.isBlank()) return false
        if (category.items.isEmpty()) return false
        return category.items.all(::isPlayableItem)
    }

    fun validStaticCategories(categories: List<Category>): List<Category> {
        return categories.asSequence()
            .filter(::isValidStaticCategory)
            .distinctBy { it.id }
            .toList()
    }

    fun filterDynamicCategories(categories: List<Category>): List<Category>? {
        val dynamicCategories = categories.filterNot { isStaticCategory(it.id) }
        if (dynamicCategories.isEmpty()) return null
        if (!dynamicCategories.all { category -> isValidStaticCategory(category) }) {
            return null
        }
        val seen = HashSet<String>()
        return dynamicCategories.filter { category -> seen.add(category.id) }
    }

    fun mergeLiveCategories(assembled: List<Category>, live: List<Category>): List<Category> {
        // Example: live [continue_watching with some real items, x] merged with assembled
        // [favorite_tv, y] gives [continue_watching, y]. Assembled statics and live non-statics
        // are dropped.
        val liveStatics = live.filter { category ->
            if (!isStaticCategory(category.id)) return@filter false
            if (category.items.isEmpty()) return@filter false
            category.items.any { !it.isPlaceholder }
        }
        val preservedDynamics = assembled.filterNot { isStaticCategory(it.id) }
        return liveStatics + preservedDynamics
    }
}
