/*
 * Pairs fixed attribute-id arrays, attrSet1 to attrSet37, with int subscripts into them, then
 * gives readable names to the few sets and subscripts that themed views read. A caller takes one
 * array and reads each attribute at the position given by the matching subscript, so a subscript
 * only means something against the set named in it. The subscripts are interleaved across sets
 * rather than grouped by set, and each one holds exactly the number after Index in its name. Near
 * the end, text appearance and letter spacing alias attrSet34 and attrSet24 directly, while the
 * shape and check-box groups build fresh arrays from R.attr laid out in the order of attrSet31,
 * attrSet23 and attrSet21, so the existing subscripts still land on the intended entry. All state
 * is static and final and is set when the class initializes.
 */
package app.resource;

import alarm.daily.task.reminder.pro.R;

/**
 * 存储Styleable的资源定位
 * attrSetN 为属性ID数组，attrSetNIndexM 为对应属性在 attrSetN 中的下标
 */
public final class StyleableIds
{
    /**
     * The Index number is a position inside the set, not an attribute id: attrSet4 has 18 entries
     * and subscript 5 reads its sixth one, 2130968679. Every value must stay below the length of
     * its own set. Because the block is not sorted by set, find a set's subscripts by name rather
     * than by where they sit.
     */
    public static final int attrSet4Index5 = 5;
    /**
     * Position 37 of attrSet6 holds 2130969338, the same id that sits at position 16 in attrSet4
     * and at position 0 in attrSet23, so one id can need a different subscript in each set that
     * contains it.
     */
    public static final int attrSet6Index37 = 37;
    public static final int attrSet16Index2 = 2;
    /**
     * attrSet21 and attrSet22 hold the same two ids in the same order, so this constant and
     * attrSet22Index0 both select 2130968715; checkBoxButtonTint is tied to this one.
     */
    public static final int attrSet21Index0 = 0;
    public static final int attrSet31Index3 = 3;
    /**
     * Read through shadowDy; position 8 of attrSet34 holds 16843107.
     */
    public static final int attrSet34Index8 = 8;
    public static final int attrSet36Index44 = 44;
    public static final int attrSet4Index6 = 6;
    public static final int attrSet6Index39 = 39;
    public static final int attrSet16Index3 = 3;
    public static final int attrSet21Index1 = 1;
    public static final int attrSet31Index4 = 4;
    public static final int attrSet34Index9 = 9;
    public static final int attrSet36Index45 = 45;
    public static final int attrSet4Index7 = 7;
    public static final int attrSet6Index40 = 40;
    public static final int attrSet16Index4 = 4;
    public static final int attrSet31Index5 = 5;
    public static final int attrSet34Index10 = 10;
    public static final int attrSet36Index46 = 46;
    public static final int attrSet4Index8 = 8;
    public static final int attrSet6Index41 = 41;
    public static final int attrSet16Index5 = 5;
    public static final int attrSet22Index0 = 0;
    public static final int attrSet31Index6 = 6;
    public static final int attrSet34Index12 = 12;
    public static final int attrSet36Index47 = 47;
    public static final int attrSet4Index9 = 9;
    public static final int attrSet16Index6 = 6;
    public static final int attrSet22Index1 = 1;
    public static final int attrSet31Index7 = 7;
    public static final int attrSet34Index14 = 14;
    public static final int attrSet36Index48 = 48;
    public static final int attrSet4Index10 = 10;
    public static final int attrSet7Index0 = 0;
    public static final int attrSet16Index7 = 7;
    public static final int attrSet31Index8 = 8;
    public static final int attrSet36Index49 = 49;
    public static final int attrSet4Index11 = 11;
    public static final int attrSet7Index1 = 1;
    public static final int attrSet16Index8 = 8;
    public static final int attrSet23Index0 = 0;
    public static final int attrSet31Index9 = 9;
    /**
     * attrSet35 has a single entry, so 0 is its only valid subscript; the same holds for
     * attrSet12, attrSet15, attrSet28, attrSet29 and attrSet30.
     */
    public static final int attrSet35Index0 = 0;
    public static final int attrSet36Index50 = 50;
    public static final int attrSet4Index12 = 12;
    public static final int attrSet7Index2 = 2;
    public static final int attrSet16Index9 = 9;
    public static final int attrSet23Index1 = 1;
    public static final int attrSet36Index51 = 51;
    public static final int attrSet4Index13 = 13;
    public static final int attrSet7Index3 = 3;
    public static final int attrSet16Index10 = 10;
    public static final int attrSet32Index0 = 0;
    /**
     * attrSet36 is the largest set, with 65 entries, so its subscripts run from 0 up to
     * attrSet36Index64; position 0 holds 16842766, which is also the first id of attrSet11.
     */
    public static final int attrSet36Index0 = 0;
    public static final int attrSet36Index52 = 52;
    public static final int attrSet4Index14 = 14;
    public static final int attrSet7Index4 = 4;
    public static final int attrSet16Index11 = 11;
    public static final int attrSet24Index0 = 0;
    public static final int attrSet32Index1 = 1;
    public static final int attrSet36Index1 = 1;
    public static final int attrSet36Index53 = 53;
    public static final int attrSet4Index15 = 15;
    public static final int attrSet7Index5 = 5;
    public static final int attrSet16Index12 = 12;
    public static final int attrSet24Index1 = 1;
    public static final int attrSet32Index2 = 2;
    public static final int attrSet36Index2 = 2;
    public static final int attrSet36Index54 = 54;
    public static final int attrSet4Index16 = 16;
    public static final int attrSet7Index6 = 6;
    public static final int attrSet16Index13 = 13;
    public static final int attrSet24Index2 = 2;
    public static final int attrSet32Index3 = 3;
    public static final int attrSet36Index3 = 3;
    /**
     * attrSet36 subscripts jump from 54 to 57 here: positions 55 and 56 hold 2130969338 and
     * 2130969341 and carry no named subscript. A new one must use the matching number, since
     * renumbering would move every reader of the later positions.
     */
    public static final int attrSet36Index57 = 57;
    public static final int attrSet16Index14 = 14;
    public static final int attrSet32Index4 = 4;
    public static final int attrSet36Index4 = 4;
    public static final int attrSet36Index58 = 58;
    /**
     * The only named subscript of attrSet5; position 3 of that 13-entry set holds 2130968718.
     */
    public static final int attrSet5Index3 = 3;
    public static final int attrSet8Index0 = 0;
    public static final int attrSet16Index15 = 15;
    public static final int attrSet25Index0 = 0;
    public static final int attrSet32Index5 = 5;
    public static final int attrSet36Index5 = 5;
    public static final int attrSet36Index59 = 59;
    public static final int attrSet8Index1 = 1;
    public static final int attrSet16Index16 = 16;
    public static final int attrSet25Index1 = 1;
    public static final int attrSet32Index6 = 6;
    public static final int attrSet36Index6 = 6;
    public static final int attrSet36Index60 = 60;
    /**
     * attrSet6 has 42 entries; its named subscripts cover positions 0 to 37 and 39 to 41.
     */
    public static final int attrSet6Index0 = 0;
    public static final int attrSet16Index19 = 19;
    public static final int attrSet25Index2 = 2;
    public static final int attrSet32Index7 = 7;
    public static final int attrSet36Index7 = 7;
    public static final int attrSet36Index61 = 61;
    public static final int attrSet6Index1 = 1;
    public static final int attrSet9Index0 = 0;
    public static final int attrSet16Index20 = 20;
    public static final int attrSet36Index8 = 8;
    public static final int attrSet36Index62 = 62;
    public static final int attrSet6Index2 = 2;
    public static final int attrSet9Index1 = 1;
    public static final int attrSet26Index0 = 0;
    public static final int attrSet33Index0 = 0;
    public static final int attrSet36Index9 = 9;
    public static final int attrSet36Index63 = 63;
    public static final int attrSet6Index3 = 3;
    public static final int attrSet9Index2 = 2;
    public static final int attrSet17Index0 = 0;
    public static final int attrSet26Index1 = 1;
    public static final int attrSet33Index1 = 1;
    public static final int attrSet36Index10 = 10;
    public static final int attrSet36Index64 = 64;
    public static final int attrSet6Index4 = 4;
    public static final int attrSet17Index1 = 1;
    public static final int attrSet26Index2 = 2;
    public static final int attrSet33Index2 = 2;
    public static final int attrSet36Index11 = 11;
    public static final int attrSet6Index5 = 5;
    public static final int attrSet10Index0 = 0;
    public static final int attrSet17Index2 = 2;
    public static final int attrSet33Index3 = 3;
    public static final int attrSet36Index12 = 12;
    /**
     * attrSet37 has three entries and attrSet37Index0 to attrSet37Index2 name all of them;
     * position 0 holds 16842804, the id that also opens attrSet6 and attrSet25.
     */
    public static final int attrSet37Index0 = 0;
    public static final int attrSet6Index6 = 6;
    public static final int attrSet10Index1 = 1;
    public static final int attrSet27Index0 = 0;
    public static final int attrSet33Index4 = 4;
    public static final int attrSet36Index13 = 13;
    public static final int attrSet37Index1 = 1;
    public static final int attrSet6Index7 = 7;
    public static final int attrSet18Index1 = 1;
    public static final int attrSet27Index1 = 1;
    public static final int attrSet33Index5 = 5;
    public static final int attrSet36Index14 = 14;
    public static final int attrSet37Index2 = 2;
    public static final int attrSet6Index8 = 8;
    public static final int attrSet11Index0 = 0;
    public static final int attrSet18Index2 = 2;
    public static final int attrSet27Index2 = 2;
    public static final int attrSet33Index6 = 6;
    public static final int attrSet36Index15 = 15;
    public static final int attrSet6Index9 = 9;
    public static final int attrSet11Index1 = 1;
    public static final int attrSet18Index3 = 3;
    public static final int attrSet27Index3 = 3;
    public static final int attrSet33Index7 = 7;
    public static final int attrSet36Index16 = 16;
    public static final int attrSet6Index10 = 10;
    public static final int attrSet11Index2 = 2;
    public static final int attrSet18Index4 = 4;
    public static final int attrSet27Index4 = 4;
    public static final int attrSet33Index8 = 8;
    public static final int attrSet36Index17 = 17;
    public static final int attrSet6Index11 = 11;
    public static final int attrSet11Index3 = 3;
    public static final int attrSet18Index6 = 6;
    public static final int attrSet27Index5 = 5;
    public static final int attrSet33Index9 = 9;
    public static final int attrSet36Index18 = 18;
    /**
     * attrSet1Index0 through attrSet1Index7 name all eight positions of attrSet1, so every entry
     * of that set is reachable by name.
     */
    public static final int attrSet1Index0 = 0;
    public static final int attrSet6Index12 = 12;
    public static final int attrSet11Index4 = 4;
    public static final int attrSet18Index7 = 7;
    public static final int attrSet27Index6 = 6;
    public static final int attrSet33Index10 = 10;
    public static final int attrSet36Index19 = 19;
    public static final int attrSet1Index1 = 1;
    public static final int attrSet6Index13 = 13;
    public static final int attrSet11Index5 = 5;
    public static final int attrSet18Index8 = 8;
    public static final int attrSet27Index7 = 7;
    public static final int attrSet33Index11 = 11;
    public static final int attrSet36Index20 = 20;
    public static final int attrSet1Index2 = 2;
    public static final int attrSet6Index14 = 14;
    public static final int attrSet11Index6 = 6;
    public static final int attrSet18Index9 = 9;
    public static final int attrSet27Index8 = 8;
    public static final int attrSet33Index12 = 12;
    public static final int attrSet36Index21 = 21;
    public static final int attrSet1Index3 = 3;
    public static final int attrSet6Index15 = 15;
    public static final int attrSet11Index7 = 7;
    public static final int attrSet27Index9 = 9;
    public static final int attrSet33Index13 = 13;
    public static final int attrSet36Index22 = 22;
    public static final int attrSet1Index4 = 4;
    public static final int attrSet6Index16 = 16;
    public static final int attrSet11Index8 = 8;
    public static final int attrSet19Index0 = 0;
    public static final int attrSet27Index10 = 10;
    public static final int attrSet33Index14 = 14;
    public static final int attrSet36Index23 = 23;
    public static final int attrSet1Index5 = 5;
    public static final int attrSet6Index17 = 17;
    public static final int attrSet11Index9 = 9;
    public static final int attrSet19Index1 = 1;
    public static final int attrSet27Index11 = 11;
    public static final int attrSet33Index15 = 15;
    public static final int attrSet36Index24 = 24;
    public static final int attrSet1Index6 = 6;
    public static final int attrSet6Index18 = 18;
    public static final int attrSet11Index10 = 10;
    public static final int attrSet19Index2 = 2;
    public static final int attrSet27Index12 = 12;
    public static final int attrSet33Index16 = 16;
    public static final int attrSet36Index25 = 25;
    public static final int attrSet1Index7 = 7;
    public static final int attrSet6Index19 = 19;
    public static final int attrSet11Index11 = 11;
    public static final int attrSet19Index3 = 3;
    public static final int attrSet27Index13 = 13;
    public static final int attrSet33Index17 = 17;
    public static final int attrSet36Index26 = 26;
    public static final int attrSet6Index20 = 20;
    public static final int attrSet11Index12 = 12;
    public static final int attrSet19Index4 = 4;
    public static final int attrSet27Index14 = 14;
    public static final int attrSet33Index18 = 18;
    public static final int attrSet36Index27 = 27;
    public static final int attrSet2Index0 = 0;
    public static final int attrSet6Index21 = 21;
    public static final int attrSet11Index15 = 15;
    public static final int attrSet19Index5 = 5;
    public static final int attrSet27Index15 = 15;
    public static final int attrSet33Index19 = 19;
    public static final int attrSet36Index28 = 28;
    public static final int attrSet2Index1 = 1;
    public static final int attrSet6Index22 = 22;
    public static final int attrSet11Index16 = 16;
    public static final int attrSet19Index6 = 6;
    public static final int attrSet27Index16 = 16;
    public static final int attrSet33Index20 = 20;
    public static final int attrSet36Index29 = 29;
    public static final int attrSet6Index23 = 23;
    public static final int attrSet19Index7 = 7;
    public static final int attrSet27Index17 = 17;
    public static final int attrSet33Index21 = 21;
    public static final int attrSet36Index30 = 30;
    /**
     * attrSet3Index0 through attrSet3Index6 name every position of the seven-entry attrSet3.
     */
    public static final int attrSet3Index0 = 0;
    public static final int attrSet6Index24 = 24;
    public static final int attrSet12Index0 = 0;
    public static final int attrSet19Index8 = 8;
    public static final int attrSet27Index18 = 18;
    public static final int attrSet33Index22 = 22;
    public static final int attrSet36Index31 = 31;
    public static final int attrSet3Index1 = 1;
    public static final int attrSet6Index25 = 25;
    public static final int attrSet19Index9 = 9;
    public static final int attrSet27Index19 = 19;
    public static final int attrSet33Index23 = 23;
    public static final int attrSet36Index32 = 32;
    public static final int attrSet3Index2 = 2;
    public static final int attrSet6Index26 = 26;
    public static final int attrSet13Index0 = 0;
    public static final int attrSet27Index20 = 20;
    public static final int attrSet33Index24 = 24;
    public static final int attrSet36Index33 = 33;
    public static final int attrSet3Index3 = 3;
    public static final int attrSet6Index27 = 27;
    public static final int attrSet13Index1 = 1;
    public static final int attrSet20Index0 = 0;
    public static final int attrSet33Index25 = 25;
    public static final int attrSet36Index34 = 34;
    public static final int attrSet3Index4 = 4;
    public static final int attrSet6Index28 = 28;
    public static final int attrSet20Index1 = 1;
    public static final int attrSet28Index0 = 0;
    public static final int attrSet36Index35 = 35;
    public static final int attrSet3Index5 = 5;
    public static final int attrSet6Index29 = 29;
    public static final int attrSet14Index0 = 0;
    public static final int attrSet20Index2 = 2;
    /**
     * textSize aliases this; position 0 of attrSet34 holds 16842901.
     */
    public static final int attrSet34Index0 = 0;
    public static final int attrSet36Index36 = 36;
    public static final int attrSet3Index6 = 6;
    public static final int attrSet6Index30 = 30;
    public static final int attrSet14Index1 = 1;
    public static final int attrSet20Index3 = 3;
    public static final int attrSet29Index0 = 0;
    public static final int attrSet34Index1 = 1;
    public static final int attrSet36Index37 = 37;
    public static final int attrSet6Index31 = 31;
    public static final int attrSet14Index2 = 2;
    public static final int attrSet20Index4 = 4;
    public static final int attrSet34Index2 = 2;
    public static final int attrSet36Index38 = 38;
    /**
     * attrSet4 subscripts run from 0 to 16 across the block; position 17, holding 2130969341, has
     * no named subscript.
     */
    public static final int attrSet4Index0 = 0;
    public static final int attrSet6Index32 = 32;
    public static final int attrSet20Index5 = 5;
    public static final int attrSet30Index0 = 0;
    public static final int attrSet34Index3 = 3;
    public static final int attrSet36Index39 = 39;
    public static final int attrSet4Index1 = 1;
    public static final int attrSet6Index33 = 33;
    public static final int attrSet15Index0 = 0;
    public static final int attrSet20Index6 = 6;
    public static final int attrSet34Index4 = 4;
    public static final int attrSet36Index40 = 40;
    public static final int attrSet4Index2 = 2;
    public static final int attrSet6Index34 = 34;
    public static final int attrSet20Index10 = 10;
    public static final int attrSet31Index0 = 0;
    public static final int attrSet34Index5 = 5;
    public static final int attrSet36Index41 = 41;
    public static final int attrSet4Index3 = 3;
    public static final int attrSet6Index35 = 35;
    public static final int attrSet16Index0 = 0;
    public static final int attrSet20Index11 = 11;
    public static final int attrSet31Index1 = 1;
    public static final int attrSet34Index6 = 6;
    public static final int attrSet36Index42 = 42;
    public static final int attrSet4Index4 = 4;
    public static final int attrSet6Index36 = 36;
    public static final int attrSet16Index1 = 1;
    public static final int attrSet31Index2 = 2;
    public static final int attrSet34Index7 = 7;
    public static final int attrSet36Index43 = 43;
    
