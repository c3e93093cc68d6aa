/*
 * Implements ResultParser by choosing one of several StreamRepository actions from a fixed mode
 * chosen at construction. The input object is cast to the type each mode expects, so a mismatched
 * input throws ClassCastException.
 */
package com.zenvaria.tv.data.repository;

import com.zenvaria.tv.data.model.Addon;
import com.zenvaria.tv.data.model.Stream2;
import core.Unit;
import functions.ResultParser;
import init.InitMarker;

import java.io.Reader;

public final class ModeDispatcher implements ResultParser {
    public final int mode;
    public final StreamRepository repository;

    /**
     * The mode is fixed for the lifetime of the instance, and every parse call dispatches on it.
     */
    public ModeDispatcher(StreamRepository streamRepository, int i) {
        this.mode = i;
        this.repository = streamRepository;
    }

    @Override
    public final Object parse(Object obj) {
        Unit unit = Unit.INSTANCE;
        StreamRepository repository = this.repository;
        switch (this.mode) {
            // Deserialises the JSON from the reader into a PersistedStreamResult using the
            // repository's Gson instance.
            case 0: {
                Reader reader = (Reader) obj;
                return (PersistedStreamResult) StreamRepository.getGson(repository).fromJson(reader, PersistedStreamResult.class);
            }
            case 1:
                return repository.resolveStream((Stream2) obj);
            // Modes 2, 5, 6 and every unlisted mode all fetch streams from the addon's manifest
            // URL.
            case 2: {
                Addon addon = (Addon) obj;
                return StreamRepository.getStreamApi(repository).fetchStreams(addon.getManifestUrl());
            }
            // Modes 3 and 7 clear the repository state before recording the error, so the recorded
            // error survives the clear. They return Unit.
            case 3: {
                Exception error = (Exception) obj;
                StreamRepository.clearState(repository);
                StreamRepository.recordError(repository, error);
                int marker = InitMarker.value;
                return unit;
            }
            // Modes 4 and 8 cast the input to String but only clear the state, then return Unit.
            case 4: {
                String query = (String) obj;
                StreamRepository.clearState(repository);
                int marker = InitMarker.value;
                return unit;
            }
            case 5: {
                Addon addon = (Addon) obj;
                return StreamRepository.getStreamApi(repository).fetchStreams(addon.getManifestUrl());
            }
            case 6: {
                Addon addon = (Addon) obj;
                return StreamRepository.getStreamApi(repository).fetchStreams(addon.getManifestUrl());
            }
            case 7: {
                Exception error = (Exception) obj;
                StreamRepository.clearState(repository);
                StreamRepository.recordError(repository, error);
                int marker = InitMarker.value;
                return unit;
            }
            case 8: {
                String query = (String) obj;
                StreamRepository.clearState(repository);
                int marker = InitMarker.value;
                return unit;
            }
            default: {
                Addon addon = (Addon) obj;
                return StreamRepository.getStreamApi(repository).fetchStreams(addon.getManifestUrl());
            }
        }
    }
}
