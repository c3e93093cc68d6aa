/*
 * Carries a plain text string as a collections event listener.
 */
package com.zenvaria.tv.ui.screens.collections

data class Label(val text: String) : CollectionsEventListener
