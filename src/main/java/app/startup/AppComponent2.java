/*
 * Builds the app's object graph. The constructor wraps numbered bindings, mostly through
 * f4.x(this, n) or through b_2.b or e_2.a around an IntState(this, n, 0), and stores each wrapper
 * in a field whose name carries the same number. Five a_2 delegates are created empty and filled
 * later with a_2.a, so bindings created in between can already hold a delegate. Every wrapper
 * receives this, which lets a binding reach other fields of the component. getSettings is the one
 * typed accessor and reads binding 43.
 */
package app.startup;

import app.settings.AppSettings;
import bb.j;
import io.sentry.f4;
import sf.a_2;
import sf.b_2;
import sf.d_2;
import sf.e_2;

public final class AppComponent2 extends ClaimOwnerContinuation {
    public final j host;
    /**
     * Java runs this initializer before the constructor body, so self is set even before host is
     * assigned.
     */
    public final AppComponent2 self = this;
    public final d_2 provider3;
    public final d_2 provider6;
    public final d_2 provider5;
    public final d_2 provider7;
    public final d_2 provider9;
    /**
     * Created empty here and filled with binding 2 only after many of the bindings below exist.
     */
    public final a_2 multibindingH;
    public final d_2 provider14;
    public final d_2 provider15;
    public final a_2 multibindingK;
    public final d_2 provider13;
    public final d_2 provider16;
    public final d_2 provider12;
    public final d_2 provider10;
    public final d_2 provider8;
    public final a_2 multibindingQ;
    public final d_2 provider19;
    public final d_2 provider20;
    public final a_2 multibindingT;
    public final d_2 provider21;
    public final d_2 provider22;
    public final d_2 provider23;
    public final d_2 provider18;
    public final d_2 provider24;
    public final a_2 multibindingZ;
    public final d_2 provider25;
    public final d_2 provider26;
    public final d_2 provider0;
    public final d_2 provider29;
    public final d_2 provider28;
    public final d_2 provider31;
    public final d_2 provider32;
    public final d_2 provider33;
    public final d_2 provider30;
    public final d_2 provider27;
    public final d_2 provider34;
    public final d_2 provider35;
    public final d_2 provider37;
    public final d_2 provider36;
    public final d_2 provider38;
    public final d_2 provider39;
    public final d_2 provider40;
    public final d_2 provider42;
    public final d_2 provider41;
    public final d_2 settingsProvider;
    public final d_2 provider44;
    public final d_2 provider46;
    public final d_2 provider45;
    public final d_2 provider47;
    public final d_2 provider48;
    public final d_2 provider49;
    public final d_2 provider51;
    public final d_2 provider50;
    public final d_2 provider52;
    public final d_2 provider53;
    public final d_2 provider56;
    public final d_2 provider55;
    public final d_2 provider58;
    public final d_2 provider57;
    public final d_2 provider60;
    public final d_2 provider59;
    public final d_2 provider54;
    public final d_2 provider61;
    public final d_2 provider62;
    public final d_2 provider63;
    public final d_2 provider64;
    public final d_2 provider65;

