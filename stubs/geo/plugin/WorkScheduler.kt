// Stands in for datatransport's WorkScheduler.
package geo.plugin

interface WorkScheduler
