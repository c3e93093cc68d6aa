/*
 * Replays one DetailsScreenKt.SeriesDetails call on redraw: the constructor captures every
 * argument of that call, and invoke passes them back positionally together with the Composer and a
 * changed value derived from changeMask. revision picks one of two branches that pass identical
 * values and differ only in which fields are first copied to locals. Because the call is
 * positional, the argument order in invoke must match the parameter order of SeriesDetails, and
 * long runs of neighbouring parameters share a type, so a swap would still compile and silently
 * mix values.
 */
package app.details;

import app.core.Unit;
import app.jvm.functions.Function0;
import app.jvm.functions.Function1;
import app.jvm.functions.Function2;
import app.runtime.Composer;
import app.runtime.ComposerUtils;
import app.ui.details.DetailsScreenKt;
import com.zenvaria.tv.data.model.MediaItem;
import com.zenvaria.tv.data.repository.ReleaseNotice;
import java.util.List;
import java.util.Map;

public final class SeriesDetailsRenderer implements Function2 {
    /**
     * Chooses the branch in invoke; it is the last constructor parameter, after changeMask, but is
     * assigned first.
     */
    public final int revision;
    /**
     * item and title lead the call; title and subtitle are both Strings, as are footerText, note
     * and hint.
     */
    public final MediaItem item;
    public final String title;
    public final ReleaseNotice repository;
    public final Function1 onSelect;
    public final String subtitle;
    public final boolean focused;
    public final List entries;
    public final int rowIndex;
    public final Map labels;
    public final int columnCount;
    /**
     * leftItems, rightItems and footerItems are three Lists in a row; swapping two still compiles.
     */
    public final List leftItems;
    public final List rightItems;
    public final List footerItems;
    /**
     * footerLabels is a Map like labels, extraData and attributes; each is passed at its own
     * position.
     */
    public final Map footerLabels;
    public final List groups;
    public final String footerText;
    public final boolean expanded;
    public final int maxLines;
    /**
     * colors is the only DialogStyle argument, so a misplaced value there would not compile.
     */
    public final DialogStyle colors;
    /**
     * paddingStart through gravity are six consecutive ints, passed in this order; any reordering
     * compiles and shifts values.
     */
    public final int paddingStart;
    public final int paddingTop;
    public final int paddingEnd;
    public final int paddingBottom;
    public final int spacing;
    public final int gravity;
    public final boolean enabled;
    public final List tags;
    public final String note;
    public final Map extraData;
    public final String hint;
    public final boolean loading;
    /**
     * leadingIcon, trailingIcon, startIcon and endIcon share the EpisodeCoordinate type; only
     * trailingIcon and startIcon are adjacent in the call.
     */
    public final EpisodeCoordinate leadingIcon;
    public final boolean dismissible;
    public final int iconSize;
    public final boolean selectable;
    /**
     * maxWidth and minWidth flank the boolean visible, so moving either by one position would not
     * compile, but swapping the two would.
     */
    public final int maxWidth;
    public final boolean visible;
    public final int minWidth;
    /**
     * clickable, longClickable and checked are three adjacent booleans, as are animated,
     * scrollable and wrapping further down.
     */
    public final boolean clickable;
    public final boolean longClickable;
    public final boolean checked;
    public final EpisodeCoordinate trailingIcon;
    public final EpisodeCoordinate startIcon;
    public final Map attributes;
    /**
     * Unlike the other flags this is a boxed Boolean, so it can carry null through to
     * SeriesDetails.
     */
    public final Boolean selectedState;
    public final EpisodeCoordinate endIcon;
    /**
     * The callback block mixes Function0 and Function1 values; onChange through onScroll is a run
     * of five Function1 values, and onSubmit, onHover and onDrag another three.
     */
    public final Function0 onDismiss;
    public final Function1 onChange;
    public final Function1 onClick;
    public final Function1 onFocus;
    public final Function1 onLongClick;
    public final Function1 onScroll;
    public final Function0 onReset;
    public final Function1 onSubmit;
    public final Function1 onHover;
    public final Function1 onDrag;
    public final Function0 onRelease;
    public final boolean pinned;
    public final Function1 onSwipe;
    public final Function1 onPress;
    public final List actions;
    public final int anchorIndex;
    public final Function1 onAnchor;
    public final boolean animated;
    public final boolean scrollable;
    public final boolean wrapping;
    /**
     * onOpen, onClose and onCancel are the last three Function0 values and sit directly before the
     * Composer in the call.
     */
    public final Function0 onOpen;
    public final Function0 onClose;
    public final Function0 onCancel;
    /**
     * Base for the changed value in both branches, with its lowest bit set before use.
     */
    public final int changeMask;

