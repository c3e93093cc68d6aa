/*
 * Pairs a StreamRepository with one StreamAttempt under the RepositoryMarkerTwo interface; it adds
 * no methods of its own.
 */
package com.zenvaria.tv.data.repository;

public final class ReadBridge implements RepositoryMarkerTwo {
    final StreamAttempt attempt;
    final StreamRepository repository;

    public ReadBridge(StreamRepository streamRepository, StreamAttempt streamAttempt) {
        this.repository = streamRepository;
        this.attempt = streamAttempt;
    }
}
