/*
 * Holds fixed int arrays of attribute ids for reading styled attributes; the class has no methods,
 * and its only state is these static final fields, built once when the class is initialized and
 * then reached by reference. Each literal array lists its ids in ascending numeric order, and
 * where values near 16.8 million and near 2.13 billion both appear, the smaller ones come first.
 * Many arrays repeat the same ids, but every initializer creates its own array, so editing one
 * never changes another. The arrays at the end are built from generated R.attr constants rather
 * than literals. Since final fixes only the reference, a write to any element would change that
 * array for every reader, so callers must treat them as read-only.
 */
package ur;

import ru.oblezo.skillcup.R;

/** Attribute id arrays used when reading styled attributes. */
public final class ResourceIds {
    /**
     * Twenty-nine large-range ids in ascending order; six of them form the unbroken run 2130968955
     * to 2130968960, which LowY2 repeats, and five reappear in LowE.
     */
    public static final int[] attrIdsLowA = {
            2130968656,
            2130968664,
            2130968665,
            2130968955,
            2130968956,
            2130968957,
            2130968958,
            2130968959,
            2130968960,
            2130969043, 2130969069,
            2130969070,
            2130969106,
            2130969272,
            2130969280,
            2130969289,
            2130969290,
            2130969297,
            2130969319,
            2130969347, 2130969482, 2130969636, 2130969693,
            2130969708,
            2130969709,
            2130969913,
            2130969918, 2130970079,
            2130970094
    };
    /**
     * The trailing comma after 16842931 is legal Java and adds no element, so this array has
     * length 1; the same id opens UpW, UpN0 and UpA1.
     */
    public static final int[] attrIdsLowB = new int[]{
            16842931,
    };
    /**
     * Length 1; 16843071 also appears in UpC, UpP, UpQ, LowV2 and LowZ2, and each of those is a
     * separate copy.
     */
    public static final int[] attrIdsLowC = new int[]{
            16843071,
    };
    /**
     * Zero-length array, so no index into a result built from it is valid.
     */
    public static final int[] attrIdsLowD = new int[0];
    /**
     * Six ascending ids; 2130968656, 2130968664, 2130969272, 2130969918 and 2130970094 also sit in
     * LowA, and 2130968826 is the only one LowA lacks.
     */
    public static final int[] attrIdsLowE = new int[]{
            2130968656,
            2130968664,
            2130968826,
            2130969272,
            2130969918,
            2130970094
    };
    /**
     * Two ascending large-range ids, so a result built from it has exactly indices 0 and 1.
     */
    public static final int[] attrIdsLowF = {
            2130969141,
            2130969327
    };
    /**
     * Eight ids, one small-range value first and then seven ascending large-range ones; the
     * trailing comma adds no element.
     */
    public static final int[] attrIdsLowG = new int[]{
            16842994,
            2130968737,
            2130968740,
            2130969470,
            2130969471,
            2130969632,
            2130969833,
            2130969851,
    };
    /**
     * Six small-range ids, identical element for element to LowG2; they are separate arrays, so a
     * write to one leaves the other unchanged.
     */
    public static final int[] attrIdsLowH = new int[]{
            16843036,
            16843156,
            16843157,
            16843158,
            16843532,
            16843533,
    };
    /**
     * Two small-range ids; 16843161 is also index 0 of LowJ and the sole entry of LowH2.
     */
    public static final int[] attrIdsLowI = new int[]{
            16842960,
            16843161,
    };
    /**
     * Four small-range ids: 16843161, then the consecutive run 16843849 to 16843851.
     */
    public static final int[] attrIdsLowJ = {
            16843161,
            16843849,
            16843850,
            16843851,
    };
    /**
     * Nine ids, three small-range then six large-range; 2130969458 to 2130969460 form a run, and
     * 2130969458 with 2130969459 recur in UpR1.
     */
    public static final int[] attrIdsLowK = new int[]{
            16842964,
            16843919,
            16844096, 2130969106,
            2130969142,
            2130969458,
            2130969459,
            2130969460,
            2130969901,
    };
    /**
     * Four large-range ids in two consecutive pairs, 2130969891-892 and 2130969897-898.
     */
    public static final int[] attrIdsLowL = new int[]{
            2130969891,
            2130969892,
            2130969897,
            2130969898,
    };
    /**
     * Three consecutive ids, 2130969453 to 2130969455, held at indices 0 to 2 in that order.
     */
    public static final int[] attrIdsLowM = {
            2130969453,
            2130969454,
            2130969455,
    };
    /**
     * Another zero-length array; it is a different object from LowD even though both hold nothing.
     */
    public static final int[] attrIdsLowN = new int[0];
    /**
     * Four ids: one small-range value, then 2130969869 and the consecutive pair 2130970076-077.
     */
    public static final int[] attrIdsLowO = {
            16843033,
            2130969869,
            2130970076,
            2130970077,
    };
    /**
     * Four ids: 16843074, then the consecutive run 2130970068 to 2130970070.
     */
    public static final int[] attrIdsLowP = {
            16843074,
            2130970068,
            2130970069,
            2130970070,
    };
    /**
     * Seven small-range ids only: 16842804, the run 16843117 to 16843120, and the pair
     * 16843666-667.
     */
    public static final int[] attrIdsLowQ = new int[]{
            16842804,
            16843117,
            16843118,
            16843119,
            16843120,
            16843666,
            16843667,
    };
    /**
     * Twenty-two ascending ids; 2130969233, 2130969244, 2130969966 and 2130970038, the four
     * large-range ids of LowS2, all appear here too.
     */
    public static final int[] attrIdsLowR = {
            16842804,
            2130968648, 2130968649,
            2130968650,
            2130968651,
            2130968652, 2130969084,
            2130969085,
            2130969086,
            2130969087, 2130969089,
            2130969090,
            2130969091,
            2130969092,
            2130969110,
            2130969194,
            2130969233, 2130969244, 2130969382,
            2130969463,
            2130969966,
            2130970038
    };
    /**
     * Long ascending list opening with two small-range ids; runs such as 2130968578 to 2130968590
     * and 2130969472 to 2130969480 stay consecutive, and the index of any later entry depends on
     * how many come before it.
     */
    public static final int[] attrIdsLowS = {
            16842839,
            16842926,
            2130968578,
            2130968579,
            2130968580,
            2130968581,
            2130968582,
            2130968583,
            2130968584,
            2130968585,
            2130968586,
            2130968587,
            2130968588,
            2130968589,
            2130968590,
            2130968592,
            2130968593,
            2130968594, 2130968595, 2130968596, 2130968597, 2130968598,
            2130968599, 2130968600, 2130968601,
            2130968602,
            2130968603,
            2130968604, 2130968605, 2130968606, 2130968607, 2130968608,
            2130968609,
            2130968610, 2130968615,
            2130968622,
            2130968623, 2130968624, 2130968625,
            2130968645,
            2130968709, 2130968729,
            2130968730,
            2130968731,
            2130968732, 2130968733, 2130968743, 2130968744, 2130968772, 2130968783, 2130968843, 2130968844, 2130968846, 2130968851, 2130968852, 2130968853,
            2130968858, 2130968890, 2130968892, 2130968918, 2130968971,
            2130969066, 2130969067, 2130969068, 2130969072,
            2130969077, 2130969097, 2130969098,
            2130969103, 2130969104,
            2130969105, 2130969289, 2130969311,
            2130969466, 2130969467, 2130969468, 2130969469,
            2130969472, 2130969473, 2130969474,
            2130969475,
            2130969476,
            2130969477,
            2130969478, 2130969479, 2130969480, 2130969665,
            2130969666, 2130969667, 2130969692, 2130969694,
            2130969716, 2130969718,
            2130969719, 2130969720, 2130969774, 2130969775, 2130969776, 2130969777, 2130969861, 2130969862, 2130969927, 2130970001,
            2130970003, 2130970004, 2130970005, 2130970007, 2130970008, 2130970009,
            2130970010, 2130970026, 2130970027, 2130970098, 2130970099, 2130970101,
            2130970102, 2130970157,
            2130970177, 2130970178, 2130970179, 2130970180, 2130970181, 2130970182, 2130970183,
            2130970184, 2130970185, 2130970186
    };
    /**
     * Single id 2130969732, which also appears inside UpE1 and LowL2.
     */
    public static final int[] attrIdsLowT = {2130969732};
    /**
     * Twenty-eight ascending large-range ids, mostly the dense run 2130968668 to 2130968685 with
     * 2130968674 left out.
     */
    public static final int[] attrIdsLowU = new int[]{
            2130968643,
            2130968657, 2130968668,
            2130968669, 2130968670, 2130968671, 2130968672, 2130968673, 2130968675, 2130968676, 2130968677,
            2130968678, 2130968679,
            2130968680, 2130968681, 2130968682,
            2130968683, 2130968684, 2130968685, 2130969294, 2130969295, 2130969381,
            2130969550,
            2130969555,
            2130969642,
            2130969644,
            2130970153,
            2130970154
    };
    /**
     * Sixteen ids: 16843065 first, then fifteen ascending large-range values ending in the run
     * 2130970173 to 2130970175.
     */
    public static final int[] attrIdsLowV = {
            16843065,
            2130969277,
            2130969318,
            2130969321,
            2130969326,
            2130969567,
            2130969825,
            2130969827,
            2130970111,
            2130970114,
            2130970131,
            2130970165,
            2130970171,
            2130970173,
            2130970174,
            2130970175
    };
    /**
     * Seventeen ascending large-range ids, including the unbroken run 2130969176 to 2130969182.
     */
    public static final int[] attrIdsLowW = new int[]{
            2130968621,
            2130968666,
            2130969106, 2130969176,
            2130969177,
            2130969178,
            2130969179,
            2130969180,
            2130969181,
            2130969182,
            2130969281,
            2130969561,
            2130969635,
            2130969657,
            2130969659,
            2130969660,
            2130969730
    };
    /**
     * Five ids ending with the pair 2130969781 and 2130969792, a pair that recurs in many arrays
     * here and makes up all of LowF1.
     */
    public static final int[] attrIdsLowX = {
            16843072,
            2130968928,
            2130969340,
            2130969781, 2130969792
    };
    /**
     * Twenty-five ids; its first five match the first five of UpX1, and its run 2130968694 to
     * 2130968704 skips 2130968700, the single entry of UpQ1.
     */
    public static final int[] attrIdsLowY = {
            16843039, 16843040,
            16843840,
            2130968666,
            2130968694,
            2130968695,
            2130968696,
            2130968697,
            2130968698,
            2130968699,
            2130968701,
            2130968702,
            2130968703,
            2130968704,
            2130969251,
            2130969488,
            2130969489,
            2130969490,
            2130969657,
            2130969659,
            2130969660,
            2130969664,
            2130969781,
            2130969792,
            2130969824
    };
    /**
     * Two consecutive ids, 2130969563 and 2130969564.
     */
    public static final int[] attrIdsLowZ = new int[]{
            2130969563,
            2130969564,
    };
    /**
     * Single-entry array, so a read with it yields one value at index 0.
     */
    public static final int[] attrIdsUpA = {
            2130968626
    };
    /**
     * Two large-range ids in ascending order.
     */
    public static final int[] attrIdsUpB = {
            2130969715,
            2130969823
    };
    /**
     * Thirteen ids: two small-range values, then large-range ones with gaps at 2130968750,
     * 2130968964 and 2130968967; UpV1 holds the full run 2130968962 to 2130968968.
     */
    public static final int[] attrIdsUpC = {
            16843071,
            16843072,
            2130968747,
            2130968748,
            2130968749,
            2130968751,
            2130968752,
            2130968753,
            2130968962, 2130968963,
            2130968965,
            2130968966,
            2130968968
    };
    /**
     * Eleven consecutive ids, 2130968755 to 2130968765, so index i holds 2130968755 + i; for i = 4
     * that is 2130968759.
     */
    public static final int[] attrIdsUpD = {
            2130968755,
            2130968756,
            2130968757,
            2130968758,
            2130968759,
            2130968760,
            2130968761,
            2130968762,
            2130968763,
            2130968764, 2130968765
    };
    /**
     * Four ids: 16843016 and the run 2130968769 to 2130968771.
     */
    public static final int[] attrIdsUpE = new int[]{
            16843016,
            2130968769,
            2130968770,
            2130968771,
    };
    /**
     * Forty-two ids: seven small-range, then thirty-five ascending large-range ones, mostly drawn
     * from 2130968775 to 2130968825.
     */
    public static final int[] attrIdsUpF = {
            16842804, 16842901, 16842904,
            16842923,
            16843039, 16843087, 16843237,
            2130968775,
            2130968776,
            2130968780,
            2130968781,
            2130968784,
            2130968785, 2130968786, 2130968788,
            2130968789,
            2130968790,
            2130968791,
            2130968792,
            2130968793,
            2130968794,
            2130968799,
            2130968800, 2130968801, 2130968803,
            2130968819,
            2130968820, 2130968821,
            2130968822, 2130968823,
            2130968824,
            2130968825, 2130969125,
            2130969278, 2130969298,
            2130969303, 2130969736, 2130969781, 2130969792, 2130969830, 2130970028, 2130970043
    };
    /**
     * Seven large-range ids; 2130969778 and 2130969853 from it also appear in UpX0.
     */
    public static final int[] attrIdsUpG = {
            2130968774,
            2130968795,
            2130968796,
            2130968797, 2130969778, 2130969852, 2130969853
    };
    /**
     * Five large-range ids between 2130969317 and 2130969325, not consecutive.
     */
    public static final int[] attrIdsUpH = new int[]{
            2130969317, 2130969320,
            2130969322,
            2130969324, 2130969325
    };
    public static final int[] attrIdsUpI = new int[]{
            2130968815,
            2130968818
    };
    /**
     * Three ids; the middle one, 2130969522, is also the only entry of UpJ1.
     */
    public static final int[] attrIdsUpJ = {
            2130968816,
            2130969522,
            2130969779
    };
    /**
     * One entry, so the only valid index is 0.
     */
    public static final int[] attrIdsUpK = new int[]{
            2130969329
    };
    /**
     * Thirty-three ascending ids, including the unbroken runs 2130968831 to 2130968836 and
     * 2130969153 to 2130969163.
     */
    public static final int[] attrIdsUpL = new int[]{
            2130968831,
            2130968832,
            2130968833,
            2130968834,
            2130968835,
            2130968836,
            2130968969,
            2130969153,
            2130969154,
            2130969155,
            2130969156,
            2130969157,
            2130969158,
            2130969159,
            2130969160,
            2130969161,
            2130969162,
            2130969163, 2130969175, 2130969246, 2130969554,
            2130969757,
            2130969759,
            2130969902, 2130969913, 2130969915, 2130970079, 2130970081, 2130970082, 2130970089,
            2130970090, 2130970093,
            2130970097
    };
    /**
     * Two consecutive ids, 2130969391 and 2130969392.
     */
    public static final int[] attrIdsUpM = new int[]{
            2130969391,
            2130969392
    };
    /**
     * Five ids: three small-range, then two large-range.
     */
    public static final int[] attrIdsUpN = {
            16843173,
            16843551,
            16844359,
            2130968627,
            2130969373
    };
    /**
     * Four ids; the first two, 16843015 and 2130968734, also open LowB1, and 2130968745 appears
     * there too.
     */
    public static final int[] attrIdsUpO = {
            16843015,
            2130968734,
            2130968745,
            2130968746
    };
    /**
     * Long ascending list: small-range ids up to 16843840, then large-range ids led by 2130968630;
     * UpT and UpU reuse most of it, but as separate copies, so edits here do not reach them.
     */
    public static final int[] attrIdsUpP = {
            16842948,
            16842960,
            16842972,
            16842996,
            16842997,
            16842999,
            16843000,
            16843001,
            16843002,
            16843039, 16843040,
            16843071,
            16843072,
            16843551,
            16843552,
            16843553,
            16843554,
            16843555,
            16843556,
            16843557,
            16843558,
            16843559,
            16843560,
            16843701,
            16843702, 16843770, 16843840, 2130968630, 2130968633, 2130968689, 2130968690, 2130968691, 2130968768, 2130968933, 2130968934, 2130969083,
            2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969265, 2130969393, 2130969394, 2130969395,
            2130969396, 2130969397, 2130969398, 2130969399, 2130969400, 2130969401, 2130969402, 2130969403, 2130969404, 2130969405,
            2130969406, 2130969407, 2130969408, 2130969409, 2130969410, 2130969411, 2130969412, 2130969413, 2130969414,
            2130969415, 2130969416, 2130969417, 2130969418, 2130969419, 2130969420, 2130969421, 2130969422, 2130969423,
            2130969424, 2130969425, 2130969426, 2130969427, 2130969428, 2130969429, 2130969430, 2130969431, 2130969432, 2130969433, 2130969434, 2130969435, 2130969436, 2130969437, 2130969438, 2130969440, 2130969441, 2130969442, 2130969443, 2130969444, 2130969445,
            2130969446, 2130969447, 2130969448, 2130969451,
            2130969456,
            2130969618, 2130969625, 2130969673, 2130969680, 2130969690, 2130969710, 2130969711, 2130969712,
            2130970134, 2130970136, 2130970138, 2130970162
    };
    /**
     * Close to UpP but without UpP's run 16843551 to 16843560; it adds values such as 16842965 to
     * 16842969, 16843699, 16843700, 16844091 and 16844092, and its last entry is 2130969456.
     */
    public static final int[] attrIdsUpQ = {
            16842948,
            16842965,
            16842966,
            16842967,
            16842968,
            16842969,
            16842972,
            16842996,
            16842997,
            16842998,
            16842999,
            16843000,
            16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700,
            16843701, 16843702, 16843840, 16844091,
            16844092,
            2130968689,
            2130968690, 2130968691, 2130968768, 2130968807, 2130968808, 2130968809, 2130968810, 2130968811, 2130968930, 2130968933, 2130968934,
            2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221,
            2130969222, 2130969223, 2130969224, 2130969225, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231,
            2130969265, 2130969385, 2130969393, 2130969394, 2130969395, 2130969396, 2130969397, 2130969398, 2130969399,
            2130969400, 2130969401, 2130969402, 2130969403, 2130969404, 2130969405, 2130969406, 2130969407, 2130969408,
            2130969409, 2130969410, 2130969411, 2130969412, 2130969413, 2130969414, 2130969415, 2130969416, 2130969417, 2130969418, 2130969419, 2130969420, 2130969421, 2130969422, 2130969423, 2130969424, 2130969425, 2130969426, 2130969427, 2130969428, 2130969429, 2130969430, 2130969431, 2130969432, 2130969433, 2130969434, 2130969435, 2130969436, 2130969437, 2130969438,
            2130969440, 2130969441, 2130969442, 2130969443, 2130969444, 2130969445, 2130969446, 2130969447, 2130969448,
            2130969451, 2130969452, 2130969456
    };
    /**
     * Four consecutive ids, 2130969721 to 2130969724.
     */
    public static final int[] attrIdsUpR = new int[]{
            2130969721,
            2130969722, 2130969723,
            2130969724
    };
    /**
     * Two ascending ids, 2130968953 then 2130969686.
     */
    public static final int[] attrIdsUpS = {
            2130968953, 2130969686
    };
    /**
     * Same small-range part as UpP, but its large-range part drops 2130968934 and ids such as
     * 2130969396 to 2130969398 and 2130969420-421 and adds 2130969626, so equal positions in the
     * two arrays do not hold equal ids.
     */
    public static final int[] attrIdsUpT = {
            16842948,
            16842960,
            16842972,
            16842996,
            16842997,
            16842999,
            16843000,
            16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551,
            16843552,
            16843553,
            16843554,
            16843555,
            16843556,
            16843557,
            16843558,
            16843559,
            16843560, 16843701, 16843702,
            16843770, 16843840, 2130968630, 2130968633, 2130968689, 2130968690, 2130968691, 2130968768,
            2130968933,
            2130969083, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969265, 2130969393, 2130969394, 2130969395,
            2130969399,
            2130969403, 2130969404, 2130969405,
            2130969408, 2130969409,
            2130969410, 2130969411, 2130969412, 2130969413, 2130969414, 2130969415, 2130969416, 2130969417,
            2130969418, 2130969419, 2130969422,
            2130969427, 2130969428, 2130969431, 2130969432, 2130969433, 2130969434, 2130969435, 2130969436, 2130969437,
            2130969438, 2130969440, 2130969441, 2130969442, 2130969443, 2130969444,
            2130969445, 2130969446, 2130969447, 2130969448, 2130969451,
            2130969456, 2130969618,
            2130969625,
            2130969626,
            2130969673, 2130969680, 2130969690, 2130969710,
            2130969711, 2130969712, 2130970134, 2130970136, 2130970138, 2130970162
    };
    /**
     * Inserts 16843189 and 16843190 after 16843072, where UpP goes straight on to 16843551, and
     * adds 2130968929, 2130969064 and 2130969889; from index 13 on, UpU and UpP hold different ids
     * at the same index.
     */
    public static final int[] attrIdsUpU = new int[]{
            16842948,
            16842960,
            16842972,
            16842996,
            16842997,
            16842999,
            16843000,
            16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
            16843557,
            16843558,
            16843559,
            16843560, 16843701, 16843702, 16843770, 16843840, 2130968630, 2130968633, 2130968689, 2130968690, 2130968691, 2130968768, 2130968929, 2130968933, 2130968934, 2130969064, 2130969083, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217,
            2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969265, 2130969393, 2130969394, 2130969395, 2130969396, 2130969397, 2130969398, 2130969399,
            2130969400, 2130969401, 2130969402, 2130969403, 2130969404,
            2130969405,
            2130969406,
            2130969407,
            2130969408, 2130969409, 2130969410, 2130969412, 2130969413, 2130969414, 2130969415, 2130969416, 2130969417, 2130969418, 2130969419, 2130969420, 2130969421, 2130969422, 2130969423, 2130969424, 2130969425,
            2130969426,
            2130969427,
            2130969428, 2130969429, 2130969430, 2130969431, 2130969432, 2130969433, 2130969435, 2130969436, 2130969437, 2130969438, 2130969440, 2130969441, 2130969442, 2130969443, 2130969444,
            2130969445,
            2130969446, 2130969447, 2130969448,
            2130969451, 2130969456, 2130969618,
            2130969625,
            2130969673, 2130969680,
            2130969690,
            2130969712,
            2130969889,
            2130970136,
            2130970138
    };
    /**
     * Two ascending ids far apart.
     */
    public static final int[] attrIdsUpV = new int[]{
            2130969372,
            2130969900
    };
    /**
     * Seven ids: 16842931, then the run 2130969388 to 2130969390 and three higher values.
     */
    public static final int[] attrIdsUpW = {
            16842931,
            2130969388, 2130969389, 2130969390, 2130969439, 2130969449, 2130969450
    };
    /**
     * Forty ids: 2130968981, then the unbroken run 2130968993 to 2130969031, so for k from 1 to 39
     * index k holds 2130968992 + k.
     */
    public static final int[] attrIdsUpX = {
            2130968981,
            2130968993, 2130968994, 2130968995, 2130968996, 2130968997, 2130968998, 2130968999, 2130969000, 2130969001, 2130969002, 2130969003, 2130969004, 2130969005, 2130969006, 2130969007, 2130969008, 2130969009, 2130969010, 2130969011, 2130969012, 2130969013, 2130969014, 2130969015, 2130969016, 2130969017, 2130969018, 2130969019, 2130969020, 2130969021, 2130969022, 2130969023, 2130969024, 2130969025, 2130969026, 2130969027, 2130969028, 2130969029,
            2130969030, 2130969031
    };
    /**
     * Eleven ids; the run 2130969037 to 2130969046 skips 2130969043, which LowA holds.
     */
    public static final int[] attrIdsUpY = {
            2130968642, 2130969037, 2130969038, 2130969039,
            2130969040, 2130969041,
            2130969042, 2130969044,
            2130969045,
            2130969046,
            2130969565
    };
    /**
     * Four consecutive ids, 2130969048 to 2130969051.
     */
    public static final int[] attrIdsUpZ = {
            2130969048,
            2130969049, 2130969050, 2130969051
    };
    /**
     * Fourteen ids, each of which is in both UpD1 and LowK2.
     */
    public static final int[] attrIdsLowA0 = new int[]{
            2130968619, 2130968620, 2130968687, 2130968688, 2130968728, 2130969687, 2130969688, 2130969761, 2130969762, 2130969763, 2130969764, 2130969765, 2130970109,
            2130970145
    };
    /**
     * One id; 2130969100, LowD0's single entry, comes right after it.
     */
    public static final int[] attrIdsLowB0 = new int[]{
            2130969099
    };
    /**
     * Three ids: 2130968666, then 2130969657 and 2130969664, both also in LowY and UpB0.
     */
    public static final int[] attrIdsLowC0 = new int[]{
            2130968666,
            2130969657, 2130969664
    };
    /**
     * One entry, adjacent in value to LowB0's single id.
     */
    public static final int[] attrIdsLowD0 = new int[]{
            2130969100
    };
    /**
     * Eight ascending ids spread from 2130968639 to 2130970049; 2130968842 also opens UpJ2.
     */
    public static final int[] attrIdsLowE0 = new int[]{
            2130968639,
            2130968640, 2130968686,
            2130968842,
            2130969088,
            2130969250,
            2130969860,
            2130970049
    };
    /**
     * Holds only 2130969106, an id also found in LowA, LowK, LowW, LowK0 and LowM0.
     */
    public static final int[] attrIdsLowF0 = new int[]{
            2130969106
    };
    /**
     * One entry; a read with it returns a single value at index 0.
     */
    public static final int[] attrIdsLowG0 = new int[]{
            2130969551
    };
    public static final int[] attrIdsLowH0 = new int[]{
            2130969111
    };
    /**
     * Five consecutive ids, 2130969136 to 2130969140.
     */
    public static final int[] attrIdsLowI0 = new int[]{
            2130969136,
            2130969137,
            2130969138,
            2130969139, 2130969140
    };
    /**
     * Four ascending ids spread from 2130969375 to 2130970143.
     */
    public static final int[] attrIdsLowJ0 = new int[]{
            2130969375,
            2130969457,
            2130969577,
            2130970143
    };
    /**
     * Seven ascending large-range ids, including 2130969106, the sole entry of LowF0.
     */
    public static final int[] attrIdsLowK0 = new int[]{
            2130968830,
            2130969106,
            2130969165,
            2130969166,
            2130969278,
            2130969830,
            2130969843
    };
    /**
     * Two consecutive ids; the first, 2130968692, is the whole of LowN0.
     */
    public static final int[] attrIdsLowL0 = new int[]{
            2130968692,
            2130968693
    };
    /**
     * Seventeen ids: 16842766, then sixteen ascending large-range values ending at 2130970147.
     */
    public static final int[] attrIdsLowM0 = new int[]{
            16842766,
            2130968666, 2130968667, 2130968708, 2130969106, 2130969125,
            2130969183, 2130969184, 2130969278, 2130969296, 2130969553, 2130969704, 2130969736, 2130969781, 2130969792, 2130969830, 2130970147
    };
    /**
     * One id, equal to index 0 of LowL0.
     */
    public static final int[] attrIdsLowN0 = new int[]{
            2130968692
    };
    /**
     * Five ids: 2130968666, then 2130969486 to 2130969490 without 2130969487; UpB0 opens with
     * those same four.
     */
    public static final int[] attrIdsLowO0 = new int[]{
            2130968666,
            2130969486, 2130969488, 2130969489, 2130969490
    };
    public static final int[] attrIdsLowP0 = new int[]{
            2130969291,
            2130969464
    };
    /**
     * Eight consecutive ids, 2130969234 to 2130969241, so index i is 2130969234 + i.
     */
    public static final int[] attrIdsLowQ0 = new int[]{
            2130969234, 2130969235,
            2130969236,
            2130969237,
            2130969238,
            2130969239,
            2130969240,
            2130969241
    };
    /**
     * Ten ascending ids, five small-range then five large-range.
     */
    public static final int[] attrIdsLowR0 = new int[]{
            16844082,
            16844083,
            16844095,
            16844143, 16844144,
            2130969232,
            2130969243,
            2130969244,
            2130969245,
            2130970144
    };
    /**
     * Three ids: two small-range, then 2130969248.
     */
    public static final int[] attrIdsLowS0 = new int[]{
            16843017,
            16843264,
            2130969248
    };
    /**
     * Three small-range ids; LowU0 is this array without its middle value 16842960.
     */
    public static final int[] attrIdsLowT0 = new int[]{
            16842755,
            16842960,
            16842961
    };
    /**
     * Two small-range ids; 16842961 sits at index 1 here but at index 2 in LowT0.
     */
    public static final int[] attrIdsLowU0 = new int[]{
            16842755,
            16842961
    };
    /**
     * Twenty-nine ids; UpZ2 matches it except that 2130968617 is replaced by 2130968616 and
     * 2130968618, which moves each later entry in UpZ2 one index higher.
     */
    public static final int[] attrIdsLowV0 = new int[]{
            2130968617,
            2130968658,
            2130969185, 2130969186, 2130969187, 2130969655, 2130969681, 2130969682,
            2130969703, 2130969705, 2130969706, 2130969707, 2130969733,
            2130969734,
            2130969739,
            2130969740,
            2130969741,
            2130969742,
            2130969743,
            2130969745,
            2130969746,
            2130969747,
            2130969748,
            2130969749,
            2130969750,
            2130969751,
            2130969752, 2130969753, 2130970156
    };
    /**
     * Twelve ascending small-range ids, with a consecutive run from 16844048 to 16844051.
     */
    public static final int[] attrIdsLowW0 = new int[]{
            16843165,
            16843166,
            16843169,
            16843170,
            16843171,
            16843172, 16843265, 16843275, 16844048,
            16844049,
            16844050,
            16844051
    };
    /**
     * Two small-range ids; 16843173 also opens UpN and appears in LowX1.
     */
    public static final int[] attrIdsLowX0 = new int[]{
            16843173,
            16844052
    };
    /**
     * Eleven consecutive ids, 2130969254 to 2130969264; index 10 is 2130969264.
     */
    public static final int[] attrIdsLowY0 = new int[]{
            2130969254,
            2130969255,
            2130969256,
            2130969257,
            2130969258,
            2130969259,
            2130969260,
            2130969261,
            2130969262,
            2130969263, 2130969264
    };
    /**
     * Fourteen ascending ids, including the run 2130969312 to 2130969315.
     */
    public static final int[] attrIdsLowZ0 = new int[]{
            2130968629,
            2130968705,
            2130968727,
            2130968970,
            2130969032,
            2130969312,
            2130969313,
            2130969314,
            2130969315,
            2130969654,
            2130969738,
            2130969744,
            2130969754,
            2130970164
    };
    /**
     * Two consecutive ids, 2130969367 and 2130969368.
     */
    public static final int[] attrIdsUpA0 = new int[]{
            2130969367,
            2130969368
    };
    /**
     * Nine ascending ids; its first four match LowO0's last four.
     */
    public static final int[] attrIdsUpB0 = new int[]{
            2130969486, 2130969488,
            2130969489,
            2130969490,
            2130969657,
            2130969659, 2130969660,
            2130969662,
            2130969664
    };
    /**
     * Nineteen ids: the small-range run 16843551 to 16843560, two more small-range values, then
     * seven large-range ones.
     */
    public static final int[] attrIdsUpC0 = new int[]{
            16843551,
            16843552,
            16843553,
            16843554,
            16843555,
            16843556,
            16843557,
            16843558,
            16843559,
            16843560,
            16843770,
            16843840,
            2130969036,
            2130969249,
            2130969618,
            2130969626,
            2130970134,
            2130970136,
            2130970138
    };
    /**
     * Twenty-one ids; compared with UpC0 it drops 16843552, 16843553 and 2130970134 and adds
     * 2130970167 to 2130970170 and 2130970172.
     */
    public static final int[] attrIdsUpD0 = new int[]{
            16843551,
            16843554,
            16843555,
            16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840,
            2130969036,
            2130969249,
            2130969618,
            2130969626,
            2130970136,
            2130970138,
            2130970167,
            2130970168,
            2130970169,
            2130970170,
            2130970172
    };
    /**
     * Three separate zero-length arrays start here; each is its own object, and none holds an id.
     */
    public static final int[] attrIdsUpE0 = new int[0];
    public static final int[] attrIdsUpF0 = new int[0];
    public static final int[] attrIdsUpG0 = new int[0];
    /**
     * Twelve ascending large-range ids, among them the run 2130969675 to 2130969678.
     */
    public static final int[] attrIdsUpH0 = new int[]{
            2130969036,
            2130969083,
            2130969249,
            2130969370,
            2130969626,
            2130969673,
            2130969675,
            2130969676,
            2130969677, 2130969678, 2130969854,
            2130970136
    };
    /**
     * Twenty-one ids; the first sixteen match UpD0, and the last five are 2130970166 to 2130970170
     * where UpD0 has 2130970167 to 2130970170 and 2130970172.
     */
    public static final int[] attrIdsUpI0 = new int[]{
            16843551, 16843554,
            16843555,
            16843556,
            16843557, 16843558, 16843559, 16843560, 16843770, 16843840,
            2130969036,
            2130969249,
            2130969618,
            2130969626,
            2130970136,
            2130970138,
            2130970166,
            2130970167,
            2130970168,
            2130970169,
            2130970170
    };
    /**
     * Thirteen ascending ids, with short runs 2130969626-628 and 2130970159-161.
     */
    public static final int[] attrIdsUpJ0 = new int[]{
            2130969249,
            2130969626,
            2130969627,
            2130969628, 2130969645, 2130969647, 2130969648, 2130970140, 2130970141, 2130970142, 2130970159,
            2130970160,
            2130970161
    };
    /**
     * Ascending list of nine small-range ids and a long large-range stretch through 2130969393 to
     * 2130969456, after which come four higher values.
     */
    public static final int[] attrIdsUpK0 = new int[]{
            16842948,
            16842996,
            16842997,
            16842999, 16843000,
            16843001,
            16843002,
            16843701,
            16843702,
            2130968689,
            2130968690, 2130968691, 2130968768, 2130968933, 2130968934, 2130969265, 2130969393, 2130969394, 2130969395, 2130969396,
            2130969397, 2130969398, 2130969399, 2130969400, 2130969401, 2130969402, 2130969403, 2130969404, 2130969405,
            2130969406, 2130969407,
            2130969408, 2130969409, 2130969410, 2130969411, 2130969412, 2130969413, 2130969414, 2130969415, 2130969416,
            2130969417,
            2130969418,
            2130969419,
            2130969420,
            2130969421, 2130969422, 2130969423, 2130969424, 2130969425, 2130969426,
            2130969428, 2130969429, 2130969430,
            2130969431,
            2130969432,
            2130969433, 2130969434, 2130969435, 2130969436,
            2130969437, 2130969438, 2130969440, 2130969441, 2130969442, 2130969443, 2130969444, 2130969445, 2130969446, 2130969447,
            2130969448, 2130969451,
            2130969456, 2130969552,
            2130969557,
            2130969566, 2130969570
    };
    public static final int[] attrIdsUpL0 = new int[]{
            2130969193,
            2130969461
    };
    /**
     * Nine ids: five small-range, including the run 16843046 to 16843048, then four large-range.
     */
    public static final int[] attrIdsUpM0 = new int[]{
            16842927,
            16842948,
            16843046,
            16843047,
            16843048,
            2130969070,
            2130969075,
            2130969559,
            2130969828};
    /**
     * Four small-range ids only.
     */
    public static final int[] attrIdsUpN0 = new int[]{
            16842931,
            16842996,
            16842997,
            16843137
    };
    /**
     * Five ascending ids, two near 2130969320 and three near 2130970128.
     */
    public static final int[] attrIdsUpO0 = new int[]{
            2130969316,
            2130969323,
            2130970127,
            2130970129,
            2130970130
    };
    /**
     * Two consecutive small-range ids.
     */
    public static final int[] attrIdsUpP0 = new int[]{
            16843436,
            16843437
    };
    /**
     * Three ascending ids, the last two consecutive.
     */
    public static final int[] attrIdsUpQ0 = new int[]{
            2130968804,
            2130969309,
            2130969310
    };
    /**
     * Five ids; 2130969321 also appears in LowV and 2130969325 in UpH.
     */
    public static final int[] attrIdsUpR0 = new int[]{
            2130968936,
            2130968937,
            2130968952,
            2130969321,
            2130969325
    };
    /**
     * Five ids: the run 2130968659 to 2130968662, then 2130968666.
     */
    public static final int[] attrIdsUpS0 = new int[]{
            2130968659,
            2130968660,
            2130968661,
            2130968662, 2130968666
    };
    /**
     * Six consecutive ids, 2130969491 to 2130969496.
     */
    public static final int[] attrIdsUpT0 = new int[]{
            2130969491,
            2130969492,
            2130969493,
            2130969494,
            2130969495,
            2130969496
    };
    /**
     * Seven ids: two small-range, then 2130969096 and the run 2130969847 to 2130969850.
     */
    public static final int[] attrIdsUpU0 = new int[]{
            16843296,
            16843916,
            2130969096,
            2130969847,
            2130969848,
            2130969849,
            2130969850
    };
    /**
     * Twenty-four ids; its small-range run 16843191 to 16843194 also opens UpZ1.
     */
    public static final int[] attrIdsUpV0 = new int[]{
            16842964, 16843014, 16843191, 16843192, 16843193, 16843194,
            16843237, 2130968666, 2130968667, 2130968980, 2130969106, 2130969297, 2130969299, 2130969301,
            2130969302,
            2130969304, 2130969305, 2130969652, 2130969736, 2130969781, 2130969792, 2130969904, 2130969905, 2130970096
    };
    /**
     * Six ids; UpX0 opens with the same two small-range values.
     */
    public static final int[] attrIdsUpW0 = new int[]{
            16842766,
            16843027,
            2130968742,
            2130969328,
            2130969781,
            2130969792
    };
    /**
     * Eight ids; index 2 holds 2130968773 where UpW0 has 2130968742, and the added 2130969778
     * moves UpW0's closing pair one index later.
     */
    public static final int[] attrIdsUpX0 = new int[]{
            16842766,
            16843027,
            2130968773,
            2130969328,
            2130969778,
            2130969781,
            2130969792,
            2130969853
    };
    /**
     * Eleven ids: 16843277, 2130968666, the run 2130969052 to 2130969055, and five higher values.
     */
    public static final int[] attrIdsUpY0 = new int[]{
            16843277,
            2130968666,
            2130969052,
            2130969053,
            2130969054,
            2130969055,
            2130969641,
            2130969717,
            2130970187,
            2130970188,
            2130970189
    };
    /**
     * Ten ids: the four small-range ones shared with UpV0, then six large-range.
     */
    public static final int[] attrIdsUpZ1 = new int[]{
            16843191, 16843192,
            16843193,
            16843194,
            2130969337,
            2130969351,
            2130969352,
            2130969359,
            2130969360,
            2130969365
    };
    /**
     * Thirteen ascending ids, including the run 2130968777 to 2130968780.
     */
    public static final int[] attrIdsLowA1 = new int[]{
            16843237,
            2130968750,
            2130968775,
            2130968777, 2130968778,
            2130968779,
            2130968780,
            2130969736,
            2130969781, 2130969792,
            2130969893,
            2130969904,
            2130969905
    };
    /**
     * Eleven ids; 2130968745 and 2130970149 from it make up LowE1, and 2130970149 alone is LowO2.
     */
    public static final int[] attrIdsLowB1 = new int[]{
            16843015,
            2130968734,
            2130968736, 2130968738, 2130968739,
            2130968745,
            2130968766,
            2130968782,
            2130969126,
            2130969133,
            2130970149
    };
    /**
     * Two ascending ids, two apart.
     */
    public static final int[] attrIdsLowC1 = new int[]{
            2130969894, 2130969896
    };
    /**
     * Five ascending ids; 2130969073 and 2130969074 also appear in UpA1.
     */
    public static final int[] attrIdsLowD1 = new int[]{
            2130969071,
            2130969073,
            2130969074,
            2130969076,
            2130969383
    };
    /**
     * Two ids, both also present in LowB1.
     */
    public static final int[] attrIdsLowE1 = new int[]{
            2130968745,
            2130970149
    };
    /**
     * Just the pair 2130969781 and 2130969792 that closes many other arrays, such as LowX and
     * UpV1.
     */
    public static final int[] attrIdsLowF1 = new int[]{
            2130969781,
            2130969792
    };
    public static final int[] attrIdsLowG1 = new int[]{
            2130969047,
            2130969903
    };
    /**
     * Seven ids in two runs, 2130970053 to 2130970056 and 2130970116 to 2130970118.
     */
    public static final int[] attrIdsLowH1 = new int[]{
            2130970053, 2130970054,
            2130970055, 2130970056, 2130970116, 2130970117, 2130970118
    };
    /**
     * Five ids; the last two, 16844159 and 2130969463, are also the last two of LowJ1.
     */
    public static final int[] attrIdsLowI1 = new int[]{
            16843958,
            16844144,
            16844159,
            2130969244,
            2130969463
    };
    /**
     * Three ids: 16842804, then the two it shares with LowI1.
     */
    public static final int[] attrIdsLowJ1 = new int[]{
            16842804,
            16844159,
            2130969463
    };
    /**
     * Three ascending ids led by 2130968666.
     */
    public static final int[] attrIdsLowK1 = new int[]{
            2130968666,
            2130968817,
            2130969371
    };
    /**
     * Five ascending large-range ids.
     */
    public static final int[] attrIdsLowL1 = new int[]{
            2130969483,
            2130969485,
            2130969635,
            2130969914,
            2130970080
    };
    /**
     * Six small-range ids; all but 16843232 also appear in LowN1.
     */
    public static final int[] attrIdsLowM1 = new int[]{
            16842766,
            16842960,
            16843156,
            16843230,
            16843231,
            16843232
    };
    /**
     * Twenty-three ascending ids, thirteen small-range and ten large-range.
     */
    public static final int[] attrIdsLowN1 = new int[]{
            16842754,
            16842766,
            16842960,
            16843014,
            16843156,
            16843230,
            16843231,
            16843233,
            16843234,
            16843235,
            16843236,
            16843237,
            16843375,
            2130968591,
            2130968611,
            2130968613,
            2130968628,
            2130968954,
            2130969304,
            2130969305,
            2130969643,
            2130969826,
            2130970104
    };
    /**
     * Nine ids: 16842926, the run 16843052 to 16843057, then two large-range values.
     */
    public static final int[] attrIdsLowO1 = new int[]{
            16842926,
            16843052, 16843053, 16843054, 16843055, 16843056, 16843057,
            2130969702,
            2130969906
    };
    /**
     * Six consecutive ids, 2130969571 to 2130969576.
     */
    public static final int[] attrIdsLowP1 = new int[]{
            2130969571,
            2130969572, 2130969573, 2130969574, 2130969575, 2130969576
    };
    /**
     * Ten ascending large-range ids; 2130969710 to 2130969712 form a run.
     */
    public static final int[] attrIdsLowQ1 = new int[]{
            2130968630,
            2130968633,
            2130969083,
            2130969617,
            2130969625,
            2130969673, 2130969710, 2130969711, 2130969712, 2130970136
    };
    /**
     * Eight consecutive ids, 2130969607 to 2130969614.
     */
    public static final int[] attrIdsLowR1 = new int[]{
            2130969607,
            2130969608, 2130969609, 2130969610, 2130969611, 2130969612, 2130969613, 2130969614
    };
    public static final int[] attrIdsLowS1 = new int[]{
            2130969646,
            2130969649
    };
    /**
     * Twenty-five ids, nine small-range then sixteen large-range; LowT2 shares ten of them.
     */
    public static final int[] attrIdsLowT1 = new int[]{
            16842901,
            16842902,
            16842903,
            16842904,
            16842927,
            16843087,
            16843108, 16843692, 16844085, 2130968706, 2130968707, 2130969755,
            2130970019,
            2130970020,
            2130970021, 2130970022,
            2130970023, 2130970039, 2130970040, 2130970041, 2130970042, 2130970044, 2130970045,
            2130970046,
            2130970047
    };
    /**
     * Six ascending large-range ids.
     */
    public static final int[] attrIdsLowU1 = new int[]{
            2130968637,
            2130969033,
            2130969385,
            2130969578,
            2130969618,
            2130969831
    };
    public static final int[] attrIdsLowV1 = new int[]{
            2130969056,
            2130969386
    };
    /**
     * Three consecutive ids, 2130969962 to 2130969964.
     */
    public static final int[] attrIdsLowW1 = new int[]{
            2130969962,
            2130969963, 2130969964
    };
    /**
     * Twelve ids: three small-range values, the run 2130969143 to 2130969147, and four higher ones
     * ending at 2130969781.
     */
    public static final int[] attrIdsLowX1 = new int[]{
            16843093,
            16843097,
            16843173,
            2130969143,
            2130969144,
            2130969145,
            2130969146,
            2130969147,
            2130969150,
            2130969164,
            2130969487,
            2130969781
    };
    /**
     * Twenty-four ascending large-range ids, most of them between 2130969292 and 2130969380.
     */
    public static final int[] attrIdsLowY1 = new int[]{
            2130968614,
            2130968666,
            2130969106,
            2130969292,
            2130969293,
            2130969300,
            2130969335,
            2130969336, 2130969338, 2130969341, 2130969343, 2130969344, 2130969348, 2130969349, 2130969350,
            2130969362, 2130969363, 2130969364,
            2130969365,
            2130969376, 2130969377, 2130969380, 2130969558, 2130969560
    };
    /**
     * Eighteen ascending large-range ids, from 2130968829 up to 2130969911.
     */
    public static final int[] attrIdsLowZ1 = new int[]{
            2130968829,
            2130968961,
            2130969142,
            2130969149,
            2130969151,
            2130969152, 2130969270, 2130969271, 2130969346,
            2130969358, 2130969562, 2130969657, 2130969662,
            2130969664, 2130969760, 2130969781, 2130969792,
            2130969911
    };
    /**
     * Thirty-eight ids, four small-range then thirty-four large-range, with the run 2130969350 to
     * 2130969357 in the middle.
     */
    public static final int[] attrIdsUpA1 = new int[]{
            16842931,
            16842964,
            16842973,
            16843039,
            2130968711,
            2130969073,
            2130969074,
            2130969094,
            2130969106,
            2130969122,
            2130969270,
            2130969336,
            2130969339,
            2130969342,
            2130969343, 2130969344, 2130969345, 2130969350, 2130969351, 2130969352,
            2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969361,
            2130969363,
            2130969365,
            2130969366,
            2130969560,
            2130969781,
            2130969792,
            2130969888,
            2130969907, 2130969908, 2130969909, 2130969910,
            2130970105
    };
    public static final int[] attrIdsUpB1 = new int[]{
            2130968813,
            2130969958
    };
    /**
     * Nineteen ascending ids, including the run 2130969864 to 2130969868.
     */
    public static final int[] attrIdsUpC1 = new int[]{
            2130968644, 2130969080, 2130969081, 2130969082,
            2130969462, 2130969547,
            2130969556,
            2130969631,
            2130969639,
            2130969651,
            2130969737,
            2130969864, 2130969865, 2130969866, 2130969867, 2130969868,
            2130970106, 2130970107, 2130970108
    };
    /**
     * Twenty-three ids; LowK2 is this list with 2130968635, 2130969840 and 2130969842 inserted, so
     * its indices run ahead of these after each insertion point.
     */
    public static final int[] attrIdsUpD1 = new int[]{
            2130968619,
            2130968620, 2130968687,
            2130968688,
            2130968728,
            2130968972,
            2130969687, 2130969688, 2130969731, 2130969761, 2130969762, 2130969763,
            2130969764,
            2130969765,
            2130969835, 2130969836, 2130969837, 2130969838, 2130969839, 2130969841,
            2130970075,
            2130970109,
            2130970145
    };
    /**
     * Thirty ids; LowL2 holds all of them plus 2130968635, 2130968641, 2130968687, 2130969840 and
     * 2130969842.
     */
    public static final int[] attrIdsUpE1 = new int[]{
            2130968619,
            2130968620, 2130968654, 2130968688, 2130968728, 2130968972, 2130969061,
            2130969282,
            2130969283,
            2130969369, 2130969687, 2130969688,
            2130969689,
            2130969731, 2130969732,
            2130969761,
            2130969762,
            2130969763, 2130969764, 2130969765, 2130969834, 2130969839, 2130969841, 2130969844, 2130969923,
            2130970075, 2130970109, 2130970145, 2130970150, 2130970151
    };
    /**
     * Three ids: two small-range, then 2130969653.
     */
    public static final int[] attrIdsUpF1 = new int[]{
            16843126,
            16843465,
            2130969653
    };
    /**
     * Single id 2130969890, one below LowL's first value.
     */
    public static final int[] attrIdsUpG1 = new int[]{
            2130969890
    };
    /**
     * Four ascending large-range ids.
     */
    public static final int[] attrIdsUpH1 = new int[]{
            2130969297,
            2130969304,
            2130969965,
            2130970025
    };
    /**
     * Five ids, each of which also appears in UpP.
     */
    public static final int[] attrIdsUpI1 = new int[]{
            16842972,
            16843551,
            2130969427,
            2130969618,
            2130970162
    };
    /**
     * Single id 2130969522, also the middle entry of UpJ.
     */
    public static final int[] attrIdsUpJ1 = new int[]{
            2130969522
    };
    public static final int[] attrIdsUpK1 = new int[]{
            2130969568,
            2130970152
    };
    /**
     * Eleven ids: two single values, then the run 2130969872 to 2130969880.
     */
    public static final int[] attrIdsUpL1 = new int[]{
            2130968814,
            2130969266,
            2130969872,
            2130969873,
            2130969874,
            2130969875,
            2130969876,
            2130969877,
            2130969878, 2130969879,
            2130969880
    };
    public static final int[] attrIdsUpM1 = new int[]{
            2130969253
    };
    public static final int[] attrIdsUpN1 = new int[]{
            2130969656,
            2130969663
    };
    /**
     * Twelve ids: three small-range, the run 2130969188 to 2130969192, then four higher values.
     */
    public static final int[] attrIdsUpO1 = new int[]{
            16842948,
            16842987,
            16842993,
            2130969188,
            2130969189, 2130969190, 2130969191,
            2130969192,
            2130969387,
            2130969735,
            2130969859,
            2130969870
    };
    public static final int[] attrIdsUpP1 = new int[]{
            2130969330
    };
    /**
     * Single id that fills the gap in LowY's run.
     */
    public static final int[] attrIdsUpQ1 = new int[]{
            2130968700
    };
    /**
     * Seventeen ids; it shares 16842804, 16843039, 16843087, 16843088, 2130968666 and 2130969279
     * with UpS1.
     */
    public static final int[] attrIdsUpR1 = new int[]{
            16842804,
            16843039,
            16843087,
            16843088,
            2130968666,
            2130969057,
            2130969059,
            2130969106,
            2130969247,
            2130969279,
            2130969458,
            2130969459,
            2130969635,
            2130969904,
            2130969905,
            2130970024,
            2130970078
    };
    /**
     * Twenty-nine ascending ids, seven small-range then twenty-two large-range.
     */
    public static final int[] attrIdsUpS1 = new int[]{
            16842804,
            16842970,
            16843039,
            16843087,
            16843088,
            16843296,
            16843364,
            2130968631,
            2130968632,
            2130968647,
            2130968655,
            2130968666,
            2130968819,
            2130968927,
            2130969058,
            2130969252, 2130969270, 2130969279, 2130969306,
            2130969384,
            2130969713,
            2130969714,
            2130969771, 2130969772, 2130969773,
            2130969912,
            2130969922,
            2130970148, 2130970163
    };
    /**
     * Five consecutive ids, 2130969766 to 2130969770.
     */
    public static final int[] attrIdsUpT1 = new int[]{
            2130969766,
            2130969767,
            2130969768,
            2130969769,
            2130969770
    };
    /**
     * Ten ids in two runs, 2130968975 to 2130968979 and 2130968982 to 2130968986; the skipped
     * 2130968981 opens UpX.
     */
    public static final int[] attrIdsUpU1 = new int[]{
            2130968975,
            2130968976,
            2130968977,
            2130968978, 2130968979, 2130968982, 2130968983, 2130968984, 2130968985, 2130968986
    };
    /**
     * Eleven ids: the full run 2130968962 to 2130968968, then four higher values.
     */
    public static final int[] attrIdsUpV1 = new int[]{
            2130968962,
            2130968963,
            2130968964,
            2130968965,
            2130968966,
            2130968967, 2130968968, 2130969781, 2130969792, 2130969904, 2130969905
    };
    /**
     * Twenty consecutive ids, 2130969803 to 2130969822, so index i is 2130969803 + i and index 19
     * is the last.
     */
    public static final int[] attrIdsUpW1 = new int[]{
            2130969803,
            2130969804, 2130969805, 2130969806, 2130969807, 2130969808, 2130969809, 2130969810, 2130969811, 2130969812, 2130969813, 2130969814, 2130969815, 2130969816, 2130969817, 2130969818, 2130969819, 2130969820, 2130969821,
            2130969822
    };
    /**
     * Eight ids; the first five match the start of LowY.
     */
    public static final int[] attrIdsUpX1 = new int[]{
            16843039,
            16843040,
            16843840,
            2130968666,
            2130968694,
            2130968974,
            2130969781,
            2130969792
    };
    public static final int[] attrIdsUpY1 = new int[]{
            2130968741,
            2130968899,
            2130969756
    };
    /**
     * Thirty ids, matching LowV0 apart from its opening two values.
     */
    public static final int[] attrIdsUpZ2 = new int[]{
            2130968616,
            2130968618, 2130968658, 2130969185, 2130969186, 2130969187, 2130969655, 2130969681, 2130969682,
            2130969703, 2130969705, 2130969706, 2130969707, 2130969733,
            2130969734,
            2130969739,
            2130969740,
            2130969741,
            2130969742,
            2130969743,
            2130969745,
            2130969746,
            2130969747,
            2130969748,
            2130969749,
            2130969750,
            2130969751,
            2130969752, 2130969753,
            2130970156
    };
    /**
     * Long ascending list: six small-range ids, then large-range ids mostly between 2130970050 and
     * 2130970130.
     */
    public static final int[] attrIdsLowA2 = new int[]{
            16842766,
            16842788,
            16842948,
            16843078,
            16843486,
            16843487,
            2130968767,
            2130969267,
            2130969268, 2130969374, 2130969378, 2130969569, 2130970050, 2130970051, 2130970052, 2130970057, 2130970058, 2130970059, 2130970063, 2130970064, 2130970065, 2130970066, 2130970067, 2130970071, 2130970072, 2130970073, 2130970074, 2130970111, 2130970112, 2130970113, 2130970115, 2130970119, 2130970120, 2130970121, 2130970122, 2130970123, 2130970124, 2130970125, 2130970126, 2130970128, 2130970130
    };
    /**
     * Three consecutive ids, 2130969856 to 2130969858.
     */
    public static final int[] attrIdsLowB2 = new int[]{
            2130969856, 2130969857, 2130969858
    };
    /**
     * Ten ids: 16843039 first, then nine ascending large-range values.
     */
    public static final int[] attrIdsLowC2 = new int[]{
            16843039,
            2130968612,
            2130968634,
            2130968663, 2130968666, 2130968667, 2130969106, 2130969548, 2130969781, 2130969792
    };
    /**
     * Five ids: four small-range, then 2130969693, which LowA and LowY2 also list.
     */
    public static final int[] attrIdsLowD2 = new int[]{
            16842930,
            16843126,
            16843131,
            16843362,
            2130969693
    };
    /**
     * Two ids; 2130968935 also opens UpC2.
     */
    public static final int[] attrIdsLowE2 = new int[]{
            16842960,
            2130968935
    };
    /**
     * Three ascending ids, the first two consecutive.
     */
    public static final int[] attrIdsLowF2 = new int[]{
            2130969629,
            2130969630,
            2130969895
    };
    /**
     * Six small-range ids, identical to LowH but a separate array.
     */
    public static final int[] attrIdsLowG2 = new int[]{
            16843036,
            16843156,
            16843157,
            16843158,
            16843532,
            16843533
    };
    /**
     * Single small-range id 16843161.
     */
    public static final int[] attrIdsLowH2 = new int[]{
            16843161
    };
    public static final int[] attrIdsLowI2 = new int[]{
            2130970176
    };
    public static final int[] attrIdsLowJ2 = new int[]{
            2130969060
    };
    /**
     * Twenty-six ascending ids, including the run 2130969835 to 2130969842.
     */
    public static final int[] attrIdsLowK2 = new int[]{
            2130968619,
            2130968620,
            2130968635,
            2130968687,
            2130968688,
            2130968728,
            2130968972,
            2130969687, 2130969688, 2130969731, 2130969761, 2130969762, 2130969763,
            2130969764,
            2130969765,
            2130969835, 2130969836, 2130969837, 2130969838, 2130969839, 2130969840, 2130969841, 2130969842,
            2130970075, 2130970109, 2130970145
    };
    /**
     * Thirty-five ascending ids; every id of LowA0 is in it as well.
     */
    public static final int[] attrIdsLowL2 = new int[]{
            2130968619, 2130968620, 2130968635, 2130968641, 2130968654, 2130968687,
            2130968688, 2130968728, 2130968972, 2130969061,
            2130969282,
            2130969283,
            2130969369, 2130969687, 2130969688,
            2130969689, 2130969731, 2130969732, 2130969761, 2130969762, 2130969763,
            2130969764,
            2130969765,
            2130969834, 2130969839, 2130969840, 2130969841, 2130969842, 2130969844, 2130969923, 2130970075, 2130970109, 2130970145, 2130970150, 2130970151
    };
    public static final int[] attrIdsLowM2 = new int[]{
            2130969924
    };
    /**
     * Fourteen ids: three small-range, then eleven ascending large-range.
     */
    public static final int[] attrIdsLowN2 = new int[]{
            16843044,
            16843045,
            16843074,
            2130969832,
            2130969863,
            2130969925,
            2130969926,
            2130969928,
            2130970060,
            2130970061,
            2130970062, 2130970110, 2130970132, 2130970133
    };
    public static final int[] attrIdsLowO2 = new int[]{
            2130970149
    };
    /**
     * Three small-range ids only.
     */
    public static final int[] attrIdsLowP2 = new int[]{
            16842754,
            16842994,
            16843087
    };
    /**
     * Twenty-seven ids covering 2130969929 to 2130969957 except 2130969951 and 2130969954, so
     * index 22 is 2130969952 rather than 2130969951.
     */
    public static final int[] attrIdsLowQ2 = new int[]{
            2130969929, 2130969930,
            2130969931, 2130969932, 2130969933,
            2130969934,
            2130969935, 2130969936, 2130969937, 2130969938, 2130969939, 2130969940, 2130969941, 2130969942, 2130969943,
            2130969944,
            2130969945, 2130969946,
            2130969947, 2130969948, 2130969949,
            2130969950, 2130969952, 2130969953,
            2130969955, 2130969956,
            2130969957
    };
    /**
     * Three consecutive ids, 2130969959 to 2130969961.
     */
    public static final int[] attrIdsLowR2 = new int[]{
            2130969959,
            2130969960, 2130969961
    };
    /**
     * Sixteen ids, twelve small-range then four large-range.
     */
    public static final int[] attrIdsLowS2 = new int[]{
            16842901,
            16842902, 16842903, 16842904,
            16842906,
            16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969233, 2130969244, 2130969966,
            2130970038
    };
    /**
     * Fourteen ids; it shares 16842901 to 16842903, 16843087, 16843108, 16843692, 2130968706,
     * 2130968707, 2130970039 and 2130970040 with LowT1.
     */
    public static final int[] attrIdsLowT2 = new int[]{
            16842901, 16842902, 16842903, 16843087, 16843105, 16843106, 16843107, 16843108, 16843692, 2130968706, 2130968707,
            2130970029,
            2130970039,
            2130970040
    };
    public static final int[] attrIdsLowU2 = new int[]{
            2130970033
    };
    /**
     * Long ascending list: seven small-range ids, then large-range ids in short runs such as
     * 2130968716 to 2130968726.
     */
    public static final int[] attrIdsLowV2 = new int[]{
            16842766,
            16842906,
            16843039,
            16843071,
            16843088,
            16843095,
            16843098,
            2130968716,
            2130968717, 2130968718, 2130968719, 2130968720, 2130968721, 2130968722, 2130968723, 2130968724, 2130968725, 2130968726, 2130968987, 2130968988, 2130968989, 2130968990, 2130968991, 2130968992, 2130969034, 2130969035, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969127, 2130969128,
            2130969129, 2130969130, 2130969131, 2130969132, 2130969134,
            2130969135,
            2130969148, 2130969273, 2130969274, 2130969275, 2130969276, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969668, 2130969669, 2130969670, 2130969671, 2130969672,
            2130969683, 2130969684,
            2130969685,
            2130969699, 2130969700, 2130969701, 2130969781, 2130969792, 2130969881, 2130969882, 2130969883, 2130969884, 2130969885, 2130969886, 2130969887, 2130969919,
            2130969920, 2130969921
    };
    /**
     * Three ids: 16842804, then a consecutive large-range pair.
     */
    public static final int[] attrIdsLowW2 = new int[]{
            16842804,
            2130969123,
            2130969124
    };
    public static final int[] attrIdsLowX2 = new int[]{
            2130969065,
            2130970095
    };
    /**
     * Thirty ids; it includes LowA's run 2130968955 to 2130968960 along with several other LowA
     * values.
     */
    public static final int[] attrIdsLowY2 = new int[]{
            16842927,
            16843072,
            2130968735,
            2130968827,
            2130968828,
            2130968955,
            2130968956, 2130968957, 2130968958, 2130968959, 2130968960,
            2130969482,
            2130969484,
            2130969549,
            2130969560, 2130969633,
            2130969634,
            2130969693,
            2130969913,
            2130969916, 2130969917, 2130970079, 2130970083, 2130970084, 2130970085, 2130970086, 2130970087, 2130970088, 2130970091, 2130970092
    };
    /**
     * Nine ids: seven small-range, then 2130968666 and 2130969829.
     */
    public static final int[] attrIdsLowZ2 = new int[]{
            16842804,
            16842904,
            16842965,
            16842998,
            16843071, 16843072,
            16843087,
            2130968666,
            2130969829
    };
    /**
     * Twelve ids: the run 16843552 to 16843560, 16843770, 16843840 and 2130970134.
     */
    public static final int[] attrIdsUpA2 = new int[]{
            16843552,
            16843553,
            16843554,
            16843555,
            16843556,
            16843557,
            16843558,
            16843559,
            16843560,
            16843770,
            16843840,
            2130970134
    };
    /**
     * Eleven ascending ids; five of them also appear in UpH2.
     */
    public static final int[] attrIdsUpB2 = new int[]{
            16842960, 2130968653, 2130968931, 2130968932, 2130969101,
            2130969386,
            2130969615, 2130969673,
            2130969871,
            2130970135,
            2130970137
    };
    /**
     * Five ids: 2130968935 and the run 2130969726 to 2130969729.
     */
    public static final int[] attrIdsUpC2 = new int[]{
            2130968935,
            2130969726,
            2130969727, 2130969728, 2130969729
    };
    /**
     * Five ids: two small-range, then three large-range.
     */
    public static final int[] attrIdsUpD2 = new int[]{
            16842752, 16842970,
            2130969658,
            2130969661,
            2130970048
    };
    /**
     * Three ids: 16842964 and the pair 2130968666-667.
     */
    public static final int[] attrIdsUpE2 = new int[]{
            16842964,
            2130968666,
            2130968667
    };
    public static final int[] attrIdsUpF2 = new int[]{
            16842948
    };
    /**
     * Three small-range ids, the last two consecutive.
     */
    public static final int[] attrIdsUpG2 = new int[]{
            16842960,
            16842994,
            16842995
    };
    /**
     * Fifteen ascending ids, starting with 16842960 and the pair 2130968576-577.
     */
    public static final int[] attrIdsUpH2 = new int[]{
            16842960,
            2130968576,
            2130968577,
            2130968812,
            2130969101, 2130969307,
            2130969308,
            2130969615, 2130969626, 2130969650, 2130969673, 2130969780, 2130970135, 2130970146, 2130970158
    };
    /**
     * Nine consecutive ids, 2130970190 to 2130970198.
     */
    public static final int[] attrIdsUpI2 = new int[]{
            2130970190,
            2130970191,
            2130970192,
            2130970193,
            2130970194,
            2130970195,
            2130970196,
            2130970197,
            2130970198
    };
    public static final int[] attrIdsUpJ2 = new int[]{
            2130968842, 2130969242
    };
    public static final int[] attrIdsUpK2 = new int[]{
            2130968646,
            2130969112, 2130969269, 2130970155
    };
    /**
     * Single id 2130968930, which UpQ also lists.
     */
    public static final int[] attrIdsUpL2 = new int[]{
            2130968930
    };

