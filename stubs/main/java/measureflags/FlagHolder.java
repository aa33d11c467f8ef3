// Stand-in for a Play services measurement feature-flag holder (obfuscated internal): instance.zza() gives the flags,
// zzB() one flag.
package measureflags;

public final class FlagHolder {
    public static final FlagHolder instance = new FlagHolder(false);

    public final boolean enabled;

    public FlagHolder(boolean enabled) {
        this.enabled = enabled;
    }

    public FlagHolder zza() {
        return this;
    }

    public Boolean zzB() {
        return enabled;
    }
}
