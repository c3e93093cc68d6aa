package com.zenvaria.tv.data.repository;

/**
 * Lançada quando a sessão muda durante uma puxada de conteúdo.
 */
public final class SessionChangedException extends IllegalStateException {

    public SessionChangedException() {
        super("A sess\u00e3o mudou durante a puxada");
    }
}
