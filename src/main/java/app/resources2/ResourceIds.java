/*
 * Holds seventy-one fixed int arrays of ids, attrIds01 to attrIds71, each usually followed by int
 * constants that name positions within it, so a caller can read an entry as array[constant]
 * instead of writing a bare offset. Each attrIdsNN_indexK constant equals K, the zero-based
 * position of an entry in the array named by its prefix. Every array is in strictly ascending
 * order with no repeated entry, and many ids recur across arrays; for example, 2130969781 followed
 * by 2130969792 appears in many of them. The class has no methods and no state beyond these static
 * fields, and some arrays have index constants for only some positions or for none.
 */
package app.resources2;

/**
 * Attribute id arrays, each followed by the indices of its attributes within that array.
 */
public final class ResourceIds {

    /**
     * Nine entries at positions 0 to 8; the three values below 2130000000 come first because the
     * order is ascending. attrIds01_index3 reads 2130969106, an id that attrIds06 and attrIds20
     * also hold, among others.
     */
    public static final int[] attrIds01 = {16842964, 16843919, 16844096, 2130969106, 2130969142, 2130969458,
            2130969459, 2130969460, 2130969901};
    /**
     * Each index constant is a compile-time constant equal to its own suffix, so Java copies its
     * value into every class that reads it. If an entry is added to or removed from the array
     * above at a position before K, the value of attrIds01_indexK no longer matches, and the
     * constant and the classes that use it must be changed and recompiled together. For example,
     * attrIds01[attrIds01_index8] is 2130969901, the last of nine entries.
     */
    public static final int attrIds01_index0 = 0;
    public static final int attrIds01_index1 = 1;
    public static final int attrIds01_index2 = 2;
    public static final int attrIds01_index3 = 3;
    public static final int attrIds01_index4 = 4;
    public static final int attrIds01_index5 = 5;
    public static final int attrIds01_index6 = 6;
    public static final int attrIds01_index7 = 7;
    public static final int attrIds01_index8 = 8;

    /**
     * Four entries with no index constants, in ascending order like every array in this class, so
     * a new id goes into its sorted slot.
     */
    public static final int[] attrIds02 = {2130969891, 2130969892, 2130969897, 2130969898};

    /**
     * The three constants cover the whole array, and attrIds03_index1 reads the middle entry,
     * 2130969454.
     */
    public static final int[] attrIds03 = {2130969453, 2130969454, 2130969455};
    public static final int attrIds03_index0 = 0;
    public static final int attrIds03_index1 = 1;
    public static final int attrIds03_index2 = 2;

    /**
     * Twenty-eight entries, each with a constant from 0 to 27; the first nineteen lie between
     * 2130968643 and 2130968685, and the rest start at 2130969294.
     */
    public static final int[] attrIds04 = {2130968643, 2130968657, 2130968668, 2130968669, 2130968670, 2130968671,
            2130968672, 2130968673, 2130968675, 2130968676, 2130968677, 2130968678, 2130968679, 2130968680,
            2130968681, 2130968682, 2130968683, 2130968684, 2130968685, 2130969294, 2130969295, 2130969381,
            2130969550, 2130969555, 2130969642, 2130969644, 2130970153, 2130970154};
    /**
     * attrIds04_index19 is the first constant that lands past 2130968685, reading 2130969294, and
     * attrIds04_index27 reads the last entry, 2130970154.
     */
    public static final int attrIds04_index0 = 0;
    public static final int attrIds04_index1 = 1;
    public static final int attrIds04_index2 = 2;
    public static final int attrIds04_index3 = 3;
    public static final int attrIds04_index4 = 4;
    public static final int attrIds04_index5 = 5;
    public static final int attrIds04_index6 = 6;
    public static final int attrIds04_index7 = 7;
    public static final int attrIds04_index8 = 8;
    public static final int attrIds04_index9 = 9;
    public static final int attrIds04_index10 = 10;
    public static final int attrIds04_index11 = 11;
    public static final int attrIds04_index12 = 12;
    public static final int attrIds04_index13 = 13;
    public static final int attrIds04_index14 = 14;
    public static final int attrIds04_index15 = 15;
    public static final int attrIds04_index16 = 16;
    public static final int attrIds04_index17 = 17;
    public static final int attrIds04_index18 = 18;
    public static final int attrIds04_index19 = 19;
    public static final int attrIds04_index20 = 20;
    public static final int attrIds04_index21 = 21;
    public static final int attrIds04_index22 = 22;
    public static final int attrIds04_index23 = 23;
    public static final int attrIds04_index24 = 24;
    public static final int attrIds04_index25 = 25;
    public static final int attrIds04_index26 = 26;
    public static final int attrIds04_index27 = 27;

    /**
     * Sixteen entries; the index constants cover positions 1 through 15 but not 0, which holds
     * 16843065, the only value here below 2130000000.
     */
    public static final int[] attrIds05 = {16843065, 2130969277, 2130969318, 2130969321, 2130969326, 2130969567,
            2130969825, 2130969827, 2130970111, 2130970114, 2130970131, 2130970165, 2130970171, 2130970173,
            2130970174, 2130970175};
    /**
     * Tracing the rows, attrIds05_index10 reads 2130970131 and attrIds05_index15 reads the last
     * entry, 2130970175.
     */
    public static final int attrIds05_index1 = 1;
    public static final int attrIds05_index2 = 2;
    public static final int attrIds05_index3 = 3;
    public static final int attrIds05_index4 = 4;
    public static final int attrIds05_index5 = 5;
    public static final int attrIds05_index6 = 6;
    public static final int attrIds05_index7 = 7;
    public static final int attrIds05_index8 = 8;
    public static final int attrIds05_index9 = 9;
    public static final int attrIds05_index10 = 10;
    public static final int attrIds05_index11 = 11;
    public static final int attrIds05_index12 = 12;
    public static final int attrIds05_index13 = 13;
    public static final int attrIds05_index14 = 14;
    public static final int attrIds05_index15 = 15;