    /**
     * Every set lists its ids in ascending numeric order, and the subscripts above are positions
     * in that order, so inserting, removing or reordering an id shifts every later subscript of
     * that set. final fixes only the array reference, not its elements; the subscripts assume the
     * contents stay as written.
     */
    public static final int[] attrSet1 = new int[] {
            16842964, 16843919, 16844096, 2130968905, 2130968931, 2130969137, 2130969138, 2130969384
    };
    
    public static final int[] attrSet2 = new int[] {
            2130969135, 2130969136
    };
    
    public static final int[] attrSet3 = new int[] {
            2130968658, 2130968668, 2130968670, 2130969013, 2130969191, 2130969244, 2130969537
    };
    
    /**
     * 18 entries: two in the 168… range followed by sixteen in the 2130… range, ending with
     * 2130969338 and 2130969341 at positions 16 and 17.
     */
    public static final int[] attrSet4 = new int[] {
            16843039, 16843840, 2130968666, 2130968677, 2130968678, 2130968679, 2130968680, 2130968681,
            2130968683, 2130968684, 2130968685, 2130968993, 2130969257, 2130969259, 2130969260, 2130969263,
            2130969338, 2130969341
    };

    public static final int[] attrSet5 = new int[] {
            16843071, 16843072, 2130968717, 2130968718, 2130968719, 2130968721, 2130968722, 2130968723,
            2130968817, 2130968818, 2130968820, 2130968821, 2130968823
    };
    
