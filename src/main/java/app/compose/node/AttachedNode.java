/*
 * Keeps a layout node in a ChildNodeTraverser's children list while it is attached: attaching puts
 * it into that list and detaching takes it out, and a null owner makes both calls do nothing.
 */
package app.compose.node;

public final class AttachedNode extends LayoutNodeBase {
    public ChildNodeTraverser owner;

    public AttachedNode(ChildNodeTraverser childNodeTraverser) {
        this.owner = childNodeTraverser;
    }

    @Override
    public final void onAttach() {
        // Re-registers this node with its owner so it is listed only once.
        ChildNodeTraverser childNodeTraverser = this.owner;
        if (childNodeTraverser != null) {
            childNodeTraverser.getChildren().remove(this);
        }
        ChildNodeTraverser childNodeTraverser2 = this.owner;
        if (childNodeTraverser2 != null) {
            childNodeTraverser2.getChildren().add(this);
        }
        this.owner = childNodeTraverser2;
    }

    @Override
    public final void onDetach() {
        ChildNodeTraverser childNodeTraverser = this.owner;
        if (childNodeTraverser != null) {
            // owner stays set after removal, so a later onAttach can list the node again.
            childNodeTraverser.getChildren().remove(this);
        }
    }
}