    // Arrays of the app's own custom widgets (values/attrs.xml), listed in the order the views read them.
    public static final int[] EmptyView = {R.attr.emptyImage, R.attr.emptyShowTopText, R.attr.emptySubText,
            R.attr.emptyText, R.attr.emptyTopText};
    /**
     * Index 0 is the icon attribute and index 1 the label, and a TypedArray built from this array
     * uses the same indices.
     */
    public static final int[] taskCounterViewAttrs = {R.attr.taskCounterIcon, R.attr.taskCounterLabel};
    /**
     * Five generated constants; the trailing-icon tint comes first, so icon, icon tint, label and
     * label colour sit at indices 1 to 4.
     */
    public static final int[] settingCompoundViewAttrs = {R.attr.settingTrailingIconTint, R.attr.settingIcon,
            R.attr.settingIconTint, R.attr.settingLabel, R.attr.settingLabelColor};
    /**
     * Four constants: icon at index 0, icon tint at 1, text at 2 and text colour at 3.
     */
    public static final int[] profileItemViewAttrs = {R.attr.profileItemIcon, R.attr.profileItemIconTint,
            R.attr.profileItemText, R.attr.profileItemTextColor};
    /**
     * The filled-state focus background is at index 0 and the empty-state one at index 1.
     */
    public static final int[] StateEditText = {R.attr.filledFocusBackground, R.attr.emptyFocusBackground};
    /**
     * Colour, gap, width and stroke sit at indices 0 to 3; inserting an entry would shift every
     * later index.
     */
    public static final int[] DASHED_VIEW = {R.attr.dashColor, R.attr.dashGap, R.attr.dashWidth, R.attr.dashStroke};
}
