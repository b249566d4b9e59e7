// Temporary: BiometricCryptoHelper.createFakeCryptoObject() (issue 13) under the name this file calls; to be pointed there.
package S7

object a_2 {
    @JvmStatic
    fun d(): Any? = null
}
