package com.zenvaria.tv.ui.screens.collections

/**
 * The owner the hero's pieces take (DelayedSelectCoroutine, TrailerLoader, TrailerKeyFetcher):
 * the collections screen's view model, which holds the hero's state ([CollectionsViewModel.state],
 * [CollectionsViewModel.generation]) and its lookups ([CollectionsViewModel.repository]).
 */
typealias CollectionsStateHolder = CollectionsViewModel
