// Stands in for Fresco's ImmutableQualityInfo.
package image;

public final class QualityInfo {
    public static final QualityInfo FULL_QUALITY = new QualityInfo(Integer.MAX_VALUE, true, true);

    public final int quality;
    public final boolean goodEnough;
    public final boolean full;

    public QualityInfo(int quality, boolean goodEnough, boolean full) {
        this.quality = quality;
        this.goodEnough = goodEnough;
        this.full = full;
    }
}
