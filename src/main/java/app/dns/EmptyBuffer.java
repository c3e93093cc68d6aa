/*
 * Stateless RepositoryUtils subclass exposed as one shared INSTANCE.
 */
package app.dns;

import com.zenvaria.tv.data.repository.RepositoryUtils;

public final class EmptyBuffer extends RepositoryUtils {
    public static final EmptyBuffer INSTANCE = new EmptyBuffer();
}
