// Stands in for BouncyCastle's Arrays.clone.
package util;

public final class ByteArrays {
    public static byte[] copy(byte[] data) {
        return data == null ? null : data.clone();
    }
}
