package com.zenvaria.tv.data.repository

/**
 * The repository status home keeps in its state (HeroActions' event 0 puts each one it gets into
 * CatalogState.repositoryStatus). Nothing in the tree names a value of it or emits one, so it has
 * no entries here.
 */
enum class RepositoryStatus
