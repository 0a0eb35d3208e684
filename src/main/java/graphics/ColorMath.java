package graphics;

/**
 * Colour helpers on packed ARGB ints.
 */
public final class ColorMath {
    private ColorMath() {
    }

    public static int withAlpha(int color, int alpha) {
        // Only the low 8 bits of alpha survive the shift: withAlpha(0xFF112233, 0x80) is
        // 0x80112233.
        return (color & 0x00FFFFFF) | (alpha << 24);
    }
}
