/*
 * Maps a seed id to an array of four mipmap resource ids used to draw that seed, with a per-id
 * image first and three suffixed images after it. One switch picks the array. Ids with no case,
 * such as 0, 6 to 14, 26 to 29, 40, 46 to 49 or anything above 55, fall through and yield null, so
 * callers must check before indexing.
 */
package com.fenrelor.myworld.utils;

import com.fenrelor.myworld.R;

public class SeedUtil {
    public static int[] getSeedBackground(int seedId) {
        // There is no default branch, so this null is what unmatched ids return.
        int[] ints = null;
        // Every case builds a new array on each call, so a caller may change the returned array
        // without affecting later calls.
        switch (seedId) {
            // Ids 1 to 5 each draw on their own c-numbered set. The second slot takes a _1 image
            // for 1 and 5 but a _0 image for 2 to 4.
            case 1:
                ints = new int[]{R.mipmap.c1, R.mipmap.c1_1, R.mipmap.c1_2, R.mipmap.c1_99};
                break;
            case 2:
                ints = new int[]{R.mipmap.c2, R.mipmap.c2_0, R.mipmap.c2_2, R.mipmap.c2_99};
                break;
            case 3:
                ints = new int[]{R.mipmap.c3, R.mipmap.c3_0, R.mipmap.c3_2, R.mipmap.c3_99};
                break;
            case 4:
                ints = new int[]{R.mipmap.c4, R.mipmap.c4_0, R.mipmap.c4_2, R.mipmap.c4_99};
                break;
            case 5:
                ints = new int[]{R.mipmap.c5, R.mipmap.c5_1, R.mipmap.c5_2, R.mipmap.c5_99};
                break;
            // Ids 15 to 17 share their last three slots with 18 to 20 (15 with 18, 16 with 19, 17
            // with 20) and differ only in the first image, so changing a c18 to c20 resource
            // affects both ids of a pair.
            case 15:
                ints = new int[]{R.mipmap.ts_hd1, R.mipmap.c18_1, R.mipmap.c18_3, R.mipmap.c18_90};
                break;
            case 16:
                ints = new int[]{R.mipmap.ts_hd2, R.mipmap.c19_1, R.mipmap.c19_2, R.mipmap.c19_90};
                break;
            case 17:
                ints = new int[]{R.mipmap.ts_hd3, R.mipmap.c20_1, R.mipmap.c20_3, R.mipmap.c20_90};
                break;
            case 18:
                ints = new int[]{R.mipmap.hd1, R.mipmap.c18_1, R.mipmap.c18_3, R.mipmap.c18_90};
                break;
            case 19:
                ints = new int[]{R.mipmap.hd2, R.mipmap.c19_1, R.mipmap.c19_2, R.mipmap.c19_90};
                break;
            case 20:
                ints = new int[]{R.mipmap.hd3, R.mipmap.c20_1, R.mipmap.c20_3, R.mipmap.c20_90};
                break;
            case 21:
                ints = new int[]{R.mipmap.z1, R.mipmap.z1_1, R.mipmap.z1_2, R.mipmap.z1_99};
                break;
            case 22:
                ints = new int[]{R.mipmap.z2, R.mipmap.z2_0, R.mipmap.z2_2, R.mipmap.z2_99};
                break;
            case 23:
                ints = new int[]{R.mipmap.z3, R.mipmap.z3_0, R.mipmap.z3_2, R.mipmap.z3_99};
                break;
            case 24:
                ints = new int[]{R.mipmap.z4, R.mipmap.z4_1, R.mipmap.z4_2, R.mipmap.z4_99};
                break;
            case 25:
                ints = new int[]{R.mipmap.z5, R.mipmap.z5_1, R.mipmap.z5_2, R.mipmap.z5_99};
                break;
            case 30:
                ints = new int[]{R.mipmap.z30, R.mipmap.hl1_2, R.mipmap.z30_3, R.mipmap.z30_90};
                break;
            case 31:
                ints = new int[]{R.mipmap.z31, R.mipmap.z31_1, R.mipmap.z31_2, R.mipmap.z31_90};
                break;
            case 32:
                ints = new int[]{R.mipmap.z32, R.mipmap.z32_1, R.mipmap.z32_2, R.mipmap.z32_90};
                break;
            case 33:
                ints = new int[]{R.mipmap.z33, R.mipmap.z33_1, R.mipmap.z33_2, R.mipmap.z33_90};
                break;
            case 34:
                ints = new int[]{R.mipmap.z34, R.mipmap.z34_1, R.mipmap.z34_2, R.mipmap.z34_90};
                break;
            // Ids 35 to 39 return exactly the arrays of 30 to 34; for example, 35 and 30 both give
            // z30, hl1_2, z30_3, z30_90. The two groups must be edited together to stay alike.
            case 35:
                ints = new int[]{R.mipmap.z30, R.mipmap.hl1_2, R.mipmap.z30_3, R.mipmap.z30_90};
                break;
            case 36:
                ints = new int[]{R.mipmap.z31, R.mipmap.z31_1, R.mipmap.z31_2, R.mipmap.z31_90};
                break;
            case 37:
                ints = new int[]{R.mipmap.z32, R.mipmap.z32_1, R.mipmap.z32_2, R.mipmap.z32_90};
                break;
            case 38:
                ints = new int[]{R.mipmap.z33, R.mipmap.z33_1, R.mipmap.z33_2, R.mipmap.z33_90};
                break;
            case 39:
                ints = new int[]{R.mipmap.z34, R.mipmap.z34_1, R.mipmap.z34_2, R.mipmap.z34_90};
                break;

            // Ids 41 to 45 use the g1 to g5 resources, with the second slot mixing _0 and _1
            // images.
            case 41:
                ints = new int[]{R.mipmap.g1, R.mipmap.g1_0, R.mipmap.g1_2, R.mipmap.g1_99};
                break;
            case 42:
                ints = new int[]{R.mipmap.g2, R.mipmap.g2_1, R.mipmap.g2_2, R.mipmap.g2_99};
                break;
            case 43:
                ints = new int[]{R.mipmap.g3, R.mipmap.g3_1, R.mipmap.g3_2, R.mipmap.g3_99};
                break;
            case 44:
                ints = new int[]{R.mipmap.g4, R.mipmap.g4_0, R.mipmap.g4_1, R.mipmap.g4_99};
                break;
            case 45:
                ints = new int[]{R.mipmap.g5, R.mipmap.g5_0, R.mipmap.g5_2, R.mipmap.g5_99};
                break;

            // The last slot ends in _99 for ids 1 to 5, 21 to 25 and 41 to 45. It ends in _90 for
            // 15 to 20, 30 to 39 and 50 to 55, apart from 52, which ends in _3.
            case 50:
                ints = new int[]{R.mipmap.g50, R.mipmap.g50_2, R.mipmap.g50_3, R.mipmap.g50_90};
                break;
            case 51:
                ints = new int[]{R.mipmap.g51, R.mipmap.g51_1, R.mipmap.g51_3, R.mipmap.g51_90};
                break;
            case 52:
                ints = new int[]{R.mipmap.g52, R.mipmap.g52_1, R.mipmap.g52_2, R.mipmap.g52_3};
                break;
            case 53:
                ints = new int[]{R.mipmap.g53, R.mipmap.g53_1, R.mipmap.g53_2, R.mipmap.g53_90};
                break;
            case 54:
                ints = new int[]{R.mipmap.g54, R.mipmap.g54_1, R.mipmap.g54_2, R.mipmap.g54_90};
                break;
            case 55:
                ints = new int[]{R.mipmap.g55, R.mipmap.g55_1, R.mipmap.g55_2, R.mipmap.g55_90};
                break;
        }
        // The result is either a four-element array or null; no other length occurs.
        return ints;
    }
}