    /**
     * 42 entries, the second largest set; 2130969338 and 2130969341 sit at positions 37 and 38
     * here, which is why attrSet6Index37 reads a different id than attrSet4Index16 would suggest
     * by number.
     */
    public static final int[] attrSet6 = new int[] {
            16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968733, 2130968734,
            2130968737, 2130968738, 2130968740, 2130968741, 2130968742, 2130968744, 2130968745, 2130968746,
            2130968747, 2130968748, 2130968749, 2130968750, 2130968755, 2130968756, 2130968757, 2130968759,
            2130968767, 2130968768, 2130968769, 2130968770, 2130968771, 2130968772, 2130968773, 2130968920,
            2130969004, 2130969016, 2130969021, 2130969320, 2130969338, 2130969341, 2130969349, 2130969466,
            2130969470
    };
    
    public static final int[] attrSet7 = new int[] {
            2130968732, 2130968751, 2130968752, 2130968753, 2130969336, 2130969356, 2130969358
    };
    
    public static final int[] attrSet8 = new int[] {
            2130968763, 2130968766
    };
    
    public static final int[] attrSet9 = new int[] {
            2130968764, 2130969183, 2130969337
    };
    
    public static final int[] attrSet10 = new int[] {
            2130968675, 2130968676
    };
    
