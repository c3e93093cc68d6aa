package app.envelope

import java.math.BigInteger

/** A P-256 point in Jacobian coordinates (x, y, z); z = 0 is the point at infinity. */
internal class JacobianPoint(val x: BigInteger, val y: BigInteger, val z: BigInteger) {
  fun isInfinity(): Boolean = z.signum() == 0
}
