// Stands in for a library's marker interface with no members the code calls.
package functions

interface Action
