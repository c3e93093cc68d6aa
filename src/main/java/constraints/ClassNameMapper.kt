/*
 * Maps a constraint controller to its runtime class simple name; a shared instance serves as a
 * string transform.
 */
package constraints

import app.constraints.ConstraintController

class ClassNameMapper : (ConstraintController) -> String {
    override fun invoke(controller: ConstraintController): String {
        return controller::class.java.simpleName
    }

    companion object {
        val instance: ClassNameMapper = ClassNameMapper()
    }
}
