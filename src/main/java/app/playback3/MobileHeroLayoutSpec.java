/*
 * An immutable value that holds a card width, a card height, a carousel horizontal padding and a
 * compact-content flag. Its equals, hashCode and toString are based on all four fields.
 */
package app.playback3;

import app.database.DatabaseUtils;

public final class MobileHeroLayoutSpec {
    public final float cardHeightDp;
    public final float cardWidthDp;
    public final boolean compactContent;
    public final float carouselHorizontalPaddingDp;

    /**
     * The parameter order is width, height, padding, compact, which differs from the field
     * declaration order.
     */
    public MobileHeroLayoutSpec(float cardWidthDp, float cardHeightDp, float carouselHorizontalPaddingDp, boolean compactContent) {
        this.cardWidthDp = cardWidthDp;
        this.cardHeightDp = cardHeightDp;
        this.carouselHorizontalPaddingDp = carouselHorizontalPaddingDp;
        this.compactContent = compactContent;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            // Floats are compared with Float.compare, so NaN equals NaN and 0.0f differs from
            // -0.0f, unlike ==.
            return (obj instanceof MobileHeroLayoutSpec) && Float.compare(this.cardWidthDp, ((MobileHeroLayoutSpec) obj).cardWidthDp) == 0 && Float.compare(this.cardHeightDp, ((MobileHeroLayoutSpec) obj).cardHeightDp) == 0 && Float.compare(this.carouselHorizontalPaddingDp, ((MobileHeroLayoutSpec) obj).carouselHorizontalPaddingDp) == 0 && this.compactContent == ((MobileHeroLayoutSpec) obj).compactContent;
        }
        return true;
    }

    public final int hashCode() {
        // The hash starts from Float.floatToIntBits(cardWidthDp) * 31 and folds in height and then
        // padding through nested DatabaseUtils.hashFloat calls with 31. It then adds 1231 for true
        // or 1237 for false, the values Boolean.hashCode uses. floatToIntBits treats NaN and
        // signed zero the same way Float.compare does.
        int hash = DatabaseUtils.hashFloat(this.carouselHorizontalPaddingDp, DatabaseUtils.hashFloat(this.cardHeightDp, Float.floatToIntBits(this.cardWidthDp) * 31, 31), 31);
        return (this.compactContent ? 1231 : 1237) + hash;
    }

    public final String toString() {
        float widthDp = this.cardWidthDp;
        float heightDp = this.cardHeightDp;
        float paddingDp = this.carouselHorizontalPaddingDp;
        boolean compact = this.compactContent;
        // Produces text such as MobileHeroLayoutSpec(cardWidthDp=120.0, cardHeightDp=80.0,
        // carouselHorizontalPaddingDp=16.0, compactContent=true).
        StringBuilder sb = new StringBuilder("MobileHeroLayoutSpec(cardWidthDp=");
        sb.append(widthDp);
        sb.append(", cardHeightDp=");
        sb.append(heightDp);
        sb.append(", carouselHorizontalPaddingDp=");
        sb.append(paddingDp);
        sb.append(", compactContent=");
        return sb.append(compact).append(")").toString();
    }
}
