/*
 * Implements P-256 point arithmetic on BigInteger for key agreement and ECDSA signature checks.
 * Points arrive as 65-byte uncompressed encodings and are validated by decodePoint. They are then
 * lifted to Jacobian form with z = 1, combined through double and add inside scalarMultiply, and
 * brought back by toAffine. parseSpki strips a fixed DER header before the same validation.
 * sharedSecret returns only the 32-byte x coordinate, and publicKeyFromPrivate returns a full
 * uncompressed point.
 */
package app.envelope

import java.math.BigInteger

/** Curva P-256 com pontos em coordenadas jacobianas (x, y, z). */
internal object P256Curve {
  private val P = BigInteger("FFFFFFFF00000001000000000000000000000000FFFFFFFFFFFFFFFFFFFFFFFF", 16)
  private val B = BigInteger("5AC635D8AA3A93E7B3EBBD55769886BC651D06B0CC53B0F63BCE3C3E27D2604B", 16)
  private val GX = BigInteger("6B17D1F2E12C4247F8BCE6E563A440F277037D812DEB33A0F4A13945D898C296", 16)
  private val GY = BigInteger("4FE342E2FE1A7F9B8EE7EB4A7C0F9E162BCE33576B315ECECBB6406837BF51F5", 16)
  val N = BigInteger("FFFFFFFF00000000FFFFFFFFFFFFFFFFBCE6FAADA7179E84F3B9CAC2FC632551", 16)
  private val TWO = BigInteger.valueOf(2)
  private val THREE = BigInteger.valueOf(3)
  private val FOUR = BigInteger.valueOf(4)
  private val EIGHT = BigInteger.valueOf(8)
  /**
   * Identity element with z = 0; every scalar multiplication starts from it.
   */
  private val INFINITY = JacobianPoint(BigInteger.ONE, BigInteger.ONE, BigInteger.ZERO)

  // Cabeçalho DER (SubjectPublicKeyInfo) de uma chave pública EC P-256.
  internal val SPKI_HEADER = byteArrayOf(
    0x30, 0x59, 0x30, 0x13, 0x06, 0x07, 0x2A, 0x86.toByte(), 0x48, 0xCE.toByte(), 0x3D, 0x02, 0x01,
    0x06, 0x08, 0x2A, 0x86.toByte(), 0x48, 0xCE.toByte(), 0x3D, 0x03, 0x01, 0x07, 0x03, 0x42, 0x00
  )

  /** Devolve o ponto não comprimido contido no SPKI, ou null se não for um ponto válido. */
  fun parseSpki(spki: ByteArray): ByteArray? {
    // Accepts only the exact 26-byte header followed by a 65-byte point, so any other length,
    // including a compressed point, gives null.
    if (spki.size != SPKI_HEADER.size + 65) return null
    if (!SPKI_HEADER.indices.all { spki[it] == SPKI_HEADER[it] }) return null
    val point = spki.copyOfRange(SPKI_HEADER.size, spki.size)
    // The copied point is returned only if decodePoint accepts it; its exception becomes null.
    return runCatching { decodePoint(point) }.getOrNull()?.let { point }
  }

  fun sharedSecret(privateScalar: BigInteger, peerPoint: ByteArray): ByteArray {
    // The scalar must lie in 1..N-1, so zero and N itself are rejected before multiplying.
    require(privateScalar.signum() > 0 && privateScalar < N) { "Chave fora da curva" }
    val (x, y) = decodePoint(peerPoint)
    val secret = scalarMultiply(privateScalar, JacobianPoint(x, y, BigInteger.ONE))
    require(!secret.isInfinity()) { "Segredo no infinito" }
    // Only x, padded to 32 bytes, forms the secret; y is discarded.
    return encodeCoordinate(toAffine(secret).first)
  }

  fun publicKeyFromPrivate(privateScalar: BigInteger): ByteArray {
    require(privateScalar.signum() > 0 && privateScalar < N) { "Chave fora da curva" }
    val public = scalarMultiply(privateScalar, JacobianPoint(GX, GY, BigInteger.ONE))
    require(!public.isInfinity()) { "Ponto no infinito" }
    val (x, y) = toAffine(public)
    // The 0x04 prefix plus two 32-byte coordinates gives the 65-byte layout decodePoint reads
    // back.
    return byteArrayOf(0x04) + encodeCoordinate(x) + encodeCoordinate(y)
  }

  fun verify(publicKey: ByteArray, digest: ByteArray, r: BigInteger, s: BigInteger): Boolean {
    // Out-of-range r or s, or a digest not exactly 32 bytes, fails without throwing.
    if (digest.size != 32 || r.signum() <= 0 || r >= N || s.signum() <= 0 || s >= N) return false
    val (qx, qy) = runCatching { decodePoint(publicKey) }.getOrNull() ?: return false
    val e = BigInteger(1, digest)
    // With w = s⁻¹ mod N, the signature holds when x of u1·G + u2·Q, reduced mod N, equals r.
    val w = s.modInverse(N)
    val u1 = e.multiply(w).mod(N)
    val u2 = r.multiply(w).mod(N)
    val point = add(
      scalarMultiply(u1, JacobianPoint(GX, GY, BigInteger.ONE)),
      scalarMultiply(u2, JacobianPoint(qx, qy, BigInteger.ONE))
    )
    if (point.isInfinity()) return false
    // x lies below P, which exceeds N, so it is reduced mod N before comparing.
    return toAffine(point).first.mod(N) == r
  }

