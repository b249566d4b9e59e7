// Stand-in for an opaque flow config type that ProcessSuspend hands to its owner (no members are called).
package config

interface Config
