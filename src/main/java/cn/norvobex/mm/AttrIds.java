/*
 * Holds twelve groups of integer attribute ids as public static arrays, all filled once by the
 * static initializer when the class is first loaded. Callers read each group whole as a fixed
 * array, and the order of ids inside each array stays as written.
 */
package cn.norvobex.mm;

public final class AttrIds {
    public static final int[] commonAttrs;
    public static final int[] sizeAttrs;
    public static final int[] colorAttrs;
    public static final int[] paddingAttrs;
    public static final int[] iconAttrs;
    public static final int[] scrollAttrs;
    public static final int[] gridAttrs;
    public static final int[] listAttrs;
    public static final int[] spacingAttrs;
    public static final int[] shadowAttrs;
    public static final int[] cornerAttrs;
    public static final int[] radiusAttrs;

    static {
        // Within each array the ids are in ascending order. No id appears in more than one array,
        // and only commonAttrs begins with two values smaller than all the others.
        commonAttrs = new int[]{16842948, 16842964, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975};
        sizeAttrs = new int[]{2130771999, 2130772000};
        colorAttrs = new int[]{2130772007, 2130772008, 2130772009};
        paddingAttrs = new int[]{2130772005, 2130772006, 2130772010};
        iconAttrs = new int[]{2130771968};
        scrollAttrs = new int[]{2130772001, 2130772002, 2130772003, 2130772004};
        gridAttrs = new int[]{2130771988, 2130771989, 2130771990, 2130771991, 2130771992, 2130771993, 2130771994, 2130771995, 2130771996, 2130771997};
        listAttrs = new int[]{2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986, 2130771987};
        spacingAttrs = new int[]{2130772014, 2130772015};
        shadowAttrs = new int[]{2130772011, 2130772012, 2130772013};
        cornerAttrs = new int[]{2130772016, 2130772017, 2130772018, 2130772019};
        radiusAttrs = new int[]{2130771998};
    }
}
