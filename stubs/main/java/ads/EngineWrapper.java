// Stand-in for Tink's com.google.crypto.tink.subtle.EngineWrapper (the copy shaded into the ads SDK; Tink is not
// on the classpath): makes a JCA engine for an algorithm, from a given provider or the default one.
package ads;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;

public interface EngineWrapper {
    Object getKeyAgreement(String algorithm, Provider provider) throws NoSuchAlgorithmException;
}
