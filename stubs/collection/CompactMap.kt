// Stands in for androidx ArrayMap as Play services' ClientSettings receives it.
package collection

class CompactMap : HashMap<Any?, Any?>()
