/*
 * Supplies a value by kind. Kinds 0 and 1 return ReportHelper.THREE. Kind 2 wraps the first
 * X509TrustManager from the platform's default TrustManagerFactory in X509TrustManagerExtensions.
 * The companion object holds one instance for each kind.
 */
package unnamed

import android.net.http.X509TrustManagerExtensions
import java.security.KeyStore
import java.util.NoSuchElementException
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class TrustExtensionsProvider(val kind: Int) : LambdaBase(), ResultSupplier {
    override fun get(): Any {
        when (this.kind) {
            0 -> return ReportHelper.THREE
            1 -> return ReportHelper.THREE
            else -> {
                val algorithm = TrustManagerFactory.getDefaultAlgorithm()
                val trustManagerFactory = TrustManagerFactory.getInstance(algorithm)
                // A null KeyStore makes the factory use the system's default trusted certificates.
                trustManagerFactory.init(null as KeyStore?)
                val trustManagers = trustManagerFactory.trustManagers
                val length = trustManagers.size
                var i = 0
                // The first X509TrustManager found is returned. If the array holds none,
                // NoSuchElementException is thrown.
                while (true) {
                    if (i >= length) {
                        throw NoSuchElementException("Array contains no element matching the predicate.")
                    }
                    val trustManager = trustManagers[i]
                    if (trustManager is X509TrustManager) {
                        return X509TrustManagerExtensions(trustManager)
                    }
                    i++
                }
            }
        }
    }

    companion object {
        val TRUST_EXTENSIONS: TrustExtensionsProvider = TrustExtensionsProvider(2)
        @JvmField val NO_RESULT: TrustExtensionsProvider = TrustExtensionsProvider(0)
        val NO_RESULT_ALT: TrustExtensionsProvider = TrustExtensionsProvider(1)
    }
}