    /**
     * Nothing here calls get on a wrapper, and any read during creation of a field assigned
     * further down would see null. The creation order is not numeric: provider12 comes after 13
     * and 16, and provider54 comes after 55 to 60. Moving a line changes which fields exist when
     * each wrapper is built.
     */
    public AppComponent2(j host) {
        this.host = host;
        // The local names are offset from the ids (local provider3 holds id 5), while the field
        // names match the number passed in, so trace a binding by its field.
        d_2 provider = f4.x(this, 3);
        this.provider3 = provider;
        d_2 provider2 = f4.x(this, 6);
        this.provider6 = provider2;
        d_2 provider3 = f4.x(this, 5);
        this.provider5 = provider3;
        d_2 provider4 = f4.x(this, 7);
        this.provider7 = provider4;
        d_2 provider5 = f4.x(this, 9);
        this.provider9 = provider5;
        // Delegates are created first and bound once their targets exist, to break dependency cycles
        a_2 mb = new a_2();
        this.multibindingH = mb;
        d_2 provider6 = f4.x(this, 14);
        this.provider14 = provider6;
        d_2 provider7 = f4.x(this, 15);
        this.provider15 = provider7;
        a_2 mb2 = new a_2();
        this.multibindingK = mb2;
        d_2 provider8 = f4.x(this, 13);
        this.provider13 = provider8;
        d_2 provider9 = f4.x(this, 16);
        this.provider16 = provider9;
        d_2 provider10 = f4.x(this, 12);
        this.provider12 = provider10;
        // Fills delegate K with binding 11 before binding 10 is created on the next line, so
        // binding 10 is built after K has its target.
        a_2.a(mb2, b_2.b(new IntState(this, 11, 0)));
        this.provider10 = b_2.b(new IntState(this, 10, 0));
        d_2 provider11 = f4.x(this, 8);
        this.provider8 = provider11;
        a_2 mb3 = new a_2();
        this.multibindingQ = mb3;
        d_2 provider12 = f4.x(this, 19);
        this.provider19 = provider12;
        d_2 provider13 = f4.x(this, 20);
        this.provider20 = provider13;
        a_2 mb4 = new a_2();
        this.multibindingT = mb4;
        d_2 provider14 = f4.x(this, 21);
        this.provider21 = provider14;
        d_2 provider15 = f4.x(this, 22);
        this.provider22 = provider15;
        d_2 provider16 = f4.x(this, 23);
        this.provider23 = provider16;
        d_2 provider17 = f4.x(this, 18);
        this.provider18 = provider17;
        d_2 provider18 = f4.x(this, 24);
        this.provider24 = provider18;
        // T and Q are filled only after bindings 18 to 24 exist, with bindings 17 and 4. H gets
        // binding 2 and Z gets binding 1 a few lines further down.
        a_2.a(mb4, b_2.b(new IntState(this, 17, 0)));
        a_2.a(mb3, b_2.b(new IntState(this, 4, 0)));
        a_2 mb5 = new a_2();
        this.multibindingZ = mb5;
        a_2.a(mb, b_2.b(new IntState(this, 2, 0)));
        this.provider25 = b_2.b(new IntState(this, 25, 0));
        d_2 provider19 = f4.x(this, 26);
        this.provider26 = provider19;
        a_2.a(mb5, b_2.b(new IntState(this, 1, 0)));
        // Bindings 0, 27 and 34 are wrapped with e_2.a instead of b_2.b; keep that wrapper when
        // changing them.
        this.provider0 = e_2.a(new IntState(this, 0, 0));
        d_2 provider20 = f4.x(this, 29);
        this.provider29 = provider20;
        d_2 provider21 = f4.x(this, 28);
        this.provider28 = provider21;
        d_2 provider22 = f4.x(this, 31);
        this.provider31 = provider22;
        d_2 provider23 = f4.x(this, 32);
        this.provider32 = provider23;
        d_2 provider24 = f4.x(this, 33);
        this.provider33 = provider24;
        d_2 provider25 = f4.x(this, 30);
        this.provider30 = provider25;
        this.provider27 = e_2.a(new IntState(this, 27, 0));
        this.provider34 = e_2.a(new IntState(this, 34, 0));
        d_2 provider26 = f4.x(this, 35);
        this.provider35 = provider26;
        d_2 provider27 = f4.x(this, 37);
        this.provider37 = provider27;
        d_2 provider28 = f4.x(this, 36);
        this.provider36 = provider28;
        d_2 provider29 = f4.x(this, 38);
        this.provider38 = provider29;
        d_2 provider30 = f4.x(this, 39);
        this.provider39 = provider30;
        d_2 provider31 = f4.x(this, 40);
        this.provider40 = provider31;
        d_2 provider32 = f4.x(this, 42);
        this.provider42 = provider32;
        d_2 provider33 = f4.x(this, 41);
        this.provider41 = provider33;
        d_2 provider34 = f4.x(this, 43);
        // Binding 43 is stored as settingsProvider rather than provider43, and getSettings reads
        // this field.
        this.settingsProvider = provider34;
        d_2 provider35 = f4.x(this, 44);
        this.provider44 = provider35;
        // From binding 45 to the end, every binding goes through b_2.b with an IntState instead of
        // f4.x.
        d_2 provider36 = b_2.b(new IntState(this, 46, 0));
        this.provider46 = provider36;
        d_2 provider37 = b_2.b(new IntState(this, 45, 0));
        this.provider45 = provider37;
        d_2 provider38 = b_2.b(new IntState(this, 47, 0));
        this.provider47 = provider38;
        d_2 provider39 = b_2.b(new IntState(this, 48, 0));
        this.provider48 = provider39;
        d_2 provider40 = b_2.b(new IntState(this, 49, 0));
        this.provider49 = provider40;
        d_2 provider41 = b_2.b(new IntState(this, 51, 0));
        this.provider51 = provider41;
        d_2 provider42 = b_2.b(new IntState(this, 50, 0));
        this.provider50 = provider42;
        d_2 provider43 = b_2.b(new IntState(this, 52, 0));
        this.provider52 = provider43;
        d_2 provider44 = b_2.b(new IntState(this, 53, 0));
        this.provider53 = provider44;
        d_2 provider45 = b_2.b(new IntState(this, 56, 0));
        this.provider56 = provider45;
        d_2 provider46 = b_2.b(new IntState(this, 55, 0));
        this.provider55 = provider46;
        d_2 provider47 = b_2.b(new IntState(this, 58, 0));
        this.provider58 = provider47;
        d_2 provider48 = b_2.b(new IntState(this, 57, 0));
        this.provider57 = provider48;
        d_2 provider49 = b_2.b(new IntState(this, 60, 0));
        this.provider60 = provider49;
        d_2 provider50 = b_2.b(new IntState(this, 59, 0));
        this.provider59 = provider50;
        d_2 provider51 = b_2.b(new IntState(this, 54, 0));
        this.provider54 = provider51;
        d_2 provider52 = b_2.b(new IntState(this, 61, 0));
        this.provider61 = provider52;
        d_2 provider53 = b_2.b(new IntState(this, 62, 0));
        this.provider62 = provider53;
        d_2 provider54 = b_2.b(new IntState(this, 63, 0));
        this.provider63 = provider54;
        d_2 provider55 = b_2.b(new IntState(this, 64, 0));
        this.provider64 = provider55;
        d_2 provider56 = b_2.b(new IntState(this, 65, 0));
        this.provider65 = provider56;
    }

    /**
     * Calls get on binding 43 on every call and casts the result. A binding that yields anything
     * other than AppSettings throws ClassCastException.
     */
    public final AppSettings getSettings() {
        return (AppSettings) this.settingsProvider.get();
    }
}
