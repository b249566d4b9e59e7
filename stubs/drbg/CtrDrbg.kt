// Stands in for BouncyCastle's CTRSP800DRBG (AES-256 CTR_DRBG, SP 800-90A): the derivation function and the update step.
package drbg

import androidx.recyclerview.widget.x_2
import crypto.AesEngine

/**
 * Unlike BouncyCastle's CTRSP800DRBG, nothing here seeds on construction, generates or reseeds;
 * only derive and update exist.
 */
class CtrDrbg {
    @JvmField var reseedCounter = 0L
    @JvmField var predictionResistance = false
    lateinit var entropySource: x_2
    lateinit var engine: AesEngine
    @JvmField var securityStrength = 0
    @JvmField var entropyBits = 0
    @JvmField var seedLength = 0
    @JvmField var key: ByteArray = ByteArray(32)
    @JvmField var value: ByteArray = ByteArray(16)

    private fun bcc(k: ByteArray, data: ByteArray): ByteArray {
        var chain = ByteArray(16)
        for (off in data.indices step 16) {
            chain = engine.encrypt(k, ByteArray(16) { (chain[it].toInt() xor data[off + it].toInt()).toByte() })
        }
        return chain
    }

    // Block_Cipher_df: `bits` of output derived from the input.
    fun derive(bits: Int, input: ByteArray): ByteArray {
        val n = bits / 8
        val head = java.nio.ByteBuffer.allocate(8).putInt(input.size).putInt(n).array()
        val s = head + input + byteArrayOf(0x80.toByte())
        val padded = s.copyOf((s.size + 15) / 16 * 16)
        val k = ByteArray(32) { it.toByte() }
        var temp = ByteArray(0)
        var i = 0
        while (temp.size < 48) {
            val iv = java.nio.ByteBuffer.allocate(16).putInt(i++).array()
            temp += bcc(k, iv + padded)
        }
        val newKey = temp.copyOfRange(0, 32)
        var x = temp.copyOfRange(32, 48)
        var out = ByteArray(0)
        while (out.size < n) {
            x = engine.encrypt(newKey, x)
            out += x
        }
        return out.copyOf(n)
    }

    // CTR_DRBG_Update: fills k (32 bytes) and v (16 bytes) in place from the provided data.
    fun update(provided: ByteArray, k: ByteArray, v: ByteArray) {
        val oldKey = k.copyOf()
        val counter = v.copyOf()
        var temp = ByteArray(0)
        while (temp.size < 48) {
            for (j in 15 downTo 0) {
                counter[j] = (counter[j] + 1).toByte()
                if (counter[j].toInt() != 0) break
            }
            temp += engine.encrypt(oldKey, counter)
        }
        for (j in 0 until 48) temp[j] = (temp[j].toInt() xor provided[j].toInt()).toByte()
        System.arraycopy(temp, 0, k, 0, 32)
        System.arraycopy(temp, 32, v, 0, 16)
    }
}
