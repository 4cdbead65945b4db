package com.landario.app.media.util;

import com.landario.app.utils.Preconditions;

/**
 * 视频尺寸
 */
public final class Size {

    private final int width;
    private final int height;

    public Size(int w, int h) {
        width = w;
        height = h;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public boolean equals(Object obj) {
        if (null == obj) {
            return false;
        }

        if (this == obj) {
            return true;
        }

        if (obj instanceof Size) {
            Size rhs = (Size) obj;
            return width == rhs.width && height == rhs.height;
        }

        return false;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }

    /**
     * It throws rather than returns, and the return type lets callers write "throw
     * invalidSize(s)".
     */
    private static NumberFormatException invalidSize(String s) {
        throw new NumberFormatException("Invalid Size: \"" + s + "\"");
    }

    /**
     * Parses the specified string as a Size value.
     * <p/>
     * <p/>
     * The ASCII character {@code *} or {@code x} is recognized as the separator between
     * the width and height.
     * <p/>
     * For any Size s: {@code Size.parse(s.toString()).equals(s)}.
     * The method handles sizes expressed in the
     * following forms:
     * <p/>
     * "<i>width</i>{@code *}<i>height</i>" => new Size(width, height),
     * <p/>
     * "<i>width</i>{@code x}<i>height</i>" => new Size(width, height)
     *
     * @param string the String representation of a Size value.
     * @return The Size value represented by string.
     * @throws NumberFormatException If string does not contain a parsable integer.
     */
    public static Size parse(String string) throws NumberFormatException {
        // Check for invalid inputs
        Preconditions.checkNotNull(string, "string must not be null");

        // 查找宽高分隔符
        int sep_ix = string.indexOf('*');
        // A '*' anywhere wins over 'x'. In "1x2x3" the first 'x' splits it, and "2x3" then fails
        // to parse.
        if (sep_ix < 0) {
            sep_ix = string.indexOf('x');
        }
        // For an 'x' at index 0, parseInt("") throws and the catch below reports the whole string.
        if (sep_ix < 0) {
            throw invalidSize(string);
        }
        try {
            return new Size(Integer.parseInt(string.substring(0, sep_ix)),
                    Integer.parseInt(string.substring(sep_ix + 1)));
        } catch (NumberFormatException e) {
            throw invalidSize(string);
        }
    }

    @Override
    public int hashCode() {
        // Width is rotated by 16 bits and XORed with height, e.g. Size(1,2) gives 65536 ^ 2 =
        // 65538. Equal sizes always share a hash.
        return (width << 16 | width >>> 16) ^ height;
    }
}
