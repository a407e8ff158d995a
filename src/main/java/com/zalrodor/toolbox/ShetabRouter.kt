/*
 * Sends a payment response to wherever it should be completed. apply turns the response's endpoint
 * into a URI carrying token, params, otp and authority query parameters, then picks one target. If
 * the in-app activity is available and the scheme is zmpg, that activity is started for result
 * with request code 1002. If the scheme is https, the built URI opens in a Custom Tab; for any
 * other scheme, a fixed StartPay page keyed by the authority opens instead. hasMpg and mpgIntent
 * both resolve the activity by class name on each access.
 */
package com.zalrodor.toolbox

import android.content.Intent

import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.net.toUri
import androidx.fragment.app.FragmentActivity

import com.zalrodor.provider.model.response.ShetabResponse

class ShetabRouter(private val context: FragmentActivity) {

    companion object {
        private const val TOKEN_KEY = "token"
        private const val PARAMS_KEY = "params"
        private const val OTP_KEY = "otp"
        private const val AUTHORITY_KEY = "authority"
        const val MPG_COMPONENT_NAME =
            "com.zalrodor.provider.mpg.MobilePaymentGatewayActivity"
    }

    /**
     * Each response field becomes a query parameter on the endpoint.
     */
    fun apply(it: ShetabResponse) {
        val uri = it.endpoint.toUri().buildUpon().apply {
            appendQueryParameter(TOKEN_KEY, it.params?.token)
            appendQueryParameter(PARAMS_KEY, it.params?.params)
            appendQueryParameter(OTP_KEY, it.params?.otp)
            appendQueryParameter(AUTHORITY_KEY, it.authority)
        }.build()
        // hasMpg is evaluated first, so the class lookup runs even for non-zmpg URIs; the caller's
        // onActivityResult should match request code 1002.
        if (hasMpg && uri.scheme == "zmpg") {
            context.startActivityForResult(
                mpgIntent.apply { data = uri }, 1002
            )
        } else {
            if (uri.scheme == "https") {
                CustomTabsIntent.Builder()
                    .build()
                    .launchUrl(context, uri)
            } else {
                // For any other scheme the built URI is dropped and only the authority is carried,
                // as the last path segment of the fixed gateway URL.
                CustomTabsIntent.Builder()
                    .build()
                    .launchUrl(
                        context,
                        "https://next.payment-gateway.example/pg/StartPay/${it.authority}".toUri()
                    )
            }
        }
    }

    /**
     * A new Intent is built on each access, so the data set on it in apply does not carry over to
     * later calls.
     */
    private val mpgIntent: Intent
        get() = Intent(
            context,
            Class.forName(MPG_COMPONENT_NAME)
        )

    private val hasMpg: Boolean
        get() = try {
            // Class.forName throws when the class is not on the classpath, and resolveActivityInfo
            // returns null when no matching activity is declared; either case yields false.
            Intent(context, Class.forName(MPG_COMPONENT_NAME))
                .resolveActivityInfo(
                    context.packageManager, 0
                ) != null
        } catch (e: Exception) {
            false
        }
}
