package com.zenvaria.tv.ui.screens.collections

/**
 * A badge shown on a collection item card. [Award] (an award text with its winner / top flags) is
 * the one kind in the tree and implements it; no caller reads a member through this type, so it
 * declares none.
 */
interface CollectionBadge
