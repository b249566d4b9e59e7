// Stand-in name for Play services' ApiException (one class: api.ApiException).
package P2

typealias ApiException2 = api.ApiException