  private fun decodePoint(point: ByteArray): Pair<BigInteger, BigInteger> {
    require(point.size == 65 && point[0].toInt() == 0x04) { "Ponto fora do formato" }
    val x = BigInteger(1, point.copyOfRange(1, 33))
    val y = BigInteger(1, point.copyOfRange(33, 65))
    require(x < P && y < P) { "Ponto fora do campo" }
    val left = y.multiply(y).mod(P)
    // Checks y² = x³ − 3x + B mod P; a point off the curve throws.
    val right = x.multiply(x).mod(P).multiply(x).subtract(THREE.multiply(x)).add(B).mod(P)
    require(left == right) { "Ponto fora da curva" }
    return x to y
  }

  private fun add(a: JacobianPoint, b: JacobianPoint): JacobianPoint {
    if (a.isInfinity()) return b
    if (b.isInfinity()) return a
    val az = a.z
    // Squared z values cross-scale both x and y so the two points compare without inversion.
    val z1 = az.multiply(az).mod(P)
    val bz = b.z
    val z2 = bz.multiply(bz).mod(P)
    val u1 = a.x.multiply(z2).mod(P)
    val u2 = b.x.multiply(z1).mod(P)
    val s1 = a.y.multiply(bz).mod(P).multiply(z2).mod(P)
    val s2 = b.y.multiply(az).mod(P).multiply(z1).mod(P)
    // Equal x with equal y means the same point, so the sum is a doubling; equal x with different
    // y means opposite points, so the sum is infinity.
    if (u1 == u2) {
      return if (s1 == s2) double(a) else INFINITY
    }
    val h = u2.subtract(u1).mod(P)
    val r = s2.subtract(s1).mod(P)
    val hh = h.multiply(h).mod(P)
    val hhh = hh.multiply(h).mod(P)
    val u1hh = u1.multiply(hh).mod(P)
    val x3 = r.multiply(r).subtract(hhh).subtract(TWO.multiply(u1hh)).mod(P)
    val y3 = r.multiply(u1hh.subtract(x3)).subtract(s1.multiply(hhh)).mod(P)
    val z3 = az.multiply(bz).mod(P).multiply(h).mod(P)
    return JacobianPoint(x3, y3, z3)
  }

  private fun double(point: JacobianPoint): JacobianPoint {
    if (point.isInfinity()) return INFINITY
    val y = point.y
    // A point with y = 0 doubles to infinity.
    if (y.signum() == 0) return INFINITY
    val z = point.z
    val zz = z.multiply(z).mod(P)
    val yy = y.multiply(y).mod(P)
    val x = point.x
    val xyy = x.multiply(yy).mod(P)
    // m = 3(x − z²)(x + z²), the slope numerator for a curve whose a coefficient is −3.
    val m = THREE.multiply(x.subtract(zz)).multiply(x.add(zz)).mod(P)
    val x3 = m.multiply(m).subtract(EIGHT.multiply(xyy)).mod(P)
    // (y + z)² − y² − z² equals 2yz.
    val z3 = y.add(z).pow(2).subtract(yy).subtract(zz).mod(P)
    val y3 = m.multiply(FOUR.multiply(xyy).subtract(x3)).subtract(EIGHT.multiply(yy).multiply(yy)).mod(P)
    return JacobianPoint(x3, y3, z3)
  }

  private fun scalarMultiply(scalar: BigInteger, point: JacobianPoint): JacobianPoint {
    var result = INFINITY
    // Left-to-right double and add. For scalar 5 (binary 101), the steps are P, then 2P, then 4P +
    // P = 5P.
    for (bit in scalar.bitLength() - 1 downTo 0) {
      result = double(result)
      if (scalar.testBit(bit)) result = add(result, point)
    }
    return result
  }

  private fun toAffine(point: JacobianPoint): Pair<BigInteger, BigInteger> {
    // modInverse throws when z is zero, so every caller rejects infinity first.
    val zInv = point.z.modInverse(P)
    val zInv2 = zInv.multiply(zInv).mod(P)
    val x = point.x.multiply(zInv2).mod(P)
    val y = point.y.multiply(zInv2).mod(P).multiply(zInv).mod(P)
    return x to y
  }

  private fun encodeCoordinate(value: BigInteger): ByteArray {
    // Two's-complement output may carry a leading sign byte (33 bytes) or be shorter; either way
    // the result is normalised to exactly 32 bytes.
    val raw = value.toByteArray()
    return when {
      raw.size == 32 -> raw
      raw.size > 32 -> raw.copyOfRange(raw.size - 32, raw.size)
      else -> ByteArray(32 - raw.size) + raw
    }
  }
}
