/*
 * Holds the provider's endpoint and asset URLs, grouped into nested holders by area. Fixed
 * endpoints are constants, while endpoints that need an identifier are (String) -> String lambdas
 * that insert it into the path.
 */
package com.zalrodor.provider

internal class API {
    internal class ZalroDor {

        companion object {

            /**
             * Uses the argument as the file name of an 80x80 PNG.
             */
            val LOGO: (String) -> String = {
                "https://cdn.zalrodor.com/logos/banks/80x80/$it.png"
            }
            internal const val IC_ZALRODOR =
                "https://cdn.zalrodor.com/sdk/assets/images/zalrodor.png"
            internal const val IC_SHETAB = "https://cdn.zalrodor.com/sdk/assets/images/shetab.png"

            internal const val PAYMENT_REQUEST_URL =
                "https://www.zalrodor.com/pg/rest/WebGate/PaymentRequest.json"
            internal const val NEW_PAYMENT_REQUEST_URL =
                "https://api.zalrodor.com/pg/v4/payment/request.json"
            internal const val VERIFICATION_URL =
                "https://api.zalrodor.com/pg/v4/payment/verify.json"
            /**
             * Shared by the three checkout endpoints below, so changing it moves all of them
             * together.
             */
            private const val API_BASE_URL = "https://next.zalrodor.com/pg/v4"

            val AUTHORITY_CHECKOUT: (String) -> String = {
                "$API_BASE_URL/checkout/$it.json"
            }
            /**
             * Takes no argument, so callers write PAY_VIA_CARD() to get the fixed string.
             */
            val PAY_VIA_CARD = { "$API_BASE_URL/checkout/payByCard.json" }
            val SHETAB_VERIFICATION = { "$API_BASE_URL/checkout/VerificationMpg.json" }
        }
    }

    internal object Sku {

        val SKU_AUTHORITY: (String) -> String = {
            "https://zarinp.al/api/v4/zarinLink/$it.json"
        }
        /**
         * Produces the same URL as SKU_AUTHORITY for the same argument.
         */
        val SKU_DETAILS: (String) -> String = {
            "https://zarinp.al/api/v4/zarinLink/$it.json"
        }
        internal const val SKU_QUERY_URL = "https://zarinp.al/pg/v4/checkout/PurchaseHistory.json"
        internal const val SKU_VALIDATION_COUPON = "https://zarinp.al/pg/v4/checkout/CouponInquiry.json"
    }

    internal object Contract {

        /**
         * For argument A, yields .../StartPay/A/Zpl?response=json.
         */
        val START_PAY_LOCALIZATION_CONTRACT: (String) -> String = {
            "https://payment.zalrodor.com/pg/StartPay/$it/Zpl?response=json"
        }
    }
}
