/*
 * Holds named int index constants and two int arrays that the static block fills once. The index
 * numbers repeat across names: firstIndex and secondIndex run 0 to 1, and thirdIndex through
 * ninthIndex run 0 to 6.
 */
package app.ids2;

public final class StyleableIds
{
    public static final int firstIndex = 0;
    public static final int secondIndex = 1;
    public static final int thirdIndex = 0;
    public static final int fourthIndex = 1;
    public static final int fifthIndex = 2;
    public static final int sixthIndex = 3;
    public static final int seventhIndex = 4;
    public static final int eighthIndex = 5;
    public static final int ninthIndex = 6;
    /**
     * pairAttrs has two entries and toggleAttrs has seven, the same counts as the two runs of
     * index constants.
     */
    public static final int[] pairAttrs;
    public static final int[] toggleAttrs;
    
    static {
        pairAttrs = new int[] { 2130969066, 2130969383 };
        toggleAttrs = new int[] { 16842931, 2130969076, 2130969077, 2130969078, 2130969123, 2130969132, 2130969133 };
    }
}
