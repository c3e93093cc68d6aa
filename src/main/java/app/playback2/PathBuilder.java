package app.playback2;

import java.util.ArrayList;

/**
 * List-backed helper whose kind picks the use: path commands, polygon entries (kind 6), or a stack
 * for building a JSON tree. Call only the methods that match an instance's element types.
 */
public final class PathBuilder implements u.r_2 {
    public final int kind;
    public final ArrayList commands;

    public PathBuilder(int i, ArrayList arrayList) {
        this.kind = i;
        this.commands = arrayList;
    }

    /**
     * Adds one entry per index in [0, polygonSpec.getSize$animation_core()). For example, getSize$animation_core() = 4 gives four entries
     * for indices 0 through 3.
     */
    public PathBuilder(float f, float f2, androidx.compose.animation.core.AnimationVector polygonSpec) {
        this.kind = 6;
        kotlin.ranges.IntRange intRangeUntil = kotlin.ranges.RangesKt.until(0, polygonSpec.getSize$animation_core());
        ArrayList arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(intRangeUntil, 10));
        kotlin.collections.IntIterator it = intRangeUntil.iterator();
        while (it.hasNext()) {
            int index = it.nextInt();
            arrayList.add(new androidx.compose.animation.core.FloatSpringSpec(f, f2, polygonSpec.get$animation_core(index)));
        }
        this.commands = arrayList;
    }

    /**
     * Returns null when the list is empty. Callers use this to tell that no container is open.
     */
    public io.sentry.JsonObjectDeserializer.Token peekLast() {
        ArrayList arrayList = this.commands;
        if (arrayList.isEmpty()) {
            return null;
        }
        return (io.sentry.JsonObjectDeserializer.Token) arrayList.get(arrayList.size() - 1);
    }

    // Pops a finished value and attaches it to its parent key or array; true when only the root is left.
    public boolean popCompleted() {
        // A single element is the finished root, so it is kept and reading stops.
        if (this.commands.size() == 1) {
            return true;
        }
        io.sentry.JsonObjectDeserializer.Token node = peekLast();
        removeLast();
        // A key below the finished value means it belongs to an object. The key is removed and the
        // pair is put into the object beneath it. If an array is open instead, the value is
        // appended.
        if (peekLast() instanceof io.sentry.JsonObjectDeserializer.TokenName) {
            io.sentry.JsonObjectDeserializer.TokenName jsonKey = (io.sentry.JsonObjectDeserializer.TokenName) peekLast();
            removeLast();
            io.sentry.JsonObjectDeserializer.TokenMap jsonObject = (io.sentry.JsonObjectDeserializer.TokenMap) peekLast();
            if (jsonKey != null && node != null && jsonObject != null) {
                jsonObject.value.put(jsonKey.value, node.getValue());
            }
        } else if (peekLast() instanceof io.sentry.JsonObjectDeserializer.TokenArray) {
            io.sentry.JsonObjectDeserializer.TokenArray jsonArray = (io.sentry.JsonObjectDeserializer.TokenArray) peekLast();
            if (node != null && jsonArray != null) {
                jsonArray.value.add(node.getValue());
            }
        }
        return false;
    }

    public boolean addValue(io.sentry.JsonObjectDeserializer.NextValue jsonProvider) {
        Object value = jsonProvider.nextValue();
        // An empty stack with a non-null value means the whole document is this scalar. It becomes
        // the root and reading stops.
        if (peekLast() == null && value != null) {
            this.commands.add(new io.sentry.JsonObjectDeserializer.TokenPrimitive(value));
            return true;
        }
        // Inside an object the pending key is consumed. Inside an array the value is appended.
        // With neither open, the value is dropped.
        if (peekLast() instanceof io.sentry.JsonObjectDeserializer.TokenName) {
            io.sentry.JsonObjectDeserializer.TokenName jsonKey = (io.sentry.JsonObjectDeserializer.TokenName) peekLast();
            removeLast();
            ((io.sentry.JsonObjectDeserializer.TokenMap) peekLast()).value.put(jsonKey.value, value);
        } else if (peekLast() instanceof io.sentry.JsonObjectDeserializer.TokenArray) {
            ((io.sentry.JsonObjectDeserializer.TokenArray) peekLast()).value.add(value);
        }
        return false;
    }

    // Reads tokens until a complete top-level value has been built.
    public void readNode(io.sentry.JsonObjectReader jsonReader) {
        boolean zAddValue;
        // Cases follow the token order: begin array, end array, begin object, end object, name,
        // string, number, boolean, null, end of document.
        int iOrdinal = jsonReader.peek().ordinal();
        ArrayList arrayList = this.commands;
        switch (iOrdinal) {
            case 0:
                jsonReader.beginArray();
                arrayList.add(new io.sentry.JsonObjectDeserializer.TokenArray());
                zAddValue = false;
                break;
            case 1:
                jsonReader.endArray();
                zAddValue = popCompleted();
                break;
            case 2:
                jsonReader.beginObject();
                arrayList.add(new io.sentry.JsonObjectDeserializer.TokenMap());
                zAddValue = false;
                break;
            case 3:
                jsonReader.endObject();
                zAddValue = popCompleted();
                break;
            case 4:
                arrayList.add(new io.sentry.JsonObjectDeserializer.TokenName(jsonReader.nextName()));
                zAddValue = false;
                break;
            case 5:
                zAddValue = addValue(new io.sentry.t1_2(jsonReader, 0));
                break;
            case 6:
                zAddValue = addValue(new e5.c_2(this, 9, jsonReader));
                break;
            case 7:
                zAddValue = addValue(new io.sentry.t1_2(jsonReader, 1));
                break;
            case 8:
                // The null is consumed here. At top level addValue gets a null value, so it does
                // not become a root and reading goes on.
                jsonReader.nextNull();
                zAddValue = addValue(new i5.u_2(2));
                break;
            case 9:
                zAddValue = true;
                break;
            default:
                zAddValue = false;
                break;
        }
        if (zAddValue) {
            return;
        }
        // Recurses once per token, so call depth grows with the number of tokens read before the
        // top-level value completes.
        readNode(jsonReader);
    }

    public void removeLast() {
        ArrayList arrayList = this.commands;
        if (arrayList.isEmpty()) {
            return;
        }
        arrayList.remove(arrayList.size() - 1);
    }

    @Override
    public androidx.compose.animation.core.FloatAnimationSpec get(int i) {
        // Valid only for the polygon kind. The cast throws for any other element type.
        return (androidx.compose.animation.core.FloatSpringSpec) this.commands.get(i);
    }

    public void moveTo(float f, float f2) {
        this.commands.add(new androidx.compose.ui.graphics.vector.PathNode.MoveTo(f, f2));
    }

    public void lineTo(float f, float f2) {
        this.commands.add(new androidx.compose.ui.graphics.vector.PathNode.LineTo(f, f2));
    }

    public void addHorizontal(float f) {
        this.commands.add(new androidx.compose.ui.graphics.vector.PathNode.HorizontalTo(f));
    }

    public void addVertical(float f) {
        this.commands.add(new androidx.compose.ui.graphics.vector.PathNode.VerticalTo(f));
    }

    public void addQuadTo(float f, float f2, float f3, float f4) {
        this.commands.add(new androidx.compose.ui.graphics.vector.PathNode.QuadTo(f, f2, f3, f4));
    }

    public void addCubicTo(float f, float f2, float f3, float f4, float f5, float f6) {
        this.commands.add(new androidx.compose.ui.graphics.vector.PathNode.CurveTo(f, f2, f3, f4, f5, f6));
    }

    public void addArc(float f, float f2, boolean z, float f3, float f4) {
        // The third and fourth values are always 0 and false here. Callers cannot set them.
        this.commands.add(new androidx.compose.ui.graphics.vector.PathNode.ArcTo(f, f2, 0.0f, false, z, f3, f4));
    }

    public void close() {
        this.commands.add(androidx.compose.ui.graphics.vector.PathNode.Close.INSTANCE);
    }

    public void moveToRelative(float f, float f2) {
        this.commands.add(new androidx.compose.ui.graphics.vector.PathNode.RelativeMoveTo(f, f2));
    }

    public void addRelativeHorizontal(float f) {
        this.commands.add(new androidx.compose.ui.graphics.vector.PathNode.RelativeHorizontalTo(f));
    }

    public void addRelativeVertical(float f) {
        this.commands.add(new androidx.compose.ui.graphics.vector.PathNode.RelativeVerticalTo(f));
    }

    public void addRelativeQuad(float f, float f2, float f3, float f4) {
        this.commands.add(new androidx.compose.ui.graphics.vector.PathNode.RelativeQuadTo(f, f2, f3, f4));
    }

    public void addRelativeCurve(float f, float f2, float f3, float f4, float f5, float f6) {
        this.commands.add(new androidx.compose.ui.graphics.vector.PathNode.RelativeCurveTo(f, f2, f3, f4, f5, f6));
    }

    public PathBuilder(int i) {
        this.kind = i;
        switch (i) {
            case 2:
                // Kind 2 starts with room for 32 elements. Other kinds use the default capacity.
                this.commands = new ArrayList(32);
                break;
            case 4:
                this.commands = new ArrayList();
                break;
            default:
                this.commands = new ArrayList();
                break;
        }
    }
}