    /**
     * 17 entries; its named subscripts cover 0 to 12 plus 15 and 16, and positions 13 and 14 hold
     * 2130969338 and 2130969341.
     */
    public static final int[] attrSet11 = new int[] {
            16842766, 2130968666, 2130968667, 2130968686, 2130968905, 2130968920, 2130968948, 2130968949,
            2130969004, 2130969014, 2130969193, 2130969303, 2130969320, 2130969338, 2130969341, 2130969349,
            2130969533
    };
    
    public static final int[] attrSet12 = new int[] {
            2130968675
    };
    
    public static final int[] attrSet13 = new int[] {
            2130969056, 2130969141
    };
    
    public static final int[] attrSet14 = new int[] {
            16843017, 16843264, 2130968989
    };
    
    public static final int[] attrSet15 = new int[] {
            16843296
    };
    
    public static final int[] attrSet16 = new int[] {
            16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968666, 2130968667, 2130968833,
            2130968905, 2130969015, 2130969017, 2130969018, 2130969019, 2130969022, 2130969023, 2130969320,
            2130969338, 2130969341, 2130969386, 2130969387
    };
    
    public static final int[] attrSet17 = new int[] {
            2130968731, 2130969336, 2130969358
    };
    
    public static final int[] attrSet18 = new int[] {
            16843277, 2130968857, 2130968858, 2130968859, 2130968860, 2130969243, 2130969310, 2130969558,
            2130969559, 2130969560
    };
    
