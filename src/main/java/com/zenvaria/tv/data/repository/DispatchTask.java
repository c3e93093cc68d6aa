/*
 * Runs one of seven unrelated jobs, chosen by kind, on whatever thread executes it. The target and
 * up to three arguments are stored untyped and each case casts them to the types it needs, so the
 * constructor's argument order must match the case that will run. Cases 3 and 5 count down a latch
 * so a waiting thread can resume. Kind 6 refreshes the address list held in a book object for a
 * host, and is the only case that uses the locals declared at the top of run.
 */
package com.zenvaria.tv.data.repository;

import android.app.Activity;
import android.graphics.Canvas;
import android.view.View;
import android.view.Window;

import androidx.work.impl.WorkDatabase;

import io.sentry.ILogger;
import io.sentry.SentryLevel;
import io.sentry.android.core.ScreenshotEventProcessor;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Logger;

public final class DispatchTask implements Runnable {
    /**
     * Values 0 to 5 pick the matching case; any other value, such as the 6 set by the second
     * constructor, runs the address-refresh default.
     */
    public final int kind;
    public final Object target;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;

    public DispatchTask(Object target, Object firstArg, Object secondArg, Object thirdArg, int kind) {
        super();
        this.kind = kind;
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    @Override
    public final void run() {
        boolean canReplace = false;
        List preferred = null;
        switch (this.kind) {
            case 0:
                Object value = this.secondArg;
                // The list of keys to keep is handed on with the key and value, so pruning happens
                // in the same call as the store.
                ArrayList keepKeys = (ArrayList) this.thirdArg;
                String key = (String) this.firstArg;
                PersistentCache.storeAndPrune((PersistentCache) this.target, key, value, keepKeys);
                return;
            case 1:
                bb.i_2 event = (bb.i_2) this.firstArg;
                String transportBackendName = event.a;
                ya.f_2 callback = (ya.f_2) this.secondArg;
                bb.h eventInternal = (bb.h) this.thirdArg;
                gb.b_2 dispatcher = (gb.b_2) this.target;
                dispatcher.getClass();
                Logger logger = gb.b_2.f;
                try {
                    cb.h transportBackend = dispatcher.c.a(transportBackendName);
                    // A null result means no backend exists under this name: the event is dropped
                    // and the callback gets an IllegalArgumentException instead of null.
                    if (transportBackend == null) {
                        String msg = "Transport backend '" + transportBackendName + "' is not registered";
                        logger.warning(msg);
                        callback.a(new IllegalArgumentException(msg));
                    }
                    else {
                        bb.h transformedEvent = ((za.b_2) transportBackend).a(eventInternal);
                        jb.c_2 eventStore = dispatcher.e;
                        gb.a_2 storeTask = new gb.a_2(dispatcher, event, transformedEvent, 0);
                        ((ib.h) eventStore).t(storeTask);
                        // The callback gets null only after the store task has been handed to the
                        // event store, not after it has finished.
                        callback.a(null);
                    }
                    return;
                }
                catch (Exception e) {
                    logger.warning("Error scheduling event " + e.getMessage());
                    callback.a(e);
                    return;
                }
            case 2:
                List schedulers = (List) this.target;
                // Every scheduler receives the same value from firstArg before i8.j.b is called
                // with the whole list.
                for(i8.h scheduler : ((List<i8.h>) schedulers)) {
                    scheduler.a(((q8.j) this.firstArg).a);
                }
                i8.j.b((h8.b_2) this.secondArg, (WorkDatabase) this.thirdArg, schedulers);
                return;
            case 3:
                AtomicReference atomicReference3 = (AtomicReference) this.firstArg;
                Activity activity = (Activity) this.secondArg;
                CountDownLatch countDownLatch = (CountDownLatch) this.thirdArg;
                ScreenshotEventProcessor screenshotEventProcessor = (ScreenshotEventProcessor) this.target;
                screenshotEventProcessor.getClass();
                try {
                    atomicReference3.set(screenshotEventProcessor.a(activity));
                    return;
                } finally {
                    countDownLatch.countDown();
                }
            case 4:
                Window window = (Window) this.target;
                View decor = window.peekDecorView();
                // Without a decor view nothing happens: the window callback is not replaced and
                // the second and third arguments go unused.
                if (decor != null) {
                    window.setCallback((Window.Callback) this.firstArg);
                    io.sentry.android.core.internal.util.i_2.b(decor, (Runnable) this.secondArg,
                            (io.sentry.android.core.k0) this.thirdArg);
                }
                return;
            case 5:
                View view = (View) this.target;
                Canvas canvas = (Canvas) this.firstArg;
                ILogger logger2 = (ILogger) this.secondArg;
                CountDownLatch countDownLatch2 = (CountDownLatch) this.thirdArg;
                try {
                    view.draw(canvas);
                }
                catch (Throwable t) {
                    try {
                        logger2.log(SentryLevel.ERROR, "Taking screenshot failed (view.draw).", t);
                    }
                    catch (Throwable throwable) {
                        countDownLatch2.countDown();
                        throw throwable;
                    }
                }
                // Reached after a successful draw or a logged failure, so each path releases the
                // latch exactly once.
                countDownLatch2.countDown();
                return;
            default:
                v9.v_2 resolver2 = (v9.v_2) this.target;
                v9.s_2 book = (v9.s_2) this.secondArg;
                String host = (String) this.firstArg;
                v9.u_2 dnsLookup = (v9.u_2) this.thirdArg;
                Object endedResult;

                try {
                    // A throw from the lookup is caught and converted here, and any
                    // vf.Result.Failure value then becomes a null list below, so a failed lookup
                    // leaves book unchanged.
                    endedResult = dnsLookup.a(resolver2.g, new ua.n3_2(5));
                } catch (Throwable result) {
                    endedResult = androidx.leanback.transition.c_2.l(result);
                }
                List discovered = (List) (endedResult instanceof vf.Result.Failure ? null : endedResult);
                if (discovered != null) {
                    Iterable entries = (Iterable) discovered;
                    preferred = new ArrayList();
                    for(Object entry : entries) {
                        Object temporary;
                        temporary = entry;
                        InetAddress address = (InetAddress) temporary;
                        // Addresses already present in book.d are left out; preferred stays null
                        // when the lookup failed and can be empty when every address was excluded.
                        if(!book.d.contains(address)) {
                            preferred.add(entry);
                        }
                    }
                }
                // Addresses that include IPv4 are only replaced by a list that also includes IPv4.
                Iterable currentAddresses = (Iterable) book.a;
                check: {
                    allowed: {
                        // An empty current list, or one with no IPv4 address, jumps to canReplace
                        // = true; otherwise preferred must hold an IPv4 address, or canReplace
                        // stays false. Example: current [IPv4 A, IPv6 B] and preferred [IPv6 C]
                        // leaves canReplace false and the old list in place.
                        if(!(currentAddresses instanceof Collection) || !((Collection) currentAddresses).isEmpty()) {
                            Iterator iterator = currentAddresses.iterator();
                            do {
                                if(!iterator.hasNext()) {
                                    break allowed;
                                }
                            } while(!(((InetAddress) iterator.next()) instanceof Inet4Address));
                            Iterable preferredIterable = (Iterable) (preferred == null ? app.tv.lists.EmptyList.INSTANCE : preferred);
                            if(preferredIterable instanceof Collection && ((Collection) preferredIterable).isEmpty()) {
                                break check;
                            }
                            Iterator preferredIterator = preferredIterable.iterator();
                            do {
                                if(!preferredIterator.hasNext()) {
                                    break check;
                                }
                            } while(!(((InetAddress) preferredIterator.next()) instanceof Inet4Address));
                        }
                    }
                    canReplace = true;
                }

                if(preferred != null && !preferred.isEmpty()) {
                    if(canReplace) {
                        // The identity check replaces the list only while book is still the entry
                        // stored for this host, so a lookup that finishes after the entry was
                        // swapped out changes nothing.
                        if(resolver2.k.get(host) == book) {
                            List unusedDefaults = v9.v_2.r;
                            book.a = v9.w_2.e(preferred);
                        }
                    }
                }
                return;
        }
    }

    /**
     * Sets kind 6 for the address-refresh default case; host goes into firstArg and book into
     * secondArg, the slots that case reads them from.
     */
    public DispatchTask(v9.v_2 resolver, v9.s_2 book, String host, v9.u_2 lookup) {
        super();
        this.kind = 6;
        this.target = resolver;
        this.secondArg = book;
        this.firstArg = host;
        this.thirdArg = lookup;
    }
}
