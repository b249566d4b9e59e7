// Stands in for kotlinx.serialization's KSerializer under its other name.
package format

typealias Serializer = kotlinx.serialization.KSerializer<*>