    /**
     * Stores each argument in the field of the same name with no checks, so nulls pass straight
     * through to SeriesDetails.
     */
    public SeriesDetailsRenderer(MediaItem item, String title, ReleaseNotice repository, Function1 onSelect, String subtitle, boolean focused, List entries, int rowIndex, Map labels, int columnCount, List leftItems, List rightItems, List footerItems, Map footerLabels, List groups, String footerText, boolean expanded, int maxLines, DialogStyle colors, int paddingStart, int paddingTop, int paddingEnd, int paddingBottom, int spacing, int gravity, boolean enabled, List tags, String note, Map extraData, String hint, boolean loading, EpisodeCoordinate leadingIcon, boolean dismissible, int iconSize, boolean selectable, int maxWidth, boolean visible, int minWidth, boolean clickable, boolean longClickable, boolean checked, EpisodeCoordinate trailingIcon, EpisodeCoordinate startIcon, Map attributes, Boolean selectedState, EpisodeCoordinate endIcon, Function0 onDismiss, Function1 onChange, Function1 onClick, Function1 onFocus, Function1 onLongClick, Function1 onScroll, Function0 onReset, Function1 onSubmit, Function1 onHover, Function1 onDrag, Function0 onRelease, boolean pinned, Function1 onSwipe, Function1 onPress, List actions, int anchorIndex, Function1 onAnchor, boolean animated, boolean scrollable, boolean wrapping, Function0 onOpen, Function0 onClose, Function0 onCancel, int changeMask, int revision) {
        this.revision = revision;
        this.item = item;
        this.title = title;
        this.repository = repository;
        this.onSelect = onSelect;
        this.subtitle = subtitle;
        this.focused = focused;
        this.entries = entries;
        this.rowIndex = rowIndex;
        this.labels = labels;
        this.columnCount = columnCount;
        this.leftItems = leftItems;
        this.rightItems = rightItems;
        this.footerItems = footerItems;
        this.footerLabels = footerLabels;
        this.groups = groups;
        this.footerText = footerText;
        this.expanded = expanded;
        this.maxLines = maxLines;
        this.colors = colors;
        this.paddingStart = paddingStart;
        this.paddingTop = paddingTop;
        this.paddingEnd = paddingEnd;
        this.paddingBottom = paddingBottom;
        this.spacing = spacing;
        this.gravity = gravity;
        this.enabled = enabled;
        this.tags = tags;
        this.note = note;
        this.extraData = extraData;
        this.hint = hint;
        this.loading = loading;
        this.leadingIcon = leadingIcon;
        this.dismissible = dismissible;
        this.iconSize = iconSize;
        this.selectable = selectable;
        this.maxWidth = maxWidth;
        this.visible = visible;
        this.minWidth = minWidth;
        this.clickable = clickable;
        this.longClickable = longClickable;
        this.checked = checked;
        this.trailingIcon = trailingIcon;
        this.startIcon = startIcon;
        this.attributes = attributes;
        this.selectedState = selectedState;
        this.endIcon = endIcon;
        this.onDismiss = onDismiss;
        this.onChange = onChange;
        this.onClick = onClick;
        this.onFocus = onFocus;
        this.onLongClick = onLongClick;
        this.onScroll = onScroll;
        this.onReset = onReset;
        this.onSubmit = onSubmit;
        this.onHover = onHover;
        this.onDrag = onDrag;
        this.onRelease = onRelease;
        this.pinned = pinned;
        this.onSwipe = onSwipe;
        this.onPress = onPress;
        this.actions = actions;
        this.anchorIndex = anchorIndex;
        this.onAnchor = onAnchor;
        this.animated = animated;
        this.scrollable = scrollable;
        this.wrapping = wrapping;
        this.onOpen = onOpen;
        this.onClose = onClose;
        this.onCancel = onCancel;
        this.changeMask = changeMask;
    }

    @Override
    public final Object invoke(Object composerIn, Object changedIn) {
        int revision = this.revision;
        Composer composer = (Composer) composerIn;
        switch (revision) {
            case 0: {
                ((Integer) changedIn).getClass();
                // Example: a changeMask of 2 becomes 3 before updateChangedFlags; an odd
                // changeMask is unchanged.
                int changed = ComposerUtils.updateChangedFlags(changeMask | 1);
                MediaItem item = this.item;
                List rightItems = this.rightItems;
                Function0 onDismiss = this.onDismiss;
                Function0 onClose = this.onClose;
                Function0 onCancel = this.onCancel;
                // Locals read here hold the same values as the fields, since every field is final.
                DetailsScreenKt.SeriesDetails(item, title, repository, onSelect, subtitle, focused, entries, rowIndex, labels, columnCount, leftItems, rightItems, footerItems, footerLabels, groups, footerText, expanded, maxLines, colors, paddingStart, paddingTop, paddingEnd, paddingBottom, spacing, gravity, enabled, tags, note, extraData, hint, loading, leadingIcon, dismissible, iconSize, selectable, maxWidth, visible, minWidth, clickable, longClickable, checked, trailingIcon, startIcon, attributes, selectedState, endIcon, onDismiss, onChange, onClick, onFocus, onLongClick, onScroll, onReset, onSubmit, onHover, onDrag, onRelease, pinned, onSwipe, onPress, actions, anchorIndex, onAnchor, animated, scrollable, wrapping, onOpen, onClose, onCancel, composer, changed);
                return Unit.INSTANCE;
            }
            // Covers every revision other than 0.
            default: {
                ((Integer) changedIn).getClass();
                int changed = ComposerUtils.updateChangedFlags(changeMask | 1);
                MediaItem item = this.item;
                List rightItems = this.rightItems;
                Function0 onClose = this.onClose;
                Function0 onCancel = this.onCancel;
                // Same arguments as the first branch; onDismiss is read straight from the field
                // instead of a local, which yields the same value.
                DetailsScreenKt.SeriesDetails(item, title, repository, onSelect, subtitle, focused, entries, rowIndex, labels, columnCount, leftItems, rightItems, footerItems, footerLabels, groups, footerText, expanded, maxLines, colors, paddingStart, paddingTop, paddingEnd, paddingBottom, spacing, gravity, enabled, tags, note, extraData, hint, loading, leadingIcon, dismissible, iconSize, selectable, maxWidth, visible, minWidth, clickable, longClickable, checked, trailingIcon, startIcon, attributes, selectedState, endIcon, this.onDismiss, onChange, onClick, onFocus, onLongClick, onScroll, onReset, onSubmit, onHover, onDrag, onRelease, pinned, onSwipe, onPress, actions, anchorIndex, onAnchor, animated, scrollable, wrapping, onOpen, onClose, onCancel, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
