// Stand-in for a Play services measurement feature-flag holder (R8 name t5.ha_2): r.zza() gives the flags, zzd() one flag.
package t5;

public final class ha_2 {
    public static final ha_2 r = new ha_2(false);

    public final boolean enabled;

    public ha_2(boolean enabled) {
        this.enabled = enabled;
    }

    public ha_2 zza() {
        return this;
    }

    public Boolean zzd() {
        return enabled;
    }
}
