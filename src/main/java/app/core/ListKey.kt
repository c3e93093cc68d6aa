package app.core

/**
 * A key that names one list; [TraktList] (a Trakt list by its id) is the one kind in the tree.
 * Guess: a sealed base class with no members of its own (TraktList extends it with `ListKey()`
 * and nothing reads a member of it).
 */
sealed class ListKey
