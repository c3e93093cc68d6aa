/*
 * Bundles the seven text styles of the skin into one value with field-wise equality, hashing and a
 * text form.
 */
package app.skin

import com.zenvaria.tv.data.repository.RepositoryHelpers
import androidx.compose.ui.text.TextStyle

class TypographyTokens(
    val heroTitle: TextStyle,
    val sectionTitle: TextStyle,
    val cardTitle: TextStyle,
    val body: TextStyle,
    val caption: TextStyle,
    val badge: TextStyle,
    val button: TextStyle,
) {
    /**
     * Compares the seven styles in declaration order and returns false at the first one that
     * differs.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is TypographyTokens) {
            return false
        }
        if (this.heroTitle != other.heroTitle) {
            return false
        }
        if (this.sectionTitle != other.sectionTitle) {
            return false
        }
        if (this.cardTitle != other.cardTitle) {
            return false
        }
        if (this.body != other.body) {
            return false
        }
        if (this.caption != other.caption) {
            return false
        }
        if (this.badge != other.badge) {
            return false
        }
        if (this.button != other.button) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // heroTitle starts the hash, and the four middle styles are folded in through
        // RepositoryHelpers.hashWithObject with factor 31. Every style that equals compares is
        // passed into the hash.
        var hash = this.heroTitle.hashCode() * 31
        hash = RepositoryHelpers.hashWithObject(hash, 31, this.sectionTitle)
        hash = RepositoryHelpers.hashWithObject(hash, 31, this.cardTitle)
        hash = RepositoryHelpers.hashWithObject(hash, 31, this.body)
        hash = RepositoryHelpers.hashWithObject(hash, 31, this.caption)
        hash = RepositoryHelpers.hashWithObject(hash, 31, this.badge)
        // button is added to the accumulated value without another multiplication, unlike the
        // other styles.
        return this.button.hashCode() + hash
    }

    override fun toString(): String {
        return "ArvioTypographyTokens(heroTitle=" + this.heroTitle + ", sectionTitle=" + this.sectionTitle + ", cardTitle=" + this.cardTitle + ", body=" + this.body + ", caption=" + this.caption + ", badge=" + this.badge + ", button=" + this.button + ')'
    }
}
