// Stand-in for an opaque flow handler type that ProcessSuspend hands to its owner (no members are called).
package input

interface Handler
