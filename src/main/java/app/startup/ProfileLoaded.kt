package app.startup

/** The loaded state under the name AppNavigation uses: [Loaded] (LoadedProfileState.kt). */
typealias ProfileLoaded = Loaded
