// Stands in for androidx ActivityResultLauncher (obfuscated f.e_2): `e` launches.
package f

abstract class e_2 {
    abstract fun e(input: Any?)
}
