// Stands in for the default instance a library's provider hands out.
package instances

class DefaultInstance
