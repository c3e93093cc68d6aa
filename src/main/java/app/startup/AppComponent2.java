package app.startup;

import app.settings.AppSettings;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

/**
 * Object graph that builds all its providers once, in the constructor, and hands them out through
 * the provider fields.
 */
public final class AppComponent2 extends ClaimOwnerContinuation {
    public final ApplicationContextModule host;
    /**
     * Refers to this component itself and is set before the constructor body runs.
     */
    public final AppComponent2 self = this;
    public final Provider provider3;
    public final Provider provider6;
    public final Provider provider5;
    public final Provider provider7;
    public final Provider provider9;
    public final DelegateFactory multibindingH;
    public final Provider provider14;
    public final Provider provider15;
    public final DelegateFactory multibindingK;
    public final Provider provider13;
    public final Provider provider16;
    public final Provider provider12;
    public final Provider provider10;
    public final Provider provider8;
    public final DelegateFactory multibindingQ;
    public final Provider provider19;
    public final Provider provider20;
    public final DelegateFactory multibindingT;
    public final Provider provider21;
    public final Provider provider22;
    public final Provider provider23;
    public final Provider provider18;
    public final Provider provider24;
    public final DelegateFactory multibindingZ;
    public final Provider provider25;
    public final Provider provider26;
    public final Provider provider0;
    public final Provider provider29;
    public final Provider provider28;
    public final Provider provider31;
    public final Provider provider32;
    public final Provider provider33;
    public final Provider provider30;
    public final Provider provider27;
    public final Provider provider34;
    public final Provider provider35;
    public final Provider provider37;
    public final Provider provider36;
    public final Provider provider38;
    public final Provider provider39;
    public final Provider provider40;
    public final Provider provider42;
    public final Provider provider41;
    public final Provider settingsProvider;
    public final Provider provider44;
    public final Provider provider46;
    public final Provider provider45;
    public final Provider provider47;
    public final Provider provider48;
    public final Provider provider49;
    public final Provider provider51;
    public final Provider provider50;
    public final Provider provider52;
    public final Provider provider53;
    public final Provider provider56;
    public final Provider provider55;
    public final Provider provider58;
    public final Provider provider57;
    public final Provider provider60;
    public final Provider provider59;
    public final Provider provider54;
    public final Provider provider61;
    public final Provider provider62;
    public final Provider provider63;
    public final Provider provider64;
    public final Provider provider65;

