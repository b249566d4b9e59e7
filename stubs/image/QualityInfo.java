// Stands in for Fresco's ImmutableQualityInfo.
package image;

public final class QualityInfo {
    public static final QualityInfo FULL_QUALITY = new QualityInfo(Integer.MAX_VALUE, true, true);

    public QualityInfo(int quality, boolean goodEnough, boolean full) {
    }
}