    /**
     * Seventeen entries and no constants; 2130968666 at position 1 recurs in many arrays here,
     * such as attrIds08, attrIds20 and attrIds22.
     */
    public static final int[] attrIds06 = {2130968621, 2130968666, 2130969106, 2130969176, 2130969177, 2130969178,
            2130969179, 2130969180, 2130969181, 2130969182, 2130969281, 2130969561, 2130969635, 2130969657,
            2130969659, 2130969660, 2130969730};

    /**
     * Five entries; only positions 0 and 2 have constants, which read 16843072 and 2130969340.
     * Positions 3 and 4 hold 2130969781 and 2130969792, the pair that makes up attrIds41.
     */
    public static final int[] attrIds07 = {16843072, 2130968928, 2130969340, 2130969781, 2130969792};
    public static final int attrIds07_index0 = 0;
    public static final int attrIds07_index2 = 2;

    /**
     * Twenty-five entries at positions 0 to 24. Its first five values match the first five of
     * attrIds60, so both arrays use the same positions for those ids, but each initializer builds
     * its own array, and a change to one does not reach the other.
     */
    public static final int[] attrIds08 = {16843039, 16843040, 16843840, 2130968666, 2130968694, 2130968695,
            2130968696, 2130968697, 2130968698, 2130968699, 2130968701, 2130968702, 2130968703, 2130968704,
            2130969251, 2130969488, 2130969489, 2130969490, 2130969657, 2130969659, 2130969660, 2130969664,
            2130969781, 2130969792, 2130969824};
    public static final int attrIds08_index0 = 0;
    public static final int attrIds08_index1 = 1;
    public static final int attrIds08_index2 = 2;
    public static final int attrIds08_index3 = 3;
    public static final int attrIds08_index4 = 4;
    public static final int attrIds08_index5 = 5;
    public static final int attrIds08_index6 = 6;
    public static final int attrIds08_index7 = 7;
    public static final int attrIds08_index8 = 8;
    public static final int attrIds08_index9 = 9;
    public static final int attrIds08_index10 = 10;
    public static final int attrIds08_index11 = 11;
    public static final int attrIds08_index12 = 12;
    public static final int attrIds08_index13 = 13;
    public static final int attrIds08_index14 = 14;
    public static final int attrIds08_index15 = 15;
    public static final int attrIds08_index16 = 16;
    public static final int attrIds08_index17 = 17;
    public static final int attrIds08_index18 = 18;
    public static final int attrIds08_index19 = 19;
    public static final int attrIds08_index20 = 20;
    public static final int attrIds08_index21 = 21;
    public static final int attrIds08_index22 = 22;
    /**
     * The constants run from 0 to 22 and then 24; position 23 holds 2130969792, so
     * attrIds08_index22 reads 2130969781 and attrIds08_index24 reads the last entry, 2130969824.
     */
    public static final int attrIds08_index24 = 24;

    /**
     * Eleven values, 2130968755 to 2130968765, one apart; only position 0 has a constant.
     */
    public static final int[] attrIds09 = {2130968755, 2130968756, 2130968757, 2130968758, 2130968759, 2130968760,
            2130968761, 2130968762, 2130968763, 2130968764, 2130968765};
    public static final int attrIds09_index0 = 0;

