// Stand-in for an opaque flow step type that ProcessSuspend hands to its owner (no members are called).
package wrapper

interface Wrapper
