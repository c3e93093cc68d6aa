package primehub

/**
 * What ZenvariaApplication.onCreate hands primehub.PlaybackCoordinator: the screen preferences
 * ("primehub_telas_v2", opened lazily through [settings]), two callbacks of the merged
 * PlaybackCallback lambda (kinds 5 and 6, [first] and [second]) and the last account id
 * ("ultima_conta" of "primehub_sessao_aparelho", read when called through [lastAccount]).
 */
class PlaybackCoordinatorConfig(
    val settings: () -> Any?,
    val first: () -> Any?,
    val second: () -> Any?,
    val lastAccount: () -> Any?,
)
