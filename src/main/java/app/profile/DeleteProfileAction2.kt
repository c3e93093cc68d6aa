/*
 * Deletes one profile by id and returns the view model's result unchanged.
 */
package app.profile

internal class DeleteProfileAction2(
     private val viewModel: ProfileSelectionViewModel,
     private val profileId: String,
) {
    suspend fun invoke(): ResultState<Unit> =
            viewModel.deleteProfile(profileId)
}
