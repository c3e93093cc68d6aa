package app.livetv;

public final class SessionViewModel extends androidx.lifecycle.ViewModel {
    public String currentId;
    public androidx.lifecycle.ViewModelStore viewModelStore;

    @Override
    public final void onCleared() {
        releaseResources();
    }

    /**
     * After the first call viewModelStore is null, so repeated calls close nothing. If clear() throws, the
     * fields below stay set.
     */
    public final void releaseResources() {
        androidx.lifecycle.ViewModelStore viewModelStore = this.viewModelStore;

        if (viewModelStore != null) {
            viewModelStore.clear();
        }

        this.viewModelStore = null;
        this.currentId = null;
    }

}
