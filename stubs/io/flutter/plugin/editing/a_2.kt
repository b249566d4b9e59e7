// Stands in for a Flutter embedding editing callback interface under its obfuscated name; this tree calls none of its members.
package io.flutter.plugin.editing

interface a_2