    /**
     * Forty-two entries at positions 0 to 41; the first seven, 16842804 to 16843237, are the
     * values below 2130000000.
     */
    public static final int[] attrIds10 = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237,
            2130968775, 2130968776, 2130968780, 2130968781, 2130968784, 2130968785, 2130968786, 2130968788,
            2130968789, 2130968790, 2130968791, 2130968792, 2130968793, 2130968794, 2130968799, 2130968800,
            2130968801, 2130968803, 2130968819, 2130968820, 2130968821, 2130968822, 2130968823, 2130968824,
            2130968825, 2130969125, 2130969278, 2130969298, 2130969303, 2130969736, 2130969781, 2130969792,
            2130969830, 2130970028, 2130970043};
    public static final int attrIds10_index0 = 0;
    public static final int attrIds10_index1 = 1;
    /**
     * The constants pass over position 2, which holds 16842904, so attrIds10_index1 reads 16842901
     * and attrIds10_index3 reads 16842923.
     */
    public static final int attrIds10_index3 = 3;
    public static final int attrIds10_index4 = 4;
    public static final int attrIds10_index5 = 5;
    public static final int attrIds10_index6 = 6;
    public static final int attrIds10_index7 = 7;
    public static final int attrIds10_index8 = 8;
    public static final int attrIds10_index9 = 9;
    public static final int attrIds10_index10 = 10;
    public static final int attrIds10_index11 = 11;
    public static final int attrIds10_index12 = 12;
    public static final int attrIds10_index13 = 13;
    public static final int attrIds10_index14 = 14;
    public static final int attrIds10_index15 = 15;
    public static final int attrIds10_index16 = 16;
    public static final int attrIds10_index17 = 17;
    public static final int attrIds10_index18 = 18;
    public static final int attrIds10_index19 = 19;
    public static final int attrIds10_index20 = 20;
    public static final int attrIds10_index21 = 21;
    public static final int attrIds10_index22 = 22;
    public static final int attrIds10_index23 = 23;
    public static final int attrIds10_index24 = 24;
    public static final int attrIds10_index25 = 25;
    public static final int attrIds10_index26 = 26;
    public static final int attrIds10_index27 = 27;
    public static final int attrIds10_index28 = 28;
    public static final int attrIds10_index29 = 29;
    public static final int attrIds10_index30 = 30;
    public static final int attrIds10_index31 = 31;
    public static final int attrIds10_index32 = 32;
    public static final int attrIds10_index33 = 33;
    public static final int attrIds10_index34 = 34;
    public static final int attrIds10_index35 = 35;
    public static final int attrIds10_index36 = 36;
    public static final int attrIds10_index37 = 37;
    /**
     * The step from 37 to 39 passes over position 38. Position 37 holds 2130969781 and position 38
     * holds 2130969792; attrIds10_index41 reads 2130970043, the last entry.
     */
    public static final int attrIds10_index39 = 39;
    public static final int attrIds10_index40 = 40;
    public static final int attrIds10_index41 = 41;

    /**
     * Seven entries, each with a constant; attrIds11_index4 reads 2130969778, which attrIds33 also
     * holds at position 4.
     */
    public static final int[] attrIds11 = {2130968774, 2130968795, 2130968796, 2130968797, 2130969778, 2130969852,
            2130969853};
    public static final int attrIds11_index0 = 0;
    public static final int attrIds11_index1 = 1;
    public static final int attrIds11_index2 = 2;
    public static final int attrIds11_index3 = 3;
    public static final int attrIds11_index4 = 4;
    public static final int attrIds11_index5 = 5;
    public static final int attrIds11_index6 = 6;

    /**
     * Five entries, all with constants; attrIds12_index2 reads 2130969322.
     */
    public static final int[] attrIds12 = {2130969317, 2130969320, 2130969322, 2130969324, 2130969325};
    public static final int attrIds12_index0 = 0;
    public static final int attrIds12_index1 = 1;
    public static final int attrIds12_index2 = 2;
    public static final int attrIds12_index3 = 3;
    public static final int attrIds12_index4 = 4;

    /**
     * A two-entry array, so attrIds13_index1 is its last valid position, and an index of 2 or more
     * throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] attrIds13 = {2130968815, 2130968818};
    public static final int attrIds13_index0 = 0;
    public static final int attrIds13_index1 = 1;

    /**
     * attrIds14_index1 reads 2130969522, which is also the single entry of attrIds52.
     */
    public static final int[] attrIds14 = {2130968816, 2130969522, 2130969779};
    public static final int attrIds14_index0 = 0;
    public static final int attrIds14_index1 = 1;
    public static final int attrIds14_index2 = 2;

    /**
     * Thirty-three entries, each with a constant from 0 to 32; positions 7 through 17 hold the run
     * 2130969153 to 2130969163, so attrIds15_index12 reads 2130969158.
     */
    public static final int[] attrIds15 = {2130968831, 2130968832, 2130968833, 2130968834, 2130968835, 2130968836,
            2130968969, 2130969153, 2130969154, 2130969155, 2130969156, 2130969157, 2130969158, 2130969159,
            2130969160, 2130969161, 2130969162, 2130969163, 2130969175, 2130969246, 2130969554, 2130969757,
            2130969759, 2130969902, 2130969913, 2130969915, 2130970079, 2130970081, 2130970082, 2130970089,
            2130970090, 2130970093, 2130970097};
    public static final int attrIds15_index0 = 0;
    public static final int attrIds15_index1 = 1;
    public static final int attrIds15_index2 = 2;
    public static final int attrIds15_index3 = 3;
    public static final int attrIds15_index4 = 4;
    public static final int attrIds15_index5 = 5;
    public static final int attrIds15_index6 = 6;
    public static final int attrIds15_index7 = 7;
    public static final int attrIds15_index8 = 8;
    public static final int attrIds15_index9 = 9;
    public static final int attrIds15_index10 = 10;
    public static final int attrIds15_index11 = 11;
    public static final int attrIds15_index12 = 12;
    public static final int attrIds15_index13 = 13;
    public static final int attrIds15_index14 = 14;
    public static final int attrIds15_index15 = 15;
    public static final int attrIds15_index16 = 16;
    public static final int attrIds15_index17 = 17;
    public static final int attrIds15_index18 = 18;
    public static final int attrIds15_index19 = 19;
    public static final int attrIds15_index20 = 20;
    public static final int attrIds15_index21 = 21;
    public static final int attrIds15_index22 = 22;
    public static final int attrIds15_index23 = 23;
    public static final int attrIds15_index24 = 24;
    public static final int attrIds15_index25 = 25;
    public static final int attrIds15_index26 = 26;
    public static final int attrIds15_index27 = 27;
    public static final int attrIds15_index28 = 28;
    public static final int attrIds15_index29 = 29;
    public static final int attrIds15_index30 = 30;
    public static final int attrIds15_index31 = 31;
    public static final int attrIds15_index32 = 32;

    public static final int[] attrIds16 = {2130969391, 2130969392};
    public static final int attrIds16_index0 = 0;
    public static final int attrIds16_index1 = 1;

    /**
     * Three entries with no constants; all three also appear in attrIds08, at positions 3, 18 and
     * 21.
     */
    public static final int[] attrIds17 = {2130968666, 2130969657, 2130969664};

    /**
     * Seven entries with no constants; 2130969278 and 2130969830 also occur in attrIds10 and
     * attrIds20.
     */
    public static final int[] attrIds18 = {2130968830, 2130969106, 2130969165, 2130969166, 2130969278, 2130969830,
            2130969843};

    /**
     * The value at position 0, 2130968692, is also the only entry of attrIds21.
     */
    public static final int[] attrIds19 = {2130968692, 2130968693};
    public static final int attrIds19_index0 = 0;
    public static final int attrIds19_index1 = 1;

    /**
     * Seventeen entries at positions 0 to 16; 16842766 at position 0 is the only value below
     * 2130000000.
     */
    public static final int[] attrIds20 = {16842766, 2130968666, 2130968667, 2130968708, 2130969106, 2130969125,
            2130969183, 2130969184, 2130969278, 2130969296, 2130969553, 2130969704, 2130969736, 2130969781,
            2130969792, 2130969830, 2130970147};
    public static final int attrIds20_index0 = 0;
    public static final int attrIds20_index1 = 1;
    public static final int attrIds20_index2 = 2;
    public static final int attrIds20_index3 = 3;
    public static final int attrIds20_index4 = 4;
    public static final int attrIds20_index5 = 5;
    public static final int attrIds20_index6 = 6;
    public static final int attrIds20_index7 = 7;
    public static final int attrIds20_index8 = 8;
    public static final int attrIds20_index9 = 9;
    public static final int attrIds20_index10 = 10;
    public static final int attrIds20_index11 = 11;
    public static final int attrIds20_index12 = 12;
    /**
     * The constants jump from 12 to 15. Positions 13 and 14 hold 2130969781 and 2130969792;
     * attrIds20_index15 reads 2130969830 and attrIds20_index16 reads 2130970147.
     */
    public static final int attrIds20_index15 = 15;
    public static final int attrIds20_index16 = 16;

    /**
     * A one-entry array, so attrIds21_index0 is its only index that stays in bounds.
     */
    public static final int[] attrIds21 = {2130968692};
    public static final int attrIds21_index0 = 0;

    /**
     * Five entries without constants; the last four, 2130969486, 2130969488, 2130969489 and
     * 2130969490, are also the first four of attrIds25.
     */
    public static final int[] attrIds22 = {2130968666, 2130969486, 2130969488, 2130969489, 2130969490};

    public static final int[] attrIds23 = {2130969291, 2130969464};
    public static final int attrIds23_index0 = 0;
    public static final int attrIds23_index1 = 1;

    /**
     * The two values below 2130000000 come ahead of 2130969248, as the ascending order requires,
     * and attrIds24_index2 reads 2130969248.
     */
    public static final int[] attrIds24 = {16843017, 16843264, 2130969248};
    public static final int attrIds24_index0 = 0;
    public static final int attrIds24_index1 = 1;
    public static final int attrIds24_index2 = 2;

    /**
     * Nine entries and no constants; positions 4 to 8 hold 2130969657, 2130969659, 2130969660,
     * 2130969662 and 2130969664.
     */
    public static final int[] attrIds25 = {2130969486, 2130969488, 2130969489, 2130969490, 2130969657, 2130969659,
            2130969660, 2130969662, 2130969664};

    /**
     * Five entries, all with constants; attrIds26_index4 reads 2130970130, which is also the last
     * entry of attrIds61.
     */
    public static final int[] attrIds26 = {2130969316, 2130969323, 2130970127, 2130970129, 2130970130};
    public static final int attrIds26_index0 = 0;
    public static final int attrIds26_index1 = 1;
    public static final int attrIds26_index2 = 2;
    public static final int attrIds26_index3 = 3;
    public static final int attrIds26_index4 = 4;

    /**
     * Five entries and no constants; 2130969321 at position 3 also sits at position 3 of
     * attrIds05, where attrIds05_index3 reads it.
     */
    public static final int[] attrIds27 = {2130968936, 2130968937, 2130968952, 2130969321, 2130969325};

    /**
     * Five entries, each with a constant; attrIds28_index4 reads 2130968666, the largest value
     * here.
     */
    public static final int[] attrIds28 = {2130968659, 2130968660, 2130968661, 2130968662, 2130968666};
    public static final int attrIds28_index0 = 0;
    public static final int attrIds28_index1 = 1;
    public static final int attrIds28_index2 = 2;
    public static final int attrIds28_index3 = 3;
    public static final int attrIds28_index4 = 4;

    /**
     * Six values, 2130969491 to 2130969496 in steps of one, with no index constants.
     */
    public static final int[] attrIds29 = {2130969491, 2130969492, 2130969493, 2130969494, 2130969495, 2130969496};

    /**
     * Seven entries, all with constants; positions 0 and 1 hold the two values below 2130000000,
     * and attrIds30_index3 to attrIds30_index6 read the run 2130969847 to 2130969850.
     */
    public static final int[] attrIds30 = {16843296, 16843916, 2130969096, 2130969847, 2130969848, 2130969849,
            2130969850};
    public static final int attrIds30_index0 = 0;
    public static final int attrIds30_index1 = 1;
    public static final int attrIds30_index2 = 2;
    public static final int attrIds30_index3 = 3;
    public static final int attrIds30_index4 = 4;
    public static final int attrIds30_index5 = 5;
    public static final int attrIds30_index6 = 6;

    /**
     * Twenty-four entries at positions 0 to 23; the first seven are below 2130000000, so
     * attrIds31_index7 is the first constant to read a larger id, 2130968666.
     */
    public static final int[] attrIds31 = {16842964, 16843014, 16843191, 16843192, 16843193, 16843194, 16843237,
            2130968666, 2130968667, 2130968980, 2130969106, 2130969297, 2130969299, 2130969301, 2130969302,
            2130969304, 2130969305, 2130969652, 2130969736, 2130969781, 2130969792, 2130969904, 2130969905,
            2130970096};
    public static final int attrIds31_index0 = 0;
    public static final int attrIds31_index1 = 1;
    public static final int attrIds31_index2 = 2;
    public static final int attrIds31_index3 = 3;
    public static final int attrIds31_index4 = 4;
    public static final int attrIds31_index5 = 5;
    public static final int attrIds31_index6 = 6;
    public static final int attrIds31_index7 = 7;
    public static final int attrIds31_index8 = 8;
    public static final int attrIds31_index9 = 9;
    public static final int attrIds31_index10 = 10;
    public static final int attrIds31_index11 = 11;
    public static final int attrIds31_index12 = 12;
    public static final int attrIds31_index13 = 13;
    public static final int attrIds31_index14 = 14;
    public static final int attrIds31_index15 = 15;
    public static final int attrIds31_index16 = 16;
    public static final int attrIds31_index17 = 17;
    public static final int attrIds31_index18 = 18;
    public static final int attrIds31_index19 = 19;
    /**
     * The constants step from 19 to 21. Position 19 holds 2130969781 and position 20 holds
     * 2130969792; attrIds31_index21 reads 2130969904 and attrIds31_index23 reads the last entry,
     * 2130970096.
     */
    public static final int attrIds31_index21 = 21;
    public static final int attrIds31_index22 = 22;
    public static final int attrIds31_index23 = 23;

    /**
     * Six entries, all with constants; the first two values also open attrIds33, so
     * attrIds32_index0 and attrIds33_index0 both read 16842766.
     */
    public static final int[] attrIds32 = {16842766, 16843027, 2130968742, 2130969328, 2130969781, 2130969792};
    public static final int attrIds32_index0 = 0;
    public static final int attrIds32_index1 = 1;
    public static final int attrIds32_index2 = 2;
    public static final int attrIds32_index3 = 3;
    public static final int attrIds32_index4 = 4;
    public static final int attrIds32_index5 = 5;

    /**
     * Eight entries; attrIds33_index2 reads 2130968773, attrIds33_index4 reads 2130969778 and
     * attrIds33_index7 reads the last entry, 2130969853. Positions 5 and 6 hold 2130969781 and
     * 2130969792.
     */
    public static final int[] attrIds33 = {16842766, 16843027, 2130968773, 2130969328, 2130969778, 2130969781,
            2130969792, 2130969853};
    public static final int attrIds33_index0 = 0;
    public static final int attrIds33_index2 = 2;
    public static final int attrIds33_index4 = 4;
    public static final int attrIds33_index7 = 7;

    /**
     * Eleven entries; the constants cover 1 to 5 and 7 to 10, leaving 16843277 at position 0 and
     * 2130969641 at position 6.
     */
    public static final int[] attrIds34 = {16843277, 2130968666, 2130969052, 2130969053, 2130969054, 2130969055,
            2130969641, 2130969717, 2130970187, 2130970188, 2130970189};
    public static final int attrIds34_index1 = 1;
    public static final int attrIds34_index2 = 2;
    public static final int attrIds34_index3 = 3;
    public static final int attrIds34_index4 = 4;
    public static final int attrIds34_index5 = 5;
    /**
     * attrIds34_index7 reads 2130969717, and attrIds34_index10 reads the last entry, 2130970189.
     */
    public static final int attrIds34_index7 = 7;
    public static final int attrIds34_index8 = 8;
    public static final int attrIds34_index9 = 9;
    public static final int attrIds34_index10 = 10;

    /**
     * Ten entries, all with constants; the first four values, 16843191 to 16843194, also sit at
     * positions 2 to 5 of attrIds31, so attrIds35_index0 and attrIds31_index2 read the same id.
     */
    public static final int[] attrIds35 = {16843191, 16843192, 16843193, 16843194, 2130969337, 2130969351,
            2130969352, 2130969359, 2130969360, 2130969365};
    public static final int attrIds35_index0 = 0;
    public static final int attrIds35_index1 = 1;
    public static final int attrIds35_index2 = 2;
    public static final int attrIds35_index3 = 3;
    public static final int attrIds35_index4 = 4;
    public static final int attrIds35_index5 = 5;
    public static final int attrIds35_index6 = 6;
    public static final int attrIds35_index7 = 7;
    public static final int attrIds35_index8 = 8;
    public static final int attrIds35_index9 = 9;

    /**
     * Thirteen entries; the constants cover 0 to 7 and then 11 and 12, while positions 8 to 10
     * hold 2130969781, 2130969792 and 2130969893.
     */
    public static final int[] attrIds36 = {16843237, 2130968750, 2130968775, 2130968777, 2130968778, 2130968779,
            2130968780, 2130969736, 2130969781, 2130969792, 2130969893, 2130969904, 2130969905};
    public static final int attrIds36_index0 = 0;
    public static final int attrIds36_index1 = 1;
    public static final int attrIds36_index2 = 2;
    public static final int attrIds36_index3 = 3;
    public static final int attrIds36_index4 = 4;
    public static final int attrIds36_index5 = 5;
    public static final int attrIds36_index6 = 6;
    public static final int attrIds36_index7 = 7;
    /**
     * These two constants read 2130969904 and 2130969905, the same two values found at positions
     * 21 and 22 of attrIds31.
     */
    public static final int attrIds36_index11 = 11;
    public static final int attrIds36_index12 = 12;

    /**
     * Eleven entries; the constants cover 0 to 4 and 6 to 10, and position 5 holds 2130968745,
     * which is also the first entry of attrIds40.
     */
    public static final int[] attrIds37 = {16843015, 2130968734, 2130968736, 2130968738, 2130968739, 2130968745,
            2130968766, 2130968782, 2130969126, 2130969133, 2130970149};
    public static final int attrIds37_index0 = 0;
    public static final int attrIds37_index1 = 1;
    public static final int attrIds37_index2 = 2;
    public static final int attrIds37_index3 = 3;
    public static final int attrIds37_index4 = 4;
    /**
     * attrIds37_index10 reads 2130970149, the largest value here; it is also the second entry of
     * attrIds40 and the only entry of attrIds65.
     */
    public static final int attrIds37_index6 = 6;
    public static final int attrIds37_index7 = 7;
    public static final int attrIds37_index8 = 8;
    public static final int attrIds37_index9 = 9;
    public static final int attrIds37_index10 = 10;

    /**
     * Two entries, 2130969894 and 2130969896, with no index constants.
     */
    public static final int[] attrIds38 = {2130969894, 2130969896};

    /**
     * Five entries; the constants cover positions 0 to 3, and position 4 holds 2130969383.
     * attrIds39_index1 and attrIds39_index2 read 2130969073 and 2130969074, which also sit at
     * positions 5 and 6 of attrIds51.
     */
    public static final int[] attrIds39 = {2130969071, 2130969073, 2130969074, 2130969076, 2130969383};
    public static final int attrIds39_index0 = 0;
    public static final int attrIds39_index1 = 1;
    public static final int attrIds39_index2 = 2;
    public static final int attrIds39_index3 = 3;

    /**
     * Both values also occur in attrIds37, at positions 5 and 10, but in separate arrays, so
     * editing one array leaves the other unchanged.
     */
    public static final int[] attrIds40 = {2130968745, 2130970149};
    public static final int attrIds40_index0 = 0;
    public static final int attrIds40_index1 = 1;

    /**
     * The pair 2130969781 and 2130969792, which also appears side by side in many of the longer
     * arrays here; attrIds41_index1 reads 2130969792.
     */
    public static final int[] attrIds41 = {2130969781, 2130969792};
    public static final int attrIds41_index0 = 0;
    public static final int attrIds41_index1 = 1;

    /**
     * attrIds42_index0 reads 2130969047 and attrIds42_index1 reads 2130969903; any index of 2 or
     * more throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] attrIds42 = {2130969047, 2130969903};
    public static final int attrIds42_index0 = 0;
    public static final int attrIds42_index1 = 1;

    /**
     * Seven entries with no constants: the run 2130970053 to 2130970056, then 2130970116 to
     * 2130970118.
     */
    public static final int[] attrIds43 = {2130970053, 2130970054, 2130970055, 2130970056, 2130970116, 2130970117,
            2130970118};

    /**
     * Five entries, all with constants; 16844159 at position 2 and 2130969463 at position 4 are
     * also the last two entries of attrIds45.
     */
    public static final int[] attrIds44 = {16843958, 16844144, 16844159, 2130969244, 2130969463};
    public static final int attrIds44_index0 = 0;
    public static final int attrIds44_index1 = 1;
    public static final int attrIds44_index2 = 2;
    public static final int attrIds44_index3 = 3;
    public static final int attrIds44_index4 = 4;

    /**
     * Three entries, all with constants; attrIds45_index1 reads 16844159, the same id that
     * attrIds44_index2 reads.
     */
    public static final int[] attrIds45 = {16842804, 16844159, 2130969463};
    public static final int attrIds45_index0 = 0;
    public static final int attrIds45_index1 = 1;
    public static final int attrIds45_index2 = 2;

    public static final int[] attrIds46 = {2130968666, 2130968817, 2130969371};

    /**
     * Five entries, all with constants; attrIds47_index2 reads 2130969635, which attrIds06 and
     * attrIds56 also hold.
     */
    public static final int[] attrIds47 = {2130969483, 2130969485, 2130969635, 2130969914, 2130970080};
    public static final int attrIds47_index0 = 0;
    public static final int attrIds47_index1 = 1;
    public static final int attrIds47_index2 = 2;
    public static final int attrIds47_index3 = 3;
    public static final int attrIds47_index4 = 4;

    /**
     * Twelve entries with constants from 0 to 11; three values below 2130000000 come first, and
     * attrIds48_index11 reads 2130969781, the last entry.
     */
    public static final int[] attrIds48 = {16843093, 16843097, 16843173, 2130969143, 2130969144, 2130969145,
            2130969146, 2130969147, 2130969150, 2130969164, 2130969487, 2130969781};
    public static final int attrIds48_index0 = 0;
    public static final int attrIds48_index1 = 1;
    public static final int attrIds48_index2 = 2;
    public static final int attrIds48_index3 = 3;
    public static final int attrIds48_index4 = 4;
    public static final int attrIds48_index5 = 5;
    public static final int attrIds48_index6 = 6;
    public static final int attrIds48_index7 = 7;
    public static final int attrIds48_index8 = 8;
    public static final int attrIds48_index9 = 9;
    public static final int attrIds48_index10 = 10;
    public static final int attrIds48_index11 = 11;

    /**
     * Twenty-four entries, each with a constant from 0 to 23; attrIds49_index18 reads 2130969365,
     * which is also the last entry of attrIds35.
     */
    public static final int[] attrIds49 = {2130968614, 2130968666, 2130969106, 2130969292, 2130969293, 2130969300,
            2130969335, 2130969336, 2130969338, 2130969341, 2130969343, 2130969344, 2130969348, 2130969349,
            2130969350, 2130969362, 2130969363, 2130969364, 2130969365, 2130969376, 2130969377, 2130969380,
            2130969558, 2130969560};
    public static final int attrIds49_index0 = 0;
    public static final int attrIds49_index1 = 1;
    public static final int attrIds49_index2 = 2;
    public static final int attrIds49_index3 = 3;
    public static final int attrIds49_index4 = 4;
    public static final int attrIds49_index5 = 5;
    public static final int attrIds49_index6 = 6;
    public static final int attrIds49_index7 = 7;
    public static final int attrIds49_index8 = 8;
    public static final int attrIds49_index9 = 9;
    public static final int attrIds49_index10 = 10;
    public static final int attrIds49_index11 = 11;
    public static final int attrIds49_index12 = 12;
    public static final int attrIds49_index13 = 13;
    public static final int attrIds49_index14 = 14;
    public static final int attrIds49_index15 = 15;
    public static final int attrIds49_index16 = 16;
    public static final int attrIds49_index17 = 17;
    public static final int attrIds49_index18 = 18;
    public static final int attrIds49_index19 = 19;
    public static final int attrIds49_index20 = 20;
    public static final int attrIds49_index21 = 21;
    public static final int attrIds49_index22 = 22;
    public static final int attrIds49_index23 = 23;

    /**
     * Eighteen entries with no index constants; positions 15 and 16 hold 2130969781 and
     * 2130969792.
     */
    public static final int[] attrIds50 = {2130968829, 2130968961, 2130969142, 2130969149, 2130969151, 2130969152,
            2130969270, 2130969271, 2130969346, 2130969358, 2130969562, 2130969657, 2130969662, 2130969664,
            2130969760, 2130969781, 2130969792, 2130969911};

    /**
     * Thirty-eight entries with no constants; four values below 2130000000 lead, and positions 30
     * and 31 hold 2130969781 and 2130969792.
     */
    public static final int[] attrIds51 = {16842931, 16842964, 16842973, 16843039, 2130968711, 2130969073,
            2130969074, 2130969094, 2130969106, 2130969122, 2130969270, 2130969336, 2130969339, 2130969342,
            2130969343, 2130969344, 2130969345, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354,
            2130969355, 2130969356, 2130969357, 2130969361, 2130969363, 2130969365, 2130969366, 2130969560,
            2130969781, 2130969792, 2130969888, 2130969907, 2130969908, 2130969909, 2130969910, 2130970105};

    /**
     * One entry, 2130969522, the same value attrIds14_index1 reads.
     */
    public static final int[] attrIds52 = {2130969522};
    public static final int attrIds52_index0 = 0;

    public static final int[] attrIds53 = {2130969568, 2130970152};

    public static final int[] attrIds54 = {2130969330};

    /**
     * Its single entry can be read only as attrIds55[attrIds55_index0], since position 0 is the
     * only index in bounds.
     */
    public static final int[] attrIds55 = {2130968700};
    public static final int attrIds55_index0 = 0;

    /**
     * Seventeen entries and no constants; the array opens with four values below 2130000000.
     */
    public static final int[] attrIds56 = {16842804, 16843039, 16843087, 16843088, 2130968666, 2130969057,
            2130969059, 2130969106, 2130969247, 2130969279, 2130969458, 2130969459, 2130969635, 2130969904,
            2130969905, 2130970024, 2130970078};

    /**
     * Twenty-nine entries and no constants; the first seven are below 2130000000, and 2130968819
     * at position 12 also sits at position 25 of attrIds10.
     */
    public static final int[] attrIds57 = {16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364,
            2130968631, 2130968632, 2130968647, 2130968655, 2130968666, 2130968819, 2130968927, 2130969058,
            2130969252, 2130969270, 2130969279, 2130969306, 2130969384, 2130969713, 2130969714, 2130969771,
            2130969772, 2130969773, 2130969912, 2130969922, 2130970148, 2130970163};

    /**
     * Ten entries, each with a constant from 0 to 9; the values run 2130968975 to 2130968979 at
     * positions 0 to 4, then 2130968982 to 2130968986 at positions 5 to 9.
     */
    public static final int[] attrIds58 = {2130968975, 2130968976, 2130968977, 2130968978, 2130968979, 2130968982,
            2130968983, 2130968984, 2130968985, 2130968986};
    public static final int attrIds58_index0 = 0;
    public static final int attrIds58_index1 = 1;
    public static final int attrIds58_index2 = 2;
    public static final int attrIds58_index3 = 3;
    public static final int attrIds58_index4 = 4;
    public static final int attrIds58_index5 = 5;
    public static final int attrIds58_index6 = 6;
    public static final int attrIds58_index7 = 7;
    public static final int attrIds58_index8 = 8;
    public static final int attrIds58_index9 = 9;

    /**
     * Eleven entries and no constants; the run 2130968962 to 2130968968 fills positions 0 to 6,
     * and the last four are 2130969781, 2130969792, 2130969904 and 2130969905.
     */
    public static final int[] attrIds59 = {2130968962, 2130968963, 2130968964, 2130968965, 2130968966, 2130968967,
            2130968968, 2130969781, 2130969792, 2130969904, 2130969905};

    /**
     * Eight entries; the constants cover positions 2 to 6 only, and position 7 holds 2130969792.
     */
    public static final int[] attrIds60 = {16843039, 16843040, 16843840, 2130968666, 2130968694, 2130968974,
            2130969781, 2130969792};
    /**
     * attrIds60_index2 reads 16843840, the last of the three values below 2130000000, and
     * attrIds60_index6 reads 2130969781.
     */
    public static final int attrIds60_index2 = 2;
    public static final int attrIds60_index3 = 3;
    public static final int attrIds60_index4 = 4;
    public static final int attrIds60_index5 = 5;
    public static final int attrIds60_index6 = 6;

    /**
     * Forty-one entries, the longest array here without index constants; six values below
     * 2130000000 lead it, and it ends with 2130970130.
     */
    public static final int[] attrIds61 = {16842766, 16842788, 16842948, 16843078, 16843486, 16843487, 2130968767,
            2130969267, 2130969268, 2130969374, 2130969378, 2130969569, 2130970050, 2130970051, 2130970052,
            2130970057, 2130970058, 2130970059, 2130970063, 2130970064, 2130970065, 2130970066, 2130970067,
            2130970071, 2130970072, 2130970073, 2130970074, 2130970111, 2130970112, 2130970113, 2130970115,
            2130970119, 2130970120, 2130970121, 2130970122, 2130970123, 2130970124, 2130970125, 2130970126,
            2130970128, 2130970130};

    /**
     * Three values in a row, 2130969856 to 2130969858, with no constants.
     */
    public static final int[] attrIds62 = {2130969856, 2130969857, 2130969858};

    /**
     * Ten entries, each with a constant from 0 to 9; positions 8 and 9 hold 2130969781 and
     * 2130969792, so attrIds63_index9 reads the second of that pair.
     */
    public static final int[] attrIds63 = {16843039, 2130968612, 2130968634, 2130968663, 2130968666, 2130968667,
            2130969106, 2130969548, 2130969781, 2130969792};
    public static final int attrIds63_index0 = 0;
    public static final int attrIds63_index1 = 1;
    public static final int attrIds63_index2 = 2;
    public static final int attrIds63_index3 = 3;
    public static final int attrIds63_index4 = 4;
    public static final int attrIds63_index5 = 5;
    public static final int attrIds63_index6 = 6;
    public static final int attrIds63_index7 = 7;
    public static final int attrIds63_index8 = 8;
    public static final int attrIds63_index9 = 9;

    public static final int[] attrIds64 = {2130970176};
    public static final int attrIds64_index0 = 0;

    /**
     * Its one entry, 2130970149, is also the last entry of attrIds37 and of attrIds40.
     */
    public static final int[] attrIds65 = {2130970149};
    public static final int attrIds65_index0 = 0;

    /**
     * Three entries with no constants; this is the only array in the class whose every entry is
     * below 2130000000.
     */
    public static final int[] attrIds66 = {16842754, 16842994, 16843087};

    /**
     * Twenty-seven entries, each with a constant from 0 to 26; the values climb by one from
     * 2130969929 to 2130969950 at position 21, then continue as 2130969952, 2130969953,
     * 2130969955, 2130969956 and 2130969957.
     */
    public static final int[] attrIds67 = {2130969929, 2130969930, 2130969931, 2130969932, 2130969933, 2130969934,
            2130969935, 2130969936, 2130969937, 2130969938, 2130969939, 2130969940, 2130969941, 2130969942,
            2130969943, 2130969944, 2130969945, 2130969946, 2130969947, 2130969948, 2130969949, 2130969950,
            2130969952, 2130969953, 2130969955, 2130969956, 2130969957};
    public static final int attrIds67_index0 = 0;
    public static final int attrIds67_index1 = 1;
    public static final int attrIds67_index2 = 2;
    public static final int attrIds67_index3 = 3;
    public static final int attrIds67_index4 = 4;
    public static final int attrIds67_index5 = 5;
    public static final int attrIds67_index6 = 6;
    public static final int attrIds67_index7 = 7;
    public static final int attrIds67_index8 = 8;
    public static final int attrIds67_index9 = 9;
    public static final int attrIds67_index10 = 10;
    public static final int attrIds67_index11 = 11;
    public static final int attrIds67_index12 = 12;
    public static final int attrIds67_index13 = 13;
    public static final int attrIds67_index14 = 14;
    public static final int attrIds67_index15 = 15;
    public static final int attrIds67_index16 = 16;
    public static final int attrIds67_index17 = 17;
    public static final int attrIds67_index18 = 18;
    public static final int attrIds67_index19 = 19;
    public static final int attrIds67_index20 = 20;
    public static final int attrIds67_index21 = 21;
    public static final int attrIds67_index22 = 22;
    public static final int attrIds67_index23 = 23;
    public static final int attrIds67_index24 = 24;
    public static final int attrIds67_index25 = 25;
    public static final int attrIds67_index26 = 26;

    /**
     * One entry, read through attrIds68_index0, the only in-bounds index.
     */
    public static final int[] attrIds68 = {2130970033};
    public static final int attrIds68_index0 = 0;

    /**
     * Seventy-five entries at positions 0 to 74, the longest array in the class; seven values
     * below 2130000000 lead it.
     */
    public static final int[] attrIds69 = {16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098,
            2130968716, 2130968717, 2130968718, 2130968719, 2130968720, 2130968721, 2130968722, 2130968723,
            2130968724, 2130968725, 2130968726, 2130968987, 2130968988, 2130968989, 2130968990, 2130968991,
            2130968992, 2130969034, 2130969035, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118,
            2130969119, 2130969120, 2130969121, 2130969127, 2130969128, 2130969129, 2130969130, 2130969131,
            2130969132, 2130969134, 2130969135, 2130969148, 2130969273, 2130969274, 2130969275, 2130969276,
            2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969668, 2130969669, 2130969670,
            2130969671, 2130969672, 2130969683, 2130969684, 2130969685, 2130969699, 2130969700, 2130969701,
            2130969781, 2130969792, 2130969881, 2130969882, 2130969883, 2130969884, 2130969885, 2130969886,
            2130969887, 2130969919, 2130969920, 2130969921};
    public static final int attrIds69_index0 = 0;
    public static final int attrIds69_index1 = 1;
    public static final int attrIds69_index2 = 2;
    public static final int attrIds69_index3 = 3;
    public static final int attrIds69_index4 = 4;
    public static final int attrIds69_index5 = 5;
    public static final int attrIds69_index6 = 6;
    public static final int attrIds69_index7 = 7;
    public static final int attrIds69_index8 = 8;
    public static final int attrIds69_index9 = 9;
    public static final int attrIds69_index10 = 10;
    public static final int attrIds69_index11 = 11;
    public static final int attrIds69_index12 = 12;
    public static final int attrIds69_index13 = 13;
    public static final int attrIds69_index14 = 14;
    public static final int attrIds69_index15 = 15;
    public static final int attrIds69_index16 = 16;
    public static final int attrIds69_index17 = 17;
    public static final int attrIds69_index18 = 18;
    public static final int attrIds69_index19 = 19;
    public static final int attrIds69_index20 = 20;
    public static final int attrIds69_index21 = 21;
    public static final int attrIds69_index22 = 22;
    public static final int attrIds69_index23 = 23;
    public static final int attrIds69_index24 = 24;
    public static final int attrIds69_index25 = 25;
    public static final int attrIds69_index26 = 26;
    public static final int attrIds69_index27 = 27;
    public static final int attrIds69_index28 = 28;
    public static final int attrIds69_index29 = 29;
    public static final int attrIds69_index30 = 30;
    public static final int attrIds69_index31 = 31;
    public static final int attrIds69_index32 = 32;
    public static final int attrIds69_index33 = 33;
    public static final int attrIds69_index34 = 34;
    public static final int attrIds69_index35 = 35;
    public static final int attrIds69_index36 = 36;
    public static final int attrIds69_index37 = 37;
    public static final int attrIds69_index38 = 38;
    public static final int attrIds69_index39 = 39;
    public static final int attrIds69_index40 = 40;
    public static final int attrIds69_index41 = 41;
    public static final int attrIds69_index42 = 42;
    public static final int attrIds69_index43 = 43;
    public static final int attrIds69_index44 = 44;
    public static final int attrIds69_index45 = 45;
    public static final int attrIds69_index46 = 46;
    public static final int attrIds69_index47 = 47;
    public static final int attrIds69_index48 = 48;
    public static final int attrIds69_index49 = 49;
    public static final int attrIds69_index50 = 50;
    public static final int attrIds69_index51 = 51;
    public static final int attrIds69_index52 = 52;
    public static final int attrIds69_index53 = 53;
    public static final int attrIds69_index54 = 54;
    public static final int attrIds69_index55 = 55;
    public static final int attrIds69_index56 = 56;
    public static final int attrIds69_index57 = 57;
    public static final int attrIds69_index58 = 58;
    public static final int attrIds69_index59 = 59;
    public static final int attrIds69_index60 = 60;
    public static final int attrIds69_index61 = 61;
    public static final int attrIds69_index62 = 62;
    /**
     * The constants jump from 62 to 65. Positions 63 and 64 hold 2130969781 and 2130969792, the
     * pair that forms attrIds41, so attrIds69_index65 reads 2130969881 and attrIds69_index74 reads
     * the last entry, 2130969921.
     */
    public static final int attrIds69_index65 = 65;
    public static final int attrIds69_index66 = 66;
    public static final int attrIds69_index67 = 67;
    public static final int attrIds69_index68 = 68;
    public static final int attrIds69_index69 = 69;
    public static final int attrIds69_index70 = 70;
    public static final int attrIds69_index71 = 71;
    public static final int attrIds69_index72 = 72;
    public static final int attrIds69_index73 = 73;
    public static final int attrIds69_index74 = 74;

    /**
     * Three entries, all with constants; 16842804, read by attrIds70_index0, also opens attrIds10,
     * attrIds45, attrIds56, attrIds57 and attrIds71.
     */
    public static final int[] attrIds70 = {16842804, 2130969123, 2130969124};
    public static final int attrIds70_index0 = 0;
    public static final int attrIds70_index1 = 1;
    public static final int attrIds70_index2 = 2;

    /**
     * Nine entries with no constants, the last array in the class; seven are below 2130000000, and
     * it ends with 2130968666 and 2130969829.
     */
    public static final int[] attrIds71 = {16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087,
            2130968666, 2130969829};
}
