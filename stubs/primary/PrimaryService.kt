// Stands in for the first service a DI provider combines (served only as an AAR).
package primary

interface PrimaryService