    public static final int[] attrSet19 = new int[] {
            16843191, 16843192, 16843193, 16843194, 2130969040, 2130969049, 2130969050, 2130969057,
            2130969058, 2130969062
    };
    
    public static final int[] attrSet20 = new int[] {
            16843237, 2130968720, 2130968733, 2130968735, 2130968736, 2130968737, 2130969320, 2130969338,
            2130969341, 2130969380, 2130969386, 2130969387
    };
    
    /**
     * Same values as attrSet22 but a separate array object, so attrSet21 == attrSet22 is false
     * even though their contents match.
     */
    public static final int[] attrSet21 = new int[] {
            2130968715, 2130969534
    };
    
    public static final int[] attrSet22 = new int[] {
            2130968715, 2130969534
    };
    
    /**
     * VIEW_SHAPE below is laid out in this set's order, which lets attrSet23Index0 and
     * attrSet23Index1 serve as its subscripts.
     */
    public static final int[] attrSet23 = new int[] {
            2130969338, 2130969341
    };
    
    /**
     * letterSpacing reads position 0, holding 16843958; attrSet25 matches this set at positions 1
     * and 2 but differs at 0.
     */
    public static final int[] attrSet24 = new int[] {
            16843958, 16844159, 2130969140
    };
    
    public static final int[] attrSet25 = new int[] {
            16842804, 16844159, 2130969140
    };
    
