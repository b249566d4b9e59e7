// Stands in for a DI-built pair of services (served only as an AAR).
package composite

import primary.PrimaryService
import secondary.SecondaryService

class ServicePair(@JvmField val primary: PrimaryService, @JvmField val secondary: SecondaryService)
