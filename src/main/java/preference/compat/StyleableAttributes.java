/*
 * Has no logic: it holds fixed int arrays of attribute ids, each with int constants whose names
 * end in IndexN and whose value is N, a position in the array with the same prefix. The values in
 * every array are in ascending order. Adding or removing an id therefore shifts every later
 * position, and each constant past that point has to be renumbered with it. Constants belong to
 * one array only; the same id often sits at different positions in different arrays.
 */
package preference.compat;

/**
 * Attribute id arrays, each followed by the positions of its entries.
 */
public final class StyleableAttributes {
  /**
   * Two entries, with a named constant only for position 0.
   */
  public static final int[] firstAttrs = {
    16843534, 2130969334
  };
  public static final int firstAttrsIndex0 = 0;

  /**
   * Has the same six values as positions 0 to 2 and 5 to 7 of twelfthAttrs, but at other indices:
   * 2130968877 is index 3 here and index 5 there, so one array's constants cannot index the other.
   */
  public static final int[] secondAttrs = {
    16843247, 16843248, 16843249, 2130968877, 2130969400, 2130969401
  };
  public static final int secondAttrsIndex0 = 0;
  public static final int secondAttrsIndex1 = 1;
  public static final int secondAttrsIndex2 = 2;
  public static final int secondAttrsIndex3 = 3;
  public static final int secondAttrsIndex4 = 4;
  public static final int secondAttrsIndex5 = 5;

  /**
   * Twelve entries, so its constants run from 0 to 11, and thirdAttrsIndex11 is the last valid
   * position.
   */
  public static final int[] thirdAttrs = {
    16843250, 16843251, 16843252, 16843253, 16843254, 16843255, 2130968870, 2130968871, 2130968872, 2130968876, 2130969240, 2130969289
  };
  public static final int thirdAttrsIndex0 = 0;
  public static final int thirdAttrsIndex1 = 1;
  public static final int thirdAttrsIndex2 = 2;
  public static final int thirdAttrsIndex3 = 3;
  public static final int thirdAttrsIndex4 = 4;
  public static final int thirdAttrsIndex5 = 5;
  public static final int thirdAttrsIndex6 = 6;
  public static final int thirdAttrsIndex7 = 7;
  public static final int thirdAttrsIndex8 = 8;
  public static final int thirdAttrsIndex9 = 9;
  public static final int thirdAttrsIndex10 = 10;
  public static final int thirdAttrsIndex11 = 11;

  /**
   * A single entry, whose value is also the last entry (index 4) of fifthAttrs.
   */
  public static final int[] fourthAttrs = {
    2130969535
  };
  public static final int fourthAttrsIndex0 = 0;

  public static final int[] fifthAttrs = {
    16842930, 16843256, 2130968921, 2130968922, 2130969535
  };
  public static final int fifthAttrsIndex0 = 0;
  public static final int fifthAttrsIndex1 = 1;
  public static final int fifthAttrsIndex2 = 2;
  public static final int fifthAttrsIndex3 = 3;
  public static final int fifthAttrsIndex4 = 4;

  /**
   * Same four values in the same order as the first four entries of fifthAttrs, so
   * sixthAttrsIndexN and fifthAttrsIndexN name the same id for N from 0 to 3; index 4 exists only
   * in fifthAttrs.
   */
  public static final int[] sixthAttrs = {
    16842930, 16843256, 2130968921, 2130968922
  };
  public static final int sixthAttrsIndex0 = 0;
  public static final int sixthAttrsIndex1 = 1;
  public static final int sixthAttrsIndex2 = 2;
  public static final int sixthAttrsIndex3 = 3;