    public static final int[] attrSet26 = new int[] {
            2130969236, 2130969391, 2130969492
    };
    
    public static final int[] attrSet27 = new int[] {
            16842964, 16842973, 16843039, 2130968905, 2130968997, 2130969039, 2130969041, 2130969043,
            2130969044, 2130969045, 2130969046, 2130969049, 2130969050, 2130969051, 2130969052, 2130969053,
            2130969054, 2130969055, 2130969059, 2130969062, 2130969198, 2130969338, 2130969341
    };
    
    public static final int[] attrSet28 = new int[] {
            2130969183
    };
    
    public static final int[] attrSet29 = new int[] {
            2130969035
    };
    
    public static final int[] attrSet30 = new int[] {
            2130968682
    };
    
    /**
     * Ten ascending ids; SHAPE_APPEARANCE mirrors positions 0 to 9 one for one, so attrSet31's
     * subscripts double as SHAPE_APPEARANCE's.
     */
    public static final int[] attrSet31 = new int[] {
            2130968828, 2130968829, 2130968830, 2130968831, 2130968832, 2130968834, 2130968835, 2130968836,
            2130968837, 2130968838
    };
    
    public static final int[] attrSet32 = new int[] {
            16843039, 2130968627, 2130968643, 2130968663, 2130968666, 2130968667, 2130968905, 2130969189
    };
    
