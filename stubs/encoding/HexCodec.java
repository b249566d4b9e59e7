// Stands in for Tink's Hex helper under this name; hands on to the served jar's.
package encoding;

public final class HexCodec {
    public static byte[] decode(String hex) {
        return com.google.crypto.tink.subtle.Hex.decode(hex);
    }
}
