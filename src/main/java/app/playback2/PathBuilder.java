/*
 * Holds a single ArrayList whose use depends on the constructor. It can be a drawing-command list
 * filled by the moveTo, lineTo, curve, arc and close appenders, or a per-index list built from a
 * polygon spec and read back through get. It can also be a stack that readNode uses to assemble a
 * value from a JSON reader. As a stack, containers and keys are pushed as they open, and each
 * finished value is popped and folded into the map or list beneath it. Reading stops when only the
 * root remains or when a single scalar has been pushed.
 */
package app.playback2;

import java.util.ArrayList;

public final class PathBuilder implements u.r_2 {
    public final int kind;
    public final ArrayList commands;

    public PathBuilder(int i, ArrayList arrayList) {
        this.kind = i;
        this.commands = arrayList;
    }

    /**
     * Kind 6 builds one u.c0_2 for each index from 0 up to, but not including, polygonSpec.b().
     * Each entry pairs the two floats with polygonSpec.a(index). A b() of 0 leaves the list empty.
     */
    public PathBuilder(float f, float f2, u.q_2 polygonSpec) {
        this.kind = 6;
        rg.b_2 intRangeUntil = ng.a_2.y0(0, polygonSpec.b());
        ArrayList arrayList = new ArrayList(wf.q_2.t(intRangeUntil, 10));
        rg.c_2 it = intRangeUntil.iterator();
        while (it.r) {
            int index = it.a();
            arrayList.add(new u.c0_2(f, f2, polygonSpec.a(index)));
        }
        this.commands = arrayList;
    }

    /**
     * Returns null on an empty stack instead of throwing, and every caller uses that null to
     * detect that nothing has been pushed yet.
     */
    public io.sentry.w1_2 peekLast() {
        ArrayList arrayList = this.commands;
        if (arrayList.isEmpty()) {
            return null;
        }
        return (io.sentry.w1_2) io.sentry.f4.t(1, arrayList);
    }

    // Pops a finished value and attaches it to its parent key or array; true when only the root is left.
    public boolean popCompleted() {
        // A single entry is the finished root, so it stays on the stack for the caller. For "[1]",
        // the list closes with only itself pushed, and this returns true.
        if (this.commands.size() == 1) {
            return true;
        }
        io.sentry.w1_2 node = peekLast();
        removeLast();
        // If a key lies under the popped value, the key is popped as well, and the value is stored
        // under key.a in the map below it. For {"a":[1]}, the finished list becomes the entry
        // a→[1]. If a list lies below instead, the value is appended with add.
        if (peekLast() instanceof io.sentry.z1) {
            io.sentry.z1 jsonKey = (io.sentry.z1) peekLast();
            removeLast();
            io.sentry.y1_2 jsonObject = (io.sentry.y1_2) peekLast();
            if (jsonKey != null && node != null && jsonObject != null) {
                jsonObject.a.put(jsonKey.a, node.getValue());
            }
        } else if (peekLast() instanceof io.sentry.x1_2) {
            io.sentry.x1_2 jsonArray = (io.sentry.x1_2) peekLast();
            if (node != null && jsonArray != null) {
                jsonArray.a.add(node.getValue());
            }
        }
        return false;
    }

    public boolean addValue(io.sentry.v1_2 jsonProvider) {
        Object value = jsonProvider.l();
        // An empty stack with a non-null value means the whole input is one scalar, so it is
        // wrapped, pushed, and reading ends. A null scalar at that point is dropped and reading
        // continues.
        if (peekLast() == null && value != null) {
            this.commands.add(new io.sentry.a2_2(value));
            return true;
        }
        // Inside an object, a scalar completes its key: the key is popped and the value is put
        // into the map under it.
        if (peekLast() instanceof io.sentry.z1) {
            io.sentry.z1 jsonKey = (io.sentry.z1) peekLast();
            removeLast();
            ((io.sentry.y1_2) peekLast()).a.put(jsonKey.a, value);
        } else if (peekLast() instanceof io.sentry.x1_2) {
            ((io.sentry.x1_2) peekLast()).a.add(value);
        }
        return false;
    }

    // Reads tokens until a complete top-level value has been built.
    public void readNode(io.sentry.c2_2 jsonReader) {
        boolean zAddValue;
        // Each call consumes one token. Ordinals 0 and 2 push an empty list or map, 1 and 3 close
        // the top container through popCompleted, and 4 pushes a key. Ordinals 5 to 8 add a
        // scalar, 9 ends reading, and any other ordinal is skipped.
        int iOrdinal = jsonReader.p.peek().ordinal();
        ArrayList arrayList = this.commands;
        switch (iOrdinal) {
            case 0:
                jsonReader.m0();
                arrayList.add(new io.sentry.x1_2());
                zAddValue = false;
                break;
            case 1:
                jsonReader.h0();
                zAddValue = popCompleted();
                break;
            case 2:
                jsonReader.Q();
                arrayList.add(new io.sentry.y1_2());
                zAddValue = false;
                break;
            case 3:
                jsonReader.y0();
                zAddValue = popCompleted();
                break;
            case 4:
                arrayList.add(new io.sentry.z1(jsonReader.p.s0()));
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
                jsonReader.j();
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
        // Recurses for the next token until some step reports a complete value.
        readNode(jsonReader);
    }

    public void removeLast() {
        ArrayList arrayList = this.commands;
        if (arrayList.isEmpty()) {
            return;
        }
        arrayList.remove(arrayList.size() - 1);
    }

    /**
     * The cast means this only works on lists built by the polygon constructor.
     */
    @Override
    public u.b0_2 get(int i) {
        return (u.c0_2) this.commands.get(i);
    }

    public void moveTo(float f, float f2) {
        this.commands.add(new m1.m_2(f, f2));
    }

    public void lineTo(float f, float f2) {
        this.commands.add(new m1.l_2(f, f2));
    }

    public void addHorizontal(float f) {
        this.commands.add(new m1.k_2(f));
    }

    public void addVertical(float f) {
        this.commands.add(new m1.z_2(f));
    }

    public void addQuadTo(float f, float f2, float f3, float f4) {
        this.commands.add(new m1.o_2(f, f2, f3, f4));
    }

    public void addCubicTo(float f, float f2, float f3, float f4, float f5, float f6) {
        this.commands.add(new m1.j(f, f2, f3, f4, f5, f6));
    }

    /**
     * Always passes 0 and false as the third and fourth arguments; only the flag and the last two
     * floats come from the caller.
     */
    public void addArc(float f, float f2, boolean z, float f3, float f4) {
        this.commands.add(new m1.q_2(f, f2, 0.0f, false, z, f3, f4));
    }

    public void close() {
        // Appends the shared instance m1.i_2.c rather than creating a new object.
        this.commands.add(m1.i_2.c);
    }

    public void moveToRelative(float f, float f2) {
        this.commands.add(new m1.t_2(f, f2));
    }

    public void addRelativeHorizontal(float f) {
        this.commands.add(new m1.s_2(f));
    }

    public void addRelativeVertical(float f) {
        this.commands.add(new m1.y_2(f));
    }

    public void addRelativeQuad(float f, float f2, float f3, float f4) {
        this.commands.add(new m1.w_2(f, f2, f3, f4));
    }

    public void addRelativeCurve(float f, float f2, float f3, float f4, float f5, float f6) {
        this.commands.add(new m1.r_2(f, f2, f3, f4, f5, f6));
    }

    public PathBuilder(int i) {
        this.kind = i;
        switch (i) {
            // Kind 2 presizes the list for 32 entries; all other kinds start with the default
            // capacity.
            case 2:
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
