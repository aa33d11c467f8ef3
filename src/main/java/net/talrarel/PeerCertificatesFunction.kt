package net.talrarel

import java.security.cert.X509Certificate

// Supplies the peer certificates of the connection's handshake as X509 certificates
class PeerCertificatesFunction(private val connection: okhttp3.Connection) : Function0<List<X509Certificate>> {
    /**
     * Throws if the handshake is null or if any peer certificate is not an X509Certificate.
     */
    override fun invoke(): List<X509Certificate> = connection.handshake()!!.peerCertificates.map { it as X509Certificate }
}
