// Stands in for the one-argument function that builds a serializer for a class (kotlin's Function1).
package callbacks

import format.Serializer
import types.ClassRef

typealias UnaryFunction = (ClassRef) -> Serializer?
