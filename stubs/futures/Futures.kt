// Stands in for Guava's AbstractFuture and its private Listener and Waiter nodes (not on a served jar), named in a merged abstract class's signatures.
package futures

open class AbstractFuture

class Listener

class Waiter
