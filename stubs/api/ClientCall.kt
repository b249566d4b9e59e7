// Stands in for a Play services RemoteCall (play-services-base, an AAR): a call made on a connected client.
package api

interface ClientCall {
    fun requestLocationUpdates(clientObject: Any, sourceObject: Any)
}