    /**
     * Each providerN field is built with id N, e.g. provider5 from DoubleCheck.provider(new IntState(this, 5, 0)); settingsProvider
     * uses 43. Local variable numbers drift from field numbers, so go by the field when editing.
     */
    public AppComponent2(ApplicationContextModule host) {
        this.host = host;
        Provider provider = DoubleCheck.provider(new IntState(this, 3, 0));
        this.provider3 = provider;
        Provider provider2 = DoubleCheck.provider(new IntState(this, 6, 0));
        this.provider6 = provider2;
        Provider provider3 = DoubleCheck.provider(new IntState(this, 5, 0));
        this.provider5 = provider3;
        Provider provider4 = DoubleCheck.provider(new IntState(this, 7, 0));
        this.provider7 = provider4;
        Provider provider5 = DoubleCheck.provider(new IntState(this, 9, 0));
        this.provider9 = provider5;
        // Delegates are created first and bound once their targets exist, to break dependency cycles
        DelegateFactory mb = new DelegateFactory();
        this.multibindingH = mb;
        Provider provider6 = DoubleCheck.provider(new IntState(this, 14, 0));
        this.provider14 = provider6;
        Provider provider7 = DoubleCheck.provider(new IntState(this, 15, 0));
        this.provider15 = provider7;
        DelegateFactory mb2 = new DelegateFactory();
        this.multibindingK = mb2;
        Provider provider8 = DoubleCheck.provider(new IntState(this, 13, 0));
        this.provider13 = provider8;
        Provider provider9 = DoubleCheck.provider(new IntState(this, 16, 0));
        this.provider16 = provider9;
        Provider provider10 = DoubleCheck.provider(new IntState(this, 12, 0));
        this.provider12 = provider10;
        // multibindingK is filled only after providers 14, 15, 13, 16 and 12 exist, and before
        // provider10 and provider8 are made.
        DelegateFactory.setDelegate(mb2, DoubleCheck.provider(new IntState(this, 11, 0)));
        this.provider10 = DoubleCheck.provider(new IntState(this, 10, 0));
        Provider provider11 = DoubleCheck.provider(new IntState(this, 8, 0));
        this.provider8 = provider11;
        DelegateFactory mb3 = new DelegateFactory();
        this.multibindingQ = mb3;
        Provider provider12 = DoubleCheck.provider(new IntState(this, 19, 0));
        this.provider19 = provider12;
        Provider provider13 = DoubleCheck.provider(new IntState(this, 20, 0));
        this.provider20 = provider13;
        DelegateFactory mb4 = new DelegateFactory();
        this.multibindingT = mb4;
        Provider provider14 = DoubleCheck.provider(new IntState(this, 21, 0));
        this.provider21 = provider14;
        Provider provider15 = DoubleCheck.provider(new IntState(this, 22, 0));
        this.provider22 = provider15;
        Provider provider16 = DoubleCheck.provider(new IntState(this, 23, 0));
        this.provider23 = provider16;
        Provider provider17 = DoubleCheck.provider(new IntState(this, 18, 0));
        this.provider18 = provider17;
        Provider provider18 = DoubleCheck.provider(new IntState(this, 24, 0));
        this.provider24 = provider18;
        // multibindingT is filled before multibindingQ, which was created earlier; both come after
        // providers 19 through 24 and 18.
        DelegateFactory.setDelegate(mb4, DoubleCheck.provider(new IntState(this, 17, 0)));
        DelegateFactory.setDelegate(mb3, DoubleCheck.provider(new IntState(this, 4, 0)));
        DelegateFactory mb5 = new DelegateFactory();
        this.multibindingZ = mb5;
        // multibindingH, created first, is filled only now, after every other multibinding has
        // been created.
        DelegateFactory.setDelegate(mb, DoubleCheck.provider(new IntState(this, 2, 0)));
        this.provider25 = DoubleCheck.provider(new IntState(this, 25, 0));
        Provider provider19 = DoubleCheck.provider(new IntState(this, 26, 0));
        this.provider26 = provider19;
        // multibindingZ is filled after provider25 and provider26 exist.
        DelegateFactory.setDelegate(mb5, DoubleCheck.provider(new IntState(this, 1, 0)));
        // This one is wrapped by SingleCheck.provider, not DoubleCheck.provider, and so are ids 27 and 34. Keep each id's
        // wrapper when reordering.
        this.provider0 = SingleCheck.provider(new IntState(this, 0, 0));
        Provider provider20 = DoubleCheck.provider(new IntState(this, 29, 0));
        this.provider29 = provider20;
        Provider provider21 = DoubleCheck.provider(new IntState(this, 28, 0));
        this.provider28 = provider21;
        Provider provider22 = DoubleCheck.provider(new IntState(this, 31, 0));
        this.provider31 = provider22;
        Provider provider23 = DoubleCheck.provider(new IntState(this, 32, 0));
        this.provider32 = provider23;
        Provider provider24 = DoubleCheck.provider(new IntState(this, 33, 0));
        this.provider33 = provider24;
        Provider provider25 = DoubleCheck.provider(new IntState(this, 30, 0));
        this.provider30 = provider25;
        this.provider27 = SingleCheck.provider(new IntState(this, 27, 0));
        this.provider34 = SingleCheck.provider(new IntState(this, 34, 0));
        Provider provider26 = DoubleCheck.provider(new IntState(this, 35, 0));
        this.provider35 = provider26;
        Provider provider27 = DoubleCheck.provider(new IntState(this, 37, 0));
        this.provider37 = provider27;
        Provider provider28 = DoubleCheck.provider(new IntState(this, 36, 0));
        this.provider36 = provider28;
        Provider provider29 = DoubleCheck.provider(new IntState(this, 38, 0));
        this.provider38 = provider29;
        Provider provider30 = DoubleCheck.provider(new IntState(this, 39, 0));
        this.provider39 = provider30;
        Provider provider31 = DoubleCheck.provider(new IntState(this, 40, 0));
        this.provider40 = provider31;
        Provider provider32 = DoubleCheck.provider(new IntState(this, 42, 0));
        this.provider42 = provider32;
        Provider provider33 = DoubleCheck.provider(new IntState(this, 41, 0));
        this.provider41 = provider33;
        Provider provider34 = DoubleCheck.provider(new IntState(this, 43, 0));
        this.settingsProvider = provider34;
        Provider provider35 = DoubleCheck.provider(new IntState(this, 44, 0));
        this.provider44 = provider35;
        // From id 46 on, every provider likewise wraps IntState with DoubleCheck.provider; ids
        // still match field names.
        Provider provider36 = DoubleCheck.provider(new IntState(this, 46, 0));
        this.provider46 = provider36;
        Provider provider37 = DoubleCheck.provider(new IntState(this, 45, 0));
        this.provider45 = provider37;
        Provider provider38 = DoubleCheck.provider(new IntState(this, 47, 0));
        this.provider47 = provider38;
        Provider provider39 = DoubleCheck.provider(new IntState(this, 48, 0));
        this.provider48 = provider39;
        Provider provider40 = DoubleCheck.provider(new IntState(this, 49, 0));
        this.provider49 = provider40;
        Provider provider41 = DoubleCheck.provider(new IntState(this, 51, 0));
        this.provider51 = provider41;
        Provider provider42 = DoubleCheck.provider(new IntState(this, 50, 0));
        this.provider50 = provider42;
        Provider provider43 = DoubleCheck.provider(new IntState(this, 52, 0));
        this.provider52 = provider43;
        Provider provider44 = DoubleCheck.provider(new IntState(this, 53, 0));
        this.provider53 = provider44;
        Provider provider45 = DoubleCheck.provider(new IntState(this, 56, 0));
        this.provider56 = provider45;
        Provider provider46 = DoubleCheck.provider(new IntState(this, 55, 0));
        this.provider55 = provider46;
        Provider provider47 = DoubleCheck.provider(new IntState(this, 58, 0));
        this.provider58 = provider47;
        Provider provider48 = DoubleCheck.provider(new IntState(this, 57, 0));
        this.provider57 = provider48;
        Provider provider49 = DoubleCheck.provider(new IntState(this, 60, 0));
        this.provider60 = provider49;
        Provider provider50 = DoubleCheck.provider(new IntState(this, 59, 0));
        this.provider59 = provider50;
        Provider provider51 = DoubleCheck.provider(new IntState(this, 54, 0));
        this.provider54 = provider51;
        Provider provider52 = DoubleCheck.provider(new IntState(this, 61, 0));
        this.provider61 = provider52;
        Provider provider53 = DoubleCheck.provider(new IntState(this, 62, 0));
        this.provider62 = provider53;
        Provider provider54 = DoubleCheck.provider(new IntState(this, 63, 0));
        this.provider63 = provider54;
        Provider provider55 = DoubleCheck.provider(new IntState(this, 64, 0));
        this.provider64 = provider55;
        Provider provider56 = DoubleCheck.provider(new IntState(this, 65, 0));
        this.provider65 = provider56;
    }

    /**
     * Whatever id 43 yields is cast to AppSettings, so any other type throws ClassCastException
     * here.
     */
    public final AppSettings getSettings() {
        return (AppSettings) this.settingsProvider.get();
    }
}