  /**
   * The largest array, with 36 entries, so its constants run from 0 to 35; indexing past
   * seventhAttrsIndex35 throws ArrayIndexOutOfBoundsException.
   */
  public static final int[] seventhAttrs = {
    16842754, 16842765, 16842766, 16842994, 16843233, 16843238, 16843240, 16843241, 16843242, 16843243, 16843244, 16843245, 16843246, 16843491, 16844124, 16844129, 2130968635, 2130968637, 2130968864, 2130968867, 2130968909, 2130968911, 2130968990, 2130969015, 2130969020, 2130969038, 2130969063, 2130969072, 2130969252, 2130969279, 2130969333, 2130969344, 2130969357, 2130969399, 2130969491, 2130969547
  };
  public static final int seventhAttrsIndex0 = 0;
  public static final int seventhAttrsIndex1 = 1;
  public static final int seventhAttrsIndex2 = 2;
  public static final int seventhAttrsIndex3 = 3;
  public static final int seventhAttrsIndex4 = 4;
  public static final int seventhAttrsIndex5 = 5;
  public static final int seventhAttrsIndex6 = 6;
  public static final int seventhAttrsIndex7 = 7;
  public static final int seventhAttrsIndex8 = 8;
  public static final int seventhAttrsIndex9 = 9;
  public static final int seventhAttrsIndex10 = 10;
  public static final int seventhAttrsIndex11 = 11;
  public static final int seventhAttrsIndex12 = 12;
  public static final int seventhAttrsIndex13 = 13;
  public static final int seventhAttrsIndex14 = 14;
  public static final int seventhAttrsIndex15 = 15;
  public static final int seventhAttrsIndex16 = 16;
  public static final int seventhAttrsIndex17 = 17;
  public static final int seventhAttrsIndex18 = 18;
  public static final int seventhAttrsIndex19 = 19;
  public static final int seventhAttrsIndex20 = 20;
  public static final int seventhAttrsIndex21 = 21;
  public static final int seventhAttrsIndex22 = 22;
  public static final int seventhAttrsIndex23 = 23;
  public static final int seventhAttrsIndex24 = 24;
  public static final int seventhAttrsIndex25 = 25;
  public static final int seventhAttrsIndex26 = 26;
  public static final int seventhAttrsIndex27 = 27;
  public static final int seventhAttrsIndex28 = 28;
  public static final int seventhAttrsIndex29 = 29;
  public static final int seventhAttrsIndex30 = 30;
  public static final int seventhAttrsIndex31 = 31;
  public static final int seventhAttrsIndex32 = 32;
  public static final int seventhAttrsIndex33 = 33;
  public static final int seventhAttrsIndex34 = 34;
  public static final int seventhAttrsIndex35 = 35;

  /**
   * Four entries; its first value is also index 3 of seventhAttrs and index 0 of eleventhAttrs.
   */
  public static final int[] eighthAttrs = {
    16842994, 16843049, 16843050, 2130968636
  };
  public static final int eighthAttrsIndex0 = 0;
  public static final int eighthAttrsIndex1 = 1;
  public static final int eighthAttrsIndex2 = 2;
  public static final int eighthAttrsIndex3 = 3;

  /**
   * Three entries, with constants only for positions 1 and 2; position 0 has no named constant.
   */
  public static final int[] ninthAttrs = {
    16843239, 2130969034, 2130969253
  };
  public static final int ninthAttrsIndex1 = 1;
  public static final int ninthAttrsIndex2 = 2;

  /**
   * Four entries, with constants only for positions 2 and 3.
   */
  public static final int[] tenthAttrs = {
    16843039, 16843040, 2130969192, 2130969196
  };
  public static final int tenthAttrsIndex2 = 2;
  public static final int tenthAttrsIndex3 = 3;

  /**
   * Seven entries, with constants for positions 1 to 6 and none for position 0.
   */
  public static final int[] eleventhAttrs = {
    16842994, 16843062, 2130968630, 2130969200, 2130969330, 2130969351, 2130969532
  };
  public static final int eleventhAttrsIndex1 = 1;
  public static final int eleventhAttrsIndex2 = 2;
  public static final int eleventhAttrsIndex3 = 3;
  public static final int eleventhAttrsIndex4 = 4;
  public static final int eleventhAttrsIndex5 = 5;
  public static final int eleventhAttrsIndex6 = 6;

  /**
   * Ten entries, with constants for every position from 0 to 9.
   */
  public static final int[] twelfthAttrs = {
    16843247, 16843248, 16843249, 16843627, 16843628, 2130968877, 2130969400, 2130969401, 2130969408, 2130969409
  };
  public static final int twelfthAttrsIndex0 = 0;
  public static final int twelfthAttrsIndex1 = 1;
  public static final int twelfthAttrsIndex2 = 2;
  public static final int twelfthAttrsIndex3 = 3;
  public static final int twelfthAttrsIndex4 = 4;
  public static final int twelfthAttrsIndex5 = 5;
  public static final int twelfthAttrsIndex6 = 6;
  public static final int twelfthAttrsIndex7 = 7;
  public static final int twelfthAttrsIndex8 = 8;
  public static final int twelfthAttrsIndex9 = 9;

  /**
   * Same ten values in the same order as twelfthAttrs, so while the two arrays stay identical,
   * either array's constants give the same id in both.
   */
  public static final int[] thirteenthAttrs = {
    16843247, 16843248, 16843249, 16843627, 16843628, 2130968877, 2130969400, 2130969401, 2130969408, 2130969409
  };
  public static final int thirteenthAttrsIndex0 = 0;
  public static final int thirteenthAttrsIndex1 = 1;
  public static final int thirteenthAttrsIndex2 = 2;
  public static final int thirteenthAttrsIndex3 = 3;
  public static final int thirteenthAttrsIndex4 = 4;
  public static final int thirteenthAttrsIndex5 = 5;
  public static final int thirteenthAttrsIndex6 = 6;
  public static final int thirteenthAttrsIndex7 = 7;
  public static final int thirteenthAttrsIndex8 = 8;
  public static final int thirteenthAttrsIndex9 = 9;
}
