/* Stand-in for the Sable mod: its entry point, whose helper finds the sub-levels (moving block plots) of a level. */
package dev.ryanhcode.sable;

public final class Sable {
    public static final SubLevelHelper HELPER = new SubLevelHelper();

    private Sable() {}
}
