// Stand-in for an R8 API outline in OkHttp's Android platform: asks the system network security policy.
package compat;

import android.security.NetworkSecurityPolicy;

public final class NetworkPolicyHelper {
    private NetworkPolicyHelper() {
    }

    public static boolean isCleartextTrafficPermitted(NetworkSecurityPolicy policy, String hostname) {
        return policy.isCleartextTrafficPermitted(hostname);
    }
}
