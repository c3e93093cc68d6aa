/*
 * A callback that takes a string and two booleans and does nothing.
 */
package app.livetv

class IgnoreArgsCallback : Function3<String, Boolean, Boolean, Unit> {
            
            override fun invoke(p1: String, p2: Boolean, p3: Boolean) {
            }
        }
