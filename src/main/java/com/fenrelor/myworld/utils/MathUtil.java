package com.fenrelor.myworld.utils;

/**
 * Number to byte conversions of the packet format. Big-endian (most significant byte first) in
 * both directions, the order of java.io.DataInput/DataOutput.
 */
public class MathUtil {

    public static int bytes2Int(byte[] b, int offset) {
        return ((b[offset] & 0xff) << 24) | ((b[offset + 1] & 0xff) << 16)
                | ((b[offset + 2] & 0xff) << 8) | (b[offset + 3] & 0xff);
    }

    public static byte[] int2Bytes(int value) {
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }

    public static byte[] long2Byte(long value) {
        byte[] b = new byte[8];
        for (int i = 0; i < 8; i++) {
            b[i] = (byte) (value >>> (56 - 8 * i));
        }
        return b;
    }

    public static byte[] double2Bytes(double value) {
        return long2Byte(Double.doubleToLongBits(value));
    }
}
