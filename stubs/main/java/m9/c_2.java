// Stand-in for Firebase Performance's RateLimiter (package-private) with its two RateLimiterImpl counters (R8 names):
// d/e are the active rate and capacity, g/i the foreground ones, h/j the background ones.
package m9;

public final class c_2 {
    public final a_2 d;
    public final a_2 e;

    public c_2(a_2 traceLimiter, a_2 networkLimiter) {
        this.d = traceLimiter;
        this.e = networkLimiter;
    }

    public static final class a_2 {
        public double d;
        public long e;
        public final double g;
        public final double h;
        public final long i;
        public final long j;

        public a_2(double foregroundRate, double backgroundRate, long foregroundCapacity, long backgroundCapacity) {
            this.g = foregroundRate;
            this.h = backgroundRate;
            this.i = foregroundCapacity;
            this.j = backgroundCapacity;
            this.d = foregroundRate;
            this.e = foregroundCapacity;
        }
    }
}
