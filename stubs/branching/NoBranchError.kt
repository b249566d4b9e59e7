// Stands in for kotlin.NoWhenBranchMatchedException under its obfuscated name.
package branching

class NoBranchError(val kind: Int) : NoWhenBranchMatchedException()
