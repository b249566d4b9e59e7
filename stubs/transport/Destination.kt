// Stands in for datatransport's TransportContext (Google Maven only): where events go.
package transport

data class Destination(val backendName: String, val priority: Int, val extras: ByteArray?)
