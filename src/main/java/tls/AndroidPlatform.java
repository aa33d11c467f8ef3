/*
 * Supplies an OkHttp Platform for Android that hands TLS setup to socket adapters. The constructor
 * builds up to four candidate adapters, keeps the ones that report support, and stores them in
 * validators. configureTlsExtensions and getSelectedProtocol then pick the first adapter in that
 * order that matches the socket. Certificate chain cleaning prefers the Android trust manager
 * extensions, and cleartext checks go to the network security policy.
 */
package tls;

import android.annotation.SuppressLint;
import android.net.http.X509TrustManagerExtensions;
import android.os.Build;
import android.security.NetworkSecurityPolicy;

import okhttp3.internal.tls.CertificateChainCleaner;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509TrustManager;

import okhttp3.Protocol;
import okhttp3.internal.platform.Platform;

import compat.NetworkPolicyHelper;
import okhttp3.internal.platform.android.Android10SocketAdapter;
import okhttp3.internal.platform.android.AndroidCertificateChainCleaner;
import okhttp3.internal.platform.android.AndroidSocketAdapter;
import okhttp3.internal.platform.android.BouncyCastleSocketAdapter;
import okhttp3.internal.platform.android.ConscryptSocketAdapter;
import okhttp3.internal.platform.android.DeferredSocketAdapter;
import okhttp3.internal.platform.android.SocketAdapter;

public final class AndroidPlatform extends Platform {

    public static final Companion companion = new Companion();

    public static final boolean isSupported;

    /**
     * An ordered list of supported SocketAdapter instances; the order set in the constructor
     * decides which adapter wins when several match a socket.
     */
    public final ArrayList validators;

    public AndroidPlatform() {
        SocketAdapter[] strategies = new SocketAdapter[4];
        // On devices below API 29 this slot is null, so the filter loop below skips it; the array
        // keeps length 4 either way.
        strategies[0] = Platform.Companion.isAndroid() && Build.VERSION.SDK_INT >= 29 ?
                new Android10SocketAdapter() : null;
        // The order fixes priority: the Android 10 adapter first, then the Play provider,
        // Conscrypt and BouncyCastle factories.
        strategies[1] = new DeferredSocketAdapter(AndroidSocketAdapter.Companion.getPlayProviderFactory());
        strategies[2] = new DeferredSocketAdapter(ConscryptSocketAdapter.Companion.getFactory());
        strategies[3] = new DeferredSocketAdapter(BouncyCastleSocketAdapter.Companion.getFactory());

        List socketAdapters = new ArrayList();
        int i = 0;
        int j = strategies.length;
        // For example, on API 28 the first slot is null, so socketAdapters holds three entries
        // before the support check.
        while (i < j) {
            SocketAdapter socketAdapter = strategies[i++];
            if (socketAdapter != null) {
                socketAdapters.add(socketAdapter);
            }
        }
        // Keep only the adapters that are supported on this device.
        ArrayList supportedAdapters = new ArrayList();
        for (Object socketAdapter : socketAdapters) {
            if (((SocketAdapter) socketAdapter).isSupported()) {
                supportedAdapters.add(socketAdapter);
            }
        }
        validators = supportedAdapters;
    }

    @Override
    public CertificateChainCleaner buildCertificateChainCleaner(X509TrustManager trustManager) {
        X509TrustManagerExtensions trustManagerExtensions = null;
        // The X509TrustManagerExtensions constructor throws IllegalArgumentException for trust
        // managers it cannot wrap; catching the exception leaves the extension null.
        try {
            trustManagerExtensions = new X509TrustManagerExtensions(trustManager);
        } catch (IllegalArgumentException ignored) {
            // Unsupported trust manager; the default cleaner is used below.
        }

        CertificateChainCleaner certificateChainCleaner = trustManagerExtensions != null ?
                new AndroidCertificateChainCleaner(trustManager, trustManagerExtensions) :
                null;

        // Falls back to the base Platform cleaner whenever the Android-specific one could not be
        // built.
        return certificateChainCleaner != null ? certificateChainCleaner : super.buildCertificateChainCleaner(trustManager);
    }

    @Override
    public void configureTlsExtensions(SSLSocket sslSocket, String hostname, List<Protocol> protocols) {
        Iterator iterator = validators.iterator();
        Object socketAdapter = null;
        while (iterator.hasNext()) {
            Object candidate = iterator.next();
            // The first match wins; if no adapter matches, this method configures nothing on the
            // socket.
            if (((SocketAdapter) candidate).matchesSocket(sslSocket)) {
                socketAdapter = candidate;
                break;
            }
        }
        SocketAdapter adapter = (SocketAdapter) socketAdapter;
        if (adapter != null) {
            adapter.configureTlsExtensions(sslSocket, hostname, protocols);
        }
    }

    @Override
    public String getSelectedProtocol(SSLSocket sslSocket) {
        Iterator iterator = validators.iterator();
        Object socketAdapter = null;
        while (iterator.hasNext()) {
            Object candidate = iterator.next();
            if (((SocketAdapter) candidate).matchesSocket(sslSocket)) {
                socketAdapter = candidate;
                break;
            }
        }
        SocketAdapter adapter = (SocketAdapter) socketAdapter;
        // Returns null when no adapter in validators matches the socket.
        return adapter != null ?
                adapter.getSelectedProtocol(sslSocket) :
                null;
    }

    @Override
    @SuppressLint({"NewApi"})
    public boolean isCleartextTrafficPermitted(String hostname) {
        // The NewApi lint warning is suppressed for NetworkSecurityPolicy, and the decision is
        // delegated to NetworkPolicyHelper with the current policy.
        return NetworkPolicyHelper.isCleartextTrafficPermitted(NetworkSecurityPolicy.getInstance(), hostname);
    }

    static {
        // This is true only on Android at API 29 or higher, the same test that guards the Android
        // 10 adapter slot.
        isSupported = Platform.Companion.isAndroid() && Build.VERSION.SDK_INT >= 29;
    }

    public static final class Companion {
    }
}
