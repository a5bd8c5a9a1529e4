package app.consent;

final class HashMixer {
    /** Scrambles the bits of {@code hash} with Murmur3 mixing constants. */
    static int mixHash(int hash) {
        // Multiply, rotate left by 15, then multiply again.
        return Integer.rotateLeft(hash * -862048943, 15) * 461845907;
    }
}
