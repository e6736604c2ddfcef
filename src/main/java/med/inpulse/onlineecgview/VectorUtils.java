/*
 * Fills int or short arrays with their own indices, either whole or over the half-open range from
 * s to e; short casts wrap past 32767.
 */
package med.inpulse.onlineecgview;

public class VectorUtils {
    public static void iota(int[] p) {
        iota(p, 0, p.length);
    }

    public static void iota(int[] p, int s, int e) {
        for (int i = s; i < e; ++i) {
            p[i] = i;
        }
    }

    public static void iota(short[] p) {
        iota(p, 0, p.length);
    }

    public static void iota(short[] p, int s, int e) {
        for (int i = s; i < e; ++i) {
            p[i] = (short) i;
        }
    }
}
