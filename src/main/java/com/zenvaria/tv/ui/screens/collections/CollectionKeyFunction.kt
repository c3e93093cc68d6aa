package com.zenvaria.tv.ui.screens.collections

/**
 * Keys depend only on prefix and index, e.g. "movies_skeleton_3"; the second argument is ignored.
 */
internal fun skeletonItemKey(prefix: String): (Int, Int) -> Any = { index, _ ->
    "${prefix}_skeleton_$index"
}

// Replaces the extension name inside a value with a placeholder.
internal fun hideExtensionName(extensionName: String): (Boolean, String) -> String = { _, value ->
    if (value.contains(extensionName)) value.replace(extensionName, "[extensao]") else value
}
