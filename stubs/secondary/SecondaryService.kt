// Stands in for the second service a DI provider combines (served only as an AAR).
package secondary

interface SecondaryService
