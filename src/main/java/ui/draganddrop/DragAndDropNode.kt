/*
 * Routes drag-and-drop events down a tree of DragAndDropNode instances, where each node remembers
 * at most one active child. updateDragTarget keeps that child while the drag point stays inside
 * its bounds. Otherwise it searches the subtree for the first node with the same traversal key
 * whose bounds hold the point, then sends move, exit and nested target updates to the old and new
 * child. dragMoved, dragExited and dragDropped just forward along these child links, and
 * dragStarted and onReset clear them.
 */
package ui.draganddrop

import android.view.DragEvent
import geometry.Offsets
import input.DragAndDropEvent
import layout.NodeBounds
import modifier.ModifierNode
import node.DelegatableNode
import node.DelegatingNode
import node.NodeTraversal
import node.TraversableNode
import node.TraversalAction
import structures.ObjectVector

class DragAndDropNode :
    ModifierNode(), TraversableNode, DelegatableNode {
    /**
     * The currently targeted descendant, or null when the drag point is over none. It is set only
     * at the end of updateDragTarget and cleared by dragStarted, dragExited and onReset.
     */
    var child: DragAndDropNode? = null

    fun anyDescendantAccepts(event: DragAndDropEvent): Boolean {
        if (!isAttached) return false

        var accepted = false
        NodeTraversal.traverseChildren(this) { descendant: DragAndDropNode ->
            if (descendant.anyDescendantAccepts(event)) {
                accepted = true
            }
            true
        }
        return accepted
    }

    fun childDragActive(event: DragAndDropEvent): Boolean {
        return child?.childDragActive(event) ?: false
    }

    fun dragStarted(event: DragAndDropEvent) {
        if (!node.isAttached) return

        // Each descendant clears its own child after recursing, so a new drag begins with no
        // active target below this node.
        NodeTraversal.traverseChildren(this) { descendant: DragAndDropNode ->
            descendant.dragStarted(event)
            true
        }
        child = null
    }

    fun dragMoved(event: DragAndDropEvent) {
        child?.dragMoved(event)
    }

    fun dragExited(event: DragAndDropEvent) {
        child?.dragExited(event)
        // Clearing after forwarding lets the exit reach the deepest active node first. The next
        // updateDragTarget then treats any hit as a fresh entry.
        child = null
    }

    /**
     * Find the active child, and change it as we move depending on the target child.
     */
    fun updateDragTarget(event: DragAndDropEvent) {
        // Try to see if active child is still valid.
        val current = child
        var activeChild: DragAndDropNode? = null
        // Hit-testing the existing child first avoids walking the whole subtree on every move
        // while the point stays inside the same target.
        var stillInside = false
        if (current != null) {
            val dragEvent = event.dragEvent as DragEvent
            stillInside = NodeBounds.contains(current, Offsets.of(dragEvent.x, dragEvent.y))
        }
        if (stillInside) {
            activeChild = current
        } else {
            val root = node
            val attached = root.isAttached
            if (attached) {
                var found: DragAndDropNode? = null
                // Stops at the first node whose bounds contain the point, so when siblings
                // overlap, the one the walk reaches first wins.
                val visitor: (TraversableNode) -> TraversalAction = { traversable ->
                    val candidate = traversable as DragAndDropNode
                    val dragEvent = event.dragEvent as DragEvent
                    if (NodeBounds.contains(candidate, Offsets.of(dragEvent.x, dragEvent.y))) {
                        found = candidate
                        TraversalAction.CancelTraversal
                    } else {
                        TraversalAction.ContinueTraversal
                    }
                }
                if (!attached) {
                    throw IllegalStateException("visitSubtreeIf called on an unattached node")
                }

                // Depth-first walk over the subtree; 0x40000 marks nodes of the traversable kind.
                val stack = ObjectVector(arrayOfNulls<ModifierNode>(16))
                // The walk starts below the root, from its next chain node or else from its
                // children, so the root itself never reaches the visitor.
                val first = root.childNode
                if (first == null) {
                    NodeTraversal.addChildren(stack, root)
                } else {
                    stack.add(first)
                }
                outer@ while (stack.isNotEmpty()) {
                    val branch = stack.removeAt(stack.size - 1) as ModifierNode
                    // The aggregate mask lets a branch with no matching node anywhere below it
                    // skip the chain scan. Its children are still pushed afterwards.
                    if ((branch.aggregateChildKindSet and 0x40000) != 0) {
                        var chainNode: ModifierNode? = branch
                        while (chainNode != null) {
                            if ((chainNode.kindSet and 0x40000) != 0) {
                                var visiting: ModifierNode? = chainNode
                                var pending: ObjectVector? = null
                                while (visiting != null) {
                                    if (visiting is TraversableNode) {
                                        // Only nodes whose key equals CastSessionHolder, the key
                                        // every DragAndDropNode reports, reach the visitor; any
                                        // other traversable node is passed over.
                                        val action = if (CastSessionHolder == visiting.traversalKey) {
                                            visitor(visiting)
                                        } else {
                                            TraversalAction.ContinueTraversal
                                        }
                                        if (action == TraversalAction.CancelTraversal) {
                                            break@outer
                                        }
                                        // Jumps straight to the next stack entry, so this branch's
                                        // children are never pushed.
                                        if (action == TraversalAction.SkipSubtreeAndContinueTraversal) {
                                            continue@outer
                                        }
                                    } else if ((visiting.kindSet and 0x40000) != 0 && visiting is DelegatingNode) {
                                        // Follow the delegates; more than one matching delegate goes on the pending stack.
                                        var delegateNode = visiting.delegate
                                        // Example: with matching delegates d1 and d2, d1 first
                                        // becomes visiting. On d2, both move to pending and
                                        // visiting is cleared, so they are handled one by one from
                                        // pending.
                                        var matches = 0
                                        while (delegateNode != null) {
                                            if ((delegateNode.kindSet and 0x40000) != 0) {
                                                matches++
                                                if (matches == 1) {
                                                    visiting = delegateNode
                                                } else {
                                                    if (pending == null) {
                                                        pending = ObjectVector(arrayOfNulls<ModifierNode>(16))
                                                    }
                                                    if (visiting != null) {
                                                        pending.add(visiting)
                                                        visiting = null
                                                    }
                                                    pending.add(delegateNode)
                                                }
                                            }
                                            delegateNode = delegateNode.childNode
                                        }
                                        // A single matching delegate is visited in place by
                                        // looping again, without touching the pending stack.
                                        if (matches == 1) {
                                            continue
                                        }
                                    }
                                    visiting = NodeTraversal.popOrNull(pending)
                                }
                            }
                            chainNode = chainNode.childNode
                        }
                    }
                    // Children are pushed after the chain is scanned, and the stack is popped from
                    // its end, so the walk is depth-first.
                    NodeTraversal.addChildren(stack, branch)
                }
                activeChild = found
            }
        }

        // After changing the child, fire the correct events to notify the chain of changes.
        if (activeChild != null && current == null) {
            activeChild.dragMoved(event)
            activeChild.updateDragTarget(event)
        } else if (activeChild == null && current != null) {
            current.dragExited(event)
        } else if (activeChild != current) {
            // If the child changed we simulate an exit and enter event.
            current?.dragExited(event)
            activeChild?.let { newChild ->
                newChild.dragMoved(event)
                newChild.updateDragTarget(event)
            }
        } else {
            // Same target as before: only its nested target is refreshed, and no move event is
            // sent from here.
            activeChild?.updateDragTarget(event)
        }

        // Stored after the calls above, so during them this node's child still points at the old
        // target.
        child = activeChild
    }

    fun dragDropped(event: DragAndDropEvent) {
        val active = child
        if (active != null) {
            active.dragDropped(event)
        }
    }

    override fun onReset() {
        child = null
    }

    /**
     * Shared by every instance; the key check in updateDragTarget relies on it to pick out these
     * nodes.
     */
    override val traversalKey: Any
        get() = CastSessionHolder
}
