// Stands in for the dependency a DI-built context registry holds (served only as an AAR).
package di

interface RegistryDependency
