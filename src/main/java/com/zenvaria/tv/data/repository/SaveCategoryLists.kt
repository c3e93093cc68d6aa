/*
 * Writes the general and kids category lists into preferences, each encoded by listEncoder.
 */
package com.zenvaria.tv.data.repository

import androidx.datastore.preferences.core.MutablePreferences
import com.zenvaria.tv.data.model.CategoryEntry

/**
 * Both keys are overwritten; nothing is merged with lists already stored.
 */
fun saveCategoryLists(repository: CategoryListRepository, general: List<CategoryEntry>, kids: List<CategoryEntry>, preferences: MutablePreferences) {
    preferences[repository.generalKey] = repository.listEncoder.encode(general)
    preferences[repository.kidsKey] = repository.listEncoder.encode(kids)
}
