// Stands in for the obfuscated name of Tink's AesSivKey proto.
package keyproto

typealias SivKey = com.google.crypto.tink.proto.AesSivKey
