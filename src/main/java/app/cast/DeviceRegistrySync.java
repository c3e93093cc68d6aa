/*
 * Coroutine body that adds one discovered DLNA device to the shared CastManager registry and
 * republishes the device list. The id captured at construction is compared with
 * CastManager.scanGeneration. A matching device that is not yet known is stored in devicesById
 * under its UDN-or-location key, and the state flow is then updated in a compare-and-set retry
 * loop.
 */
package app.cast;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

public final class DeviceRegistrySync extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Scan generation in which this device was found.
     */
    public final int id;
    public final DlnaDevice item;

    public DeviceRegistrySync(int id, DlnaDevice dlnaDevice, Continuation continuation) {
        super(2, continuation);
        this.id = id;
        this.item = dlnaDevice;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        DeviceRegistrySync deviceRegistrySync = (DeviceRegistrySync) create(coroutineScope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        deviceRegistrySync.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Carries id and item over, so the body run by invoke sees the same device and generation.
        return new DeviceRegistrySync(this.id, this.item, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object value;
        ArrayList arrayList;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        // A device whose id no longer equals CastManager.scanGeneration is dropped without changing
        // any state.
        if (this.id == CastManager.scanGeneration) {
            LinkedHashMap devices = CastManager.devicesById;
            DlnaDevice dlnaDevice = this.item;
            // A key that is already present means the device is known, and the map and the state
            // are then left as they are.
            if (!devices.containsKey(dlnaDevice.getUdnOrLocation())) {
                devices.put(dlnaDevice.getUdnOrLocation(), dlnaDevice);
                MutableStateFlow mutableStateFlow = CastManager.stateFlow;
                // Retry loop: the device list is rebuilt from the current snapshot and the whole
                // state is swapped with compareAndSet. If another writer changed the flow in the
                // meantime, the set fails and the loop reads and rebuilds again.
                do {
                    value = mutableStateFlow.getValue();
                    CastState castState = (CastState) value;
                    CastManager connectionHub2 = CastManager.instance;
                    Iterable iterable = (Iterable) devices.values();
                    // Presized to the map's size and filled in the map's insertion order; for
                    // example, three stored devices give three entries.
                    arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
                    Iterator it = iterable.iterator();
                    while (it.hasNext()) {
                        arrayList.add(CastManager.toDeviceInfo((DlnaDevice) it.next()));
                    }
                } while (!mutableStateFlow.compareAndSet(value, CastManager.withDeviceNames(((CastState) value).copy(((CastState) value).getCastDevices(), arrayList, ((CastState) value).isCastScanning(), ((CastState) value).isDlnaScanning(), ((CastState) value).getGoogleCastAvailable(), ((CastState) value).getActive(), ((CastState) value).getStatus(), ((CastState) value).getTitle(), ((CastState) value).getRequestUrl(), ((CastState) value).isLive(), ((CastState) value).getViaRelay(), ((CastState) value).getOrder(), ((CastState) value).getStatusMessage(), ((CastState) value).getPlaybackState()))));
            }
        }
        return Unit.INSTANCE;
    }
}