    /**
     * 26 entries, all named by attrSet33Index0 to attrSet33Index25. The ids climb by one from
     * 2130969410 to 2130969432 and then skip to 2130969434, so position 23 holds 2130969434 rather
     * than 2130969433; a subscript can't be computed by subtracting the first id.
     */
    public static final int[] attrSet33 = new int[] {
            2130969410, 2130969411, 2130969412, 2130969413, 2130969414, 2130969415, 2130969416, 2130969417,
            2130969418, 2130969419, 2130969420, 2130969421, 2130969422, 2130969423, 2130969424, 2130969425,
            2130969426, 2130969427, 2130969428, 2130969429, 2130969430, 2130969431, 2130969432, 2130969434,
            2130969435, 2130969436
    };
    
    /**
     * 16 entries: twelve in the 168… range at positions 0 to 11, then 2130968977, 2130968986,
     * 2130969441 and 2130969469 at positions 12 to 15.
     */
    public static final int[] attrSet34 = new int[] {
            16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
            16843108, 16843692, 16844165, 2130968977, 2130968986, 2130969441, 2130969469
    };
    
    public static final int[] attrSet35 = new int[] {
            2130969467
    };
    
    /**
     * 65 entries across eight rows, the first row holding nine and each later row eight;
     * subscripts 0 to 64 are named except 55 and 56.
     */
    public static final int[] attrSet36 = new int[] {
            16842766, 16842906, 16843039, 16843071, 16843088, 2130968692, 2130968693, 2130968694, 2130968695,
            2130968696, 2130968697, 2130968698, 2130968699, 2130968700, 2130968701, 2130968702, 2130968839,
            2130968840, 2130968841, 2130968842, 2130968843, 2130968844, 2130968912, 2130968913, 2130968914,
            2130968915, 2130968916, 2130968917, 2130968923, 2130968924, 2130968925, 2130968926, 2130968927,
            2130968928, 2130968929, 2130968932, 2130968999, 2130969000, 2130969001, 2130969002, 2130969007,
            2130969008, 2130969009, 2130969010, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271,
            2130969281, 2130969282, 2130969283, 2130969299, 2130969300, 2130969301, 2130969338, 2130969341,
            2130969372, 2130969373, 2130969374, 2130969375, 2130969376, 2130969395, 2130969396, 2130969397
    };
    
    /**
     * Three entries, reached through attrSet37Index0 to attrSet37Index2.
     */
    public static final int[] attrSet37 = new int[] {
            16842804, 2130968918, 2130968919
    };

    // Names the themed views read. The sets are the ones above; app attributes are taken from R,
    // since their literal ids above do not match this build's attribute ids.

    /** Text appearance (attrSet34). */
    public static final int[] textAppearanceAttrs = attrSet34;
    /**
     * textAppearanceAttrs is the attrSet34 object itself, so these subscripts match it by
     * construction. Each alias here is a compile-time constant, and javac copies its value, 0 for
     * textSize, into every class that reads it, so changing a subscript needs those classes
     * rebuilt as well.
     */
    public static final int textSize = attrSet34Index0;
    public static final int typeface = attrSet34Index1;
    public static final int textStyle = attrSet34Index2;
    /**
     * Position 3 of attrSet34, holding 16842904.
     */
    public static final int textColor = attrSet34Index3;
    public static final int textColorHint = attrSet34Index4;
    public static final int textColorLink = attrSet34Index5;
    public static final int shadowColor = attrSet34Index6;
    public static final int shadowDx = attrSet34Index7;
    public static final int shadowDy = attrSet34Index8;
    public static final int shadowRadius = attrSet34Index9;
    /** android:fontFamily, used when the app fontFamily holds nothing. */
    public static final int fontFamilyFallback = attrSet34Index10;
    /**
     * Position 12 of attrSet34 holds 2130968977, while fontFamilyFallback at position 10 holds
     * 16843692; position 11, holding 16844165, has no alias.
     */
    public static final int fontFamily = attrSet34Index12;
    /**
     * Position 14 of attrSet34, holding 2130969441; positions 13 and 15 have no alias.
     */
    public static final int textAllCaps = attrSet34Index14;

