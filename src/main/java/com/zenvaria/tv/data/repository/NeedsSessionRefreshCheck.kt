package com.zenvaria.tv.data.repository

/** True when the session carries at least one non-blank token. */
internal class NeedsSessionRefreshCheck : suspend (ChannelStore) -> Boolean {
    /**
     * This is false only when both tokens are blank, meaning empty or whitespace only.
     */
    override suspend operator fun invoke(p1: ChannelStore): Boolean =
        !(p1.accessToken.isBlank() && p1.refreshToken.isBlank())
}
