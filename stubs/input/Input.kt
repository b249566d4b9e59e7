// Stand-in for an opaque flow input type that ProcessSuspend hands to its owner (no members are called).
package input

interface Input
