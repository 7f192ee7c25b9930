package app.intruder.pref;

// Attribute id arrays used to obtain styled attributes.
public final class PreferenceStyleables {
    /**
     * obtainStyledAttributes expects each array in ascending id order. An attribute's index in the
     * returned TypedArray is its position in the array, so inserting or reordering entries shifts
     * every index that callers read.
     */
    public static final int[] PREFERENCE_FRAGMENT_ATTRS = {16843534, 2130969256};

    public static final int[] PREFERENCE_ATTRS = {16843247, 16843248, 16843249, 2130968844, 2130969317, 2130969318};

    public static final int[] PREFERENCE_GROUP_ATTRS = {16843250, 16843251, 16843252, 16843253, 16843254, 16843255,
            2130968837, 2130968838, 2130968839, 2130968843, 2130969166, 2130969212};

    public static final int[] PREFERENCE_ICON_ATTRS = {2130969444};

    public static final int[] PREFERENCE_CONTROL_ATTRS = {16842930, 16843256, 2130968886, 2130968887, 2130969444};

    /**
     * These are the first four ids of PREFERENCE_CONTROL_ATTRS in the same order, so indexes 0 to
     * 3 mean the same attribute in both arrays.
     */
    public static final int[] PREFERENCE_VALUE_ATTRS = {16842930, 16843256, 2130968886, 2130968887};

    public static final int[] RECYCLER_VIEW_ATTRS = {16842754, 16842765, 16842766, 16842994, 16843233, 16843238,
            16843240, 16843241, 16843242, 16843243, 16843244, 16843245, 16843246, 16843491, 16844124, 16844129,
            2130968616, 2130968618, 2130968831, 2130968834, 2130968875, 2130968876, 2130968951, 2130968975,
            2130968980, 2130968992, 2130969017, 2130969024, 2130969176, 2130969202, 2130969255, 2130969264,
            2130969275, 2130969316, 2130969404, 2130969456};

    public static final int[] PREFERENCE_HEADER_ATTRS = {16842994, 16843049, 16843050, 2130968617};

    public static final int[] PREFERENCE_ITEM_ATTRS = {16843239, 2130968988, 2130969177};

    public static final int[] PREFERENCE_DIALOG_ATTRS = {16843039, 16843040, 2130969135, 2130969139};

    public static final int[] PREFERENCE_LAYOUT_ATTRS = {16842994, 16843062, 2130968611, 2130969142, 2130969252,
            2130969269, 2130969441};

    public static final int[] PREFERENCE_THEME_ATTRS_A = {16843247, 16843248, 16843249, 16843627, 16843628,
            2130968844, 2130969317, 2130969318, 2130969325, 2130969326};

    /**
     * Same ids in the same order as PREFERENCE_THEME_ATTRS_A, so the two arrays share indexes.
     */
    public static final int[] PREFERENCE_THEME_ATTRS_B = {16843247, 16843248, 16843249, 16843627, 16843628,
            2130968844, 2130969317, 2130969318, 2130969325, 2130969326};
}
