// Stands in for Play services DynamiteModule's selection result (an AAR): -1 local, 1 remote, 0 none.
package selection

class SelectionResult {
    @JvmField var localVersion = 0
    @JvmField var remoteVersion = 0
    @JvmField var selection = 0
}
