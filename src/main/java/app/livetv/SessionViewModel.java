package app.livetv;

public final class SessionViewModel extends androidx.lifecycle.ViewModel {
    public String currentId;
    public androidx.lifecycle.ViewModelStore closeable;

    @Override
    public final void onCleared() {
        releaseResources();
    }

    /**
     * After the first call closeable is null, so repeated calls close nothing. If clear() throws, the
     * fields below stay set.
     */
    public final void releaseResources() {
        androidx.lifecycle.ViewModelStore closeable = this.closeable;

        if (closeable != null) {
            closeable.clear();
        }

        this.closeable = null;
        this.currentId = null;
    }

}