    /** Letter spacing (attrSet24). */
    public static final int[] letterSpacingAttrs = attrSet24;
    /**
     * Position 0 of attrSet24, holding 16843958; letterSpacingAttrs is that same array object, so
     * the pair always agrees.
     */
    public static final int letterSpacing = attrSet24Index0;

    /** Corner families and sizes of a shape style, in the order of attrSet31. */
    public static final int[] SHAPE_APPEARANCE = new int[] {
            R.attr.cornerFamily, R.attr.cornerFamilyBottomLeft, R.attr.cornerFamilyBottomRight,
            R.attr.cornerFamilyTopLeft, R.attr.cornerFamilyTopRight, R.attr.cornerSize,
            R.attr.cornerSizeBottomLeft, R.attr.cornerSizeBottomRight, R.attr.cornerSizeTopLeft,
            R.attr.cornerSizeTopRight
    };
    /**
     * These subscripts come from attrSet31 but are applied to SHAPE_APPEARANCE, which is built
     * fresh from R.attr at class initialization. The pairing holds only while both arrays keep the
     * same order and length; adding or moving an entry in either one makes these constants select
     * the wrong corner attribute.
     */
    public static final int SHAPE_APPEARANCE_CORNER_FAMILY = attrSet31Index0;
    public static final int SHAPE_APPEARANCE_CORNER_FAMILY_BOTTOM_LEFT = attrSet31Index1;
    public static final int SHAPE_APPEARANCE_CORNER_FAMILY_BOTTOM_RIGHT = attrSet31Index2;
    public static final int SHAPE_APPEARANCE_CORNER_FAMILY_TOP_LEFT = attrSet31Index3;
    public static final int SHAPE_APPEARANCE_CORNER_FAMILY_TOP_RIGHT = attrSet31Index4;
    /**
     * Worked case: the value is 5, and SHAPE_APPEARANCE[5] is R.attr.cornerSize, the first of the
     * five size entries that follow the five family entries.
     */
    public static final int SHAPE_APPEARANCE_CORNER_SIZE = attrSet31Index5;
    public static final int SHAPE_APPEARANCE_CORNER_SIZE_BOTTOM_LEFT = attrSet31Index6;
    public static final int SHAPE_APPEARANCE_CORNER_SIZE_BOTTOM_RIGHT = attrSet31Index7;
    /**
     * Value 8 selects R.attr.cornerSizeTopLeft, the ninth of SHAPE_APPEARANCE's ten entries.
     */
    public static final int SHAPE_APPEARANCE_CORNER_SIZE_TOP_LEFT = attrSet31Index8;
    public static final int SHAPE_APPEARANCE_CORNER_SIZE_TOP_RIGHT = attrSet31Index9;

    /** A view's shape style and overlay, in the order of attrSet23. */
    public static final int[] VIEW_SHAPE = new int[] {
            R.attr.shapeAppearance, R.attr.shapeAppearanceOverlay
    };
    /**
     * Value 0 selects R.attr.shapeAppearance and the overlay constant's 1 selects
     * R.attr.shapeAppearanceOverlay; VIEW_SHAPE and attrSet23 both have two entries, so these are
     * its only valid subscripts.
     */
    public static final int VIEW_SHAPE_APPEARANCE = attrSet23Index0;
    public static final int VIEW_SHAPE_APPEARANCE_OVERLAY = attrSet23Index1;

    /** Check box tint, in the order of attrSet21. */
    public static final int[] checkBoxAttrs = new int[] {
            R.attr.buttonTint, R.attr.useMaterialThemeColors
    };
    /**
     * Value 0 selects R.attr.buttonTint in checkBoxAttrs, a fresh two-entry array built from R
     * rather than an alias of attrSet21.
     */
    public static final int checkBoxButtonTint = attrSet21Index0;
    /**
     * Value 1 selects R.attr.useMaterialThemeColors, the last entry of checkBoxAttrs.
     */
    public static final int checkBoxUseThemeColors = attrSet21Index1;
}
