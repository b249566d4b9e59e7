// Stands in for Gson's JsonIOException under its obfuscated name.
package com.google.gson

typealias d_2 = JsonIOException
