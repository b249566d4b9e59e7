// Stands in for Fresco's CloseableReference under the name BackgroundTask gives it; the class is P1.b_2.
package streams

typealias StreamReader = P1.b_2
