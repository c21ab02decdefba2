/*
 * Scrambles a hash code by multiplying, rotating left 15 bits and multiplying again, all wrapping
 * on int overflow.
 */
package app.hashing;

public final class Hashing {
    /**
     * Spreads the bits of a hash code so that nearby codes land in different table slots.
     */
    public static int mix(int hashCode) {
        return 0x1b873593 * Integer.rotateLeft(hashCode * 0xcc9e2d51, 15);
    }
}
