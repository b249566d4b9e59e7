// Stands in for Huawei's secure SSL socket factory (b_2) and X509 trust manager (c_2) (not served): TLS over the platform's default trust store.
package m7

import android.content.Context
import java.security.KeyStore
import java.security.SecureRandom
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

object b_2 {
    @JvmStatic
    fun a(context: Context, random: SecureRandom): SSLSocketFactory {
        val tls = SSLContext.getInstance("TLS")
        tls.init(null, arrayOf(c_2.a(context)), random)
        return tls.socketFactory
    }
}

object c_2 {
    @JvmStatic
    fun a(context: Context): X509TrustManager {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(null as KeyStore?)
        return factory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }
}
