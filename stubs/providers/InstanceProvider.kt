// Stands in for Dagger's InstanceFactory (a provider of one given instance) under this name.
package providers

class InstanceProvider(@JvmField val instance: Any?)
