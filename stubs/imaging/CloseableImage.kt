// Stands in for Fresco's EncodedImage under the name BackgroundTask gives it; the class is h2.d_2.
package imaging

typealias CloseableImage = h2.d_2
