/*
 * Supplies the certificate pins that HttpClient applies to every request.
 */
package com.zalrodor.provider.core.network

import okhttp3.CertificatePinner

interface ISSLCertificatePinning{
    val x509certificaterRemoteEndpoint : CertificatePinner
}
