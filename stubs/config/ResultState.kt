// Stand-in for an opaque flow result state that ProcessSuspend hands to its owner (no members are called).
package config

interface ResultState
