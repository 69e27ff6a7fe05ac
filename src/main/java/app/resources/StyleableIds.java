/*
 * Pairs int arrays of attribute ids with int index fields that pick a position inside them, and
 * computes nothing itself. An array named styleable_X_N has N entries, and its first entry written
 * in hex is X. Each styleable_X_N_indexK field holds K, a position into that same array. Every
 * array is sorted ascending, with 0x0101xxxx values before 0x7f03xxxx ones. Every index field is
 * below its own array's length. Adding or removing an entry anywhere but the end shifts the
 * positions the index fields rely on.
 */
package app.resources;

/** Declaration of styleable resource identifiers. */
public abstract class StyleableIds {

	/**
	 * Position 2 of styleable_7f030034_6 holds 2130903123. An index only has meaning with its own
	 * array, because the same value can sit at different positions in different arrays.
	 */
	public static int styleable_7f030034_6_index2 = 2;
	/**
	 * Selects 2130903189 in styleable_01010034_11. That array has no field for positions 0, 7 or
	 * 10, so not every entry has a named position.
	 */
	public static int styleable_01010034_11_index6 = 6;
	public static int styleable_0101000e_6_index3 = 3;
	/**
	 * Index fields for different arrays are interleaved in the source. The prefix before _index
	 * decides which array a field belongs to, not its place in the file.
	 */
	public static int styleable_010100da_17_index12 = 12;
	public static int styleable_01010000_5_index4 = 4;
	public static int styleable_7f030034_6_index3 = 3;
	public static int styleable_01010034_11_index8 = 8;
	public static int styleable_0101000e_6_index4 = 4;
	public static int styleable_010100da_17_index13 = 13;
	public static int styleable_7f030034_6_index4 = 4;
	public static int styleable_01010034_11_index9 = 9;
	public static int styleable_0101000e_6_index5 = 5;
	public static int styleable_010100da_17_index14 = 14;
	/**
	 * With no initializer, Java gives this field 0. Every field here declared without a value is
	 * an index0 field, so the default matches the name.
	 */
	public static int styleable_010100d4_3_index0;
	public static int styleable_7f030034_6_index5 = 5;
	public static int styleable_010100da_17_index15 = 15;
	public static int styleable_010100d4_3_index1 = 1;
	/**
	 * Position 0 of the 121-entry styleable_01010057_121 holds 16842839, that array's smallest
	 * value.
	 */
	public static int styleable_01010057_121_index0;
	public static int styleable_01010002_23_index0;
	public static int styleable_010100da_17_index16 = 16;
	public static int styleable_010100d4_3_index2 = 2;
	public static int styleable_01010057_121_index1 = 1;
	public static int styleable_01010002_23_index1 = 1;
	public static int styleable_010100f2_8_index0;
	/**
	 * Position 80 holds 2130903258. The next position, 81, holds 2130903259, the same value as
	 * AttrIds.attr_7f0300db.
	 */
	public static int styleable_01010057_121_index80 = 80;
	public static int styleable_01010002_23_index2 = 2;
	public static int styleable_010100b2_5_index0;
	public static int styleable_010100d0_3_index0;
	public static int styleable_010100f2_8_index1 = 1;
	/**
	 * Positions 110 to 120 reach the last entry of styleable_01010057_121, which is 2130903359 at
	 * position 120. These fields stay valid only while that array keeps 121 entries.
	 */
	public static int styleable_01010057_121_index110 = 110;
	public static int styleable_01010002_23_index3 = 3;
	public static int styleable_010100b2_5_index1 = 1;
	public static int styleable_010100d0_3_index1 = 1;
	public static int styleable_010100f2_8_index2 = 2;
	public static int styleable_01010057_121_index111 = 111;
	public static int styleable_01010002_23_index4 = 4;
	public static int styleable_010100b2_5_index2 = 2;
	public static int styleable_010100d0_3_index2 = 2;
	public static int styleable_010100f2_8_index3 = 3;
	public static int styleable_01010057_121_index112 = 112;
	public static int styleable_01010002_23_index5 = 5;
	public static int styleable_010100b2_5_index3 = 3;
	public static int styleable_010100f2_8_index4 = 4;
	public static int styleable_01010057_121_index113 = 113;
	public static int styleable_01010002_23_index6 = 6;
	public static int styleable_010100b2_5_index4 = 4;
	public static int styleable_010100f2_8_index5 = 5;
	public static int styleable_01010057_121_index114 = 114;
	public static int styleable_01010002_23_index7 = 7;
	public static int styleable_010100f2_8_index6 = 6;
	public static int styleable_01010057_121_index115 = 115;
	public static int styleable_01010002_23_index8 = 8;
	public static int styleable_010100f2_8_index7 = 7;
	public static int styleable_01010057_121_index116 = 116;
	public static int styleable_01010002_23_index9 = 9;
	public static int styleable_01010057_121_index117 = 117;
	public static int styleable_01010002_23_index10 = 10;
	/**
	 * Indexes styleable_0101011c_6. styleable_0101011c_6_copy holds the same six values in a
	 * separate array object, so these positions give the same values there, but a write to one
	 * array leaves the other unchanged.
	 */
	public static int styleable_0101011c_6_index0;
	public static int styleable_01010057_121_index118 = 118;
	public static int styleable_01010002_23_index11 = 11;
	/**
	 * styleable_01010095_13 has named positions 0 to 2 and 10 to 12 only. Position 10 holds
	 * 16843692, and positions 11 and 12 hold 2130903191 and 2130903308.
	 */
	public static int styleable_01010095_13_index0;
	public static int styleable_0101011c_6_index1 = 1;
	public static int styleable_01010057_121_index119 = 119;
	/**
	 * Every position 0 through 22 of styleable_01010002_23 has a field in this file. Position 12
	 * holds 16843375, the last value below the 0x7f03 range, and position 13 holds 2130903053.
	 */
	public static int styleable_01010002_23_index12 = 12;
	public static int styleable_01010095_13_index1 = 1;
	public static int styleable_0101011c_6_index2 = 2;
	public static int styleable_01010057_121_index120 = 120;
	public static int styleable_01010002_23_index13 = 13;
	public static int styleable_01010095_13_index2 = 2;
	public static int styleable_0101011c_6_index3 = 3;
	public static int styleable_01010002_23_index14 = 14;
	public static int styleable_01010095_13_index10 = 10;
	public static int styleable_0101011c_6_index4 = 4;
	/**
	 * styleable_7f030029_1 has one entry, so 0 is its only valid position.
	 */
	public static int styleable_7f030029_1_index0;
	public static int styleable_01010002_23_index15 = 15;
	public static int styleable_01010095_13_index11 = 11;
	public static int styleable_0101011c_6_index5 = 5;
	public static int styleable_01010002_23_index16 = 16;
	public static int styleable_01010095_13_index12 = 12;
	public static int styleable_01010002_23_index17 = 17;
	/**
	 * styleable_010100d0_2 and styleable_010100d0_3 both start with 16842960 but differ at
	 * position 1 (16843161 and 16842994). The _2 or _3 in the name must match the array being
	 * read.
	 */
	public static int styleable_010100d0_2_index0;
	public static int styleable_01010107_3_index0;
	public static int styleable_01010002_23_index18 = 18;
	public static int styleable_010100af_29_index0;
	public static int styleable_010100d0_2_index1 = 1;
	public static int styleable_01010107_3_index1 = 1;
	public static int styleable_01010002_23_index19 = 19;
	public static int styleable_010100af_29_index2 = 2;
	public static int styleable_01010107_3_index2 = 2;
	public static int styleable_01010002_23_index20 = 20;
	public static int styleable_010100af_29_index3 = 3;
	public static int styleable_01010199_4_index0;
	public static int styleable_01010002_23_index21 = 21;
	public static int styleable_010100af_29_index4 = 4;
	public static int styleable_01010199_4_index1 = 1;
	public static int styleable_01010002_23_index22 = 22;
	public static int styleable_010100af_29_index5 = 5;
	/**
	 * styleable_7f030034_29 shares its first two entries with styleable_7f030034_6. However,
	 * 2130903205 sits at 13 in the 29-entry array and at 3 in the 6-entry one, so their index
	 * fields must not be mixed.
	 */
	public static int styleable_7f030034_29_index0;
	public static int styleable_01010199_4_index2 = 2;
	public static int styleable_010100af_29_index6 = 6;
	public static int styleable_7f030034_29_index1 = 1;
	public static int styleable_01010199_4_index3 = 3;
	/**
	 * styleable_010100ae_9 has named positions 1, 5, 7 and 8 only. Position 1 holds 16843052.
	 */
	public static int styleable_010100ae_9_index1 = 1;
	public static int styleable_010100af_29_index7 = 7;
	public static int styleable_7f030034_29_index2 = 2;
	public static int styleable_010100ae_9_index5 = 5;
	public static int styleable_010100af_29_index8 = 8;
	public static int styleable_7f030034_29_index3 = 3;
	public static int styleable_01010119_4_index1 = 1;
	public static int styleable_010100ae_9_index7 = 7;
	public static int styleable_010100af_29_index9 = 9;
	/**
	 * Position 7 of styleable_7f030034_29 holds 2130903156. That array has no named position for 4
	 * to 6, 8, 11, 16, 18, 19, 21, 23 or 24.
	 */
	public static int styleable_7f030034_29_index7 = 7;
	public static int styleable_01010119_4_index2 = 2;
	public static int styleable_010100ae_9_index8 = 8;
	public static int styleable_010100af_29_index10 = 10;
	public static int styleable_7f030034_29_index9 = 9;
	public static int styleable_01010119_4_index3 = 3;
	public static int styleable_010100af_29_index11 = 11;
	public static int styleable_7f030034_29_index10 = 10;
	/**
	 * styleable_010100af_9 and styleable_010100af_29 share the first entry, 16842927, then
	 * diverge. Position 1 is 16842948 in the 9-entry array and 16843072 in the 29-entry one.
	 */
	public static int styleable_010100af_9_index0;
	/**
	 * styleable_01010176_3 has positions 0 and 2 named. Position 2 holds 2130903253.
	 */
	public static int styleable_01010176_3_index0;
	public static int styleable_010100af_29_index12 = 12;
	public static int styleable_7f030034_29_index12 = 12;
	public static int styleable_01010142_4_index0;
	public static int styleable_010100af_9_index1 = 1;
	public static int styleable_01010176_3_index2 = 2;
	public static int styleable_010100af_29_index13 = 13;
	public static int styleable_7f030034_29_index13 = 13;
	public static int styleable_01010142_4_index1 = 1;
	public static int styleable_010100af_9_index2 = 2;
	public static int styleable_010100af_29_index14 = 14;
	public static int styleable_7f030034_29_index14 = 14;
	public static int styleable_01010142_4_index2 = 2;
	public static int styleable_010100af_9_index3 = 3;
	public static int styleable_010100af_29_index15 = 15;
	public static int styleable_7f030034_29_index15 = 15;
	public static int styleable_01010142_4_index3 = 3;
	public static int styleable_010100af_9_index4 = 4;
	/**
	 * styleable_7f0300d6_2 holds 2130903254 at position 0 and 2130903257 at position 1.
	 */
	public static int styleable_7f0300d6_2_index0;
	public static int styleable_010100af_29_index16 = 16;
	public static int styleable_7f030034_29_index17 = 17;
	public static int styleable_010100af_9_index5 = 5;
	public static int styleable_7f0300d6_2_index1 = 1;
	public static int styleable_010100af_29_index17 = 17;
	public static int styleable_7f030034_29_index20 = 20;
	/**
	 * styleable_01010034_7 and styleable_01010034_11 both start with 16842804. They are separate
	 * arrays whose lengths and contents differ after position 0.
	 */
	public static int styleable_01010034_7_index0;
	public static int styleable_010100af_9_index6 = 6;
	public static int styleable_010100af_29_index18 = 18;
	public static int styleable_7f030034_29_index22 = 22;
	public static int styleable_01010034_7_index1 = 1;
	public static int styleable_010100af_9_index7 = 7;
	public static int styleable_010100da_17_index0;
	public static int styleable_010100af_29_index19 = 19;
	public static int styleable_7f030034_29_index25 = 25;
	public static int styleable_01010034_7_index2 = 2;
	public static int styleable_010100af_9_index8 = 8;
	public static int styleable_010100da_17_index1 = 1;
	public static int styleable_010100af_29_index20 = 20;
	public static int styleable_7f030034_29_index26 = 26;
	public static int styleable_01010034_7_index3 = 3;
	public static int styleable_010100da_17_index2 = 2;
	public static int styleable_010100af_29_index21 = 21;
	public static int styleable_7f030034_29_index27 = 27;
	public static int styleable_01010034_7_index4 = 4;
	/**
	 * styleable_010100b3_4 names positions 0 and 3 only, which hold 16842931 and 16843137. The
	 * 1-entry and 7-entry 010100b3 arrays also start with 16842931.
	 */
	public static int styleable_010100b3_4_index0;
	public static int styleable_010100da_17_index3 = 3;
	public static int styleable_010100af_29_index22 = 22;
	public static int styleable_7f030034_29_index28 = 28;
	public static int styleable_01010034_7_index5 = 5;
	public static int styleable_010100b3_4_index3 = 3;
	public static int styleable_010100da_17_index4 = 4;
	public static int styleable_010100af_29_index23 = 23;
	public static int styleable_01010034_7_index6 = 6;
	public static int styleable_010100da_17_index5 = 5;
	public static int styleable_010100af_29_index24 = 24;
	/**
	 * styleable_010100b3_1 has a single entry, so position 0 is the only one.
	 */
	public static int styleable_010100b3_1_index0;
	public static int styleable_010102ac_2_index0;
	public static int styleable_010100da_17_index6 = 6;
	public static int styleable_010100af_29_index25 = 25;
	public static int styleable_01010034_11_index1 = 1;
	public static int styleable_010102ac_2_index1 = 1;
	public static int styleable_010100da_17_index7 = 7;
	public static int styleable_010100af_29_index26 = 26;
	public static int styleable_0101013f_1_index0;
	public static int styleable_01010034_11_index2 = 2;
	public static int styleable_010100da_17_index8 = 8;
	public static int styleable_010100af_29_index27 = 27;
	public static int styleable_01010034_11_index3 = 3;
	public static int styleable_0101000e_6_index0;
	public static int styleable_010100da_17_index9 = 9;
	public static int styleable_010100af_29_index28 = 28;
	public static int styleable_01010034_11_index4 = 4;
	public static int styleable_0101000e_6_index1 = 1;
	public static int styleable_010100da_17_index10 = 10;
	/**
	 * Position 0 of styleable_7f030034_6 holds 2130903092. Position 1 of that array has no field
	 * of its own.
	 */
	public static int styleable_7f030034_6_index0;
	public static int styleable_01010034_11_index5 = 5;
	public static int styleable_0101000e_6_index2 = 2;
	public static int styleable_010100da_17_index11 = 11;
	/**
	 * Position 0 of styleable_01010000_5 holds 16842752, the lowest value in any array here. The
	 * array's only other named position is 4, which holds 2130903319.
	 */
	public static int styleable_01010000_5_index0;

	/**
	 * The entries rise from 2130903092 to 2130903338, and the count of 29 matches the name.
	 * Inserting a value anywhere but the end would move the entries that the _29_indexK fields
	 * point at.
	 */
	public static int[] styleable_7f030034_29 = {2130903092, 2130903093, 2130903094, 2130903152, 2130903153, 2130903154,
			2130903155, 2130903156, 2130903157, 2130903165, 2130903170, 2130903171, 2130903182, 2130903205, 2130903206,
			2130903207, 2130903208, 2130903209, 2130903216, 2130903219, 2130903243, 2130903250, 2130903262, 2130903265,
			2130903266, 2130903299, 2130903302, 2130903329, 2130903338};
	/**
	 * Its only value equals the first value of styleable_010100b3_4 and styleable_010100b3_7.
	 */
	public static int[] styleable_010100b3_1 = {16842931};
	public static int[] styleable_0101013f_1 = {16843071};
	/**
	 * Zero-length array: any index into it throws ArrayIndexOutOfBoundsException, and a loop over
	 * it runs zero times.
	 */
	public static int[] styleable_empty = new int[0];
	public static int[] styleable_7f030034_6 = {2130903092, 2130903093, 2130903123, 2130903205, 2130903302, 2130903338};
	public static int[] styleable_7f03008f_2 = {2130903183, 2130903217};
	/**
	 * One value below the 0x7f03 range at position 0, then seven from that range. Ascending order
	 * puts the lower range first.
	 */
	public static int[] styleable_010100f2_8 = {16842994, 2130903105, 2130903106, 2130903234, 2130903235, 2130903247,
			2130903286, 2130903287};
	public static int[] styleable_0101011c_6 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
	public static int[] styleable_010100d0_2 = {16842960, 16843161};
	public static int[] styleable_01010199_4 = {16843161, 16843849, 16843850, 16843851};
	public static int[] styleable_01010119_4 = {16843033, 2130903293, 2130903327, 2130903328};
	public static int[] styleable_01010142_4 = {16843074, 2130903324, 2130903325, 2130903326};
	public static int[] styleable_01010034_7 = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
	public static int[] styleable_01010034_11 = {16842804, 2130903087, 2130903088, 2130903089, 2130903090, 2130903091,
			2130903189, 2130903191, 2130903222, 2130903231, 2130903308};
	/**
	 * The two lowest values sit at positions 0 and 1, followed by 119 values from 2130903040 to
	 * 2130903359 with gaps. For example, 2130903052 at position 14 is followed by 2130903054 at
	 * 15.
	 */
	public static int[] styleable_01010057_121 = {16842839, 16842926, 2130903040, 2130903041, 2130903042, 2130903043,
			2130903044, 2130903045, 2130903046, 2130903047, 2130903048, 2130903049, 2130903050, 2130903051, 2130903052,
			2130903054, 2130903055, 2130903056, 2130903057, 2130903058, 2130903059, 2130903060, 2130903061, 2130903062,
			2130903063, 2130903064, 2130903065, 2130903066, 2130903067, 2130903068, 2130903069, 2130903070, 2130903073,
			2130903077, 2130903078, 2130903079, 2130903080, 2130903086, 2130903098, 2130903099, 2130903100, 2130903101,
			2130903102, 2130903103, 2130903108, 2130903109, 2130903119, 2130903120, 2130903127, 2130903128, 2130903129,
			2130903130, 2130903131, 2130903132, 2130903133, 2130903134, 2130903135, 2130903137, 2130903163, 2130903167,
			2130903168, 2130903169, 2130903172, 2130903174, 2130903177, 2130903178, 2130903179, 2130903180, 2130903181,
			2130903207, 2130903215, 2130903232, 2130903233, 2130903236, 2130903237, 2130903238, 2130903239, 2130903240,
			2130903241, 2130903242, 2130903258, 2130903259, 2130903260, 2130903261, 2130903263, 2130903270, 2130903271,
			2130903272, 2130903273, 2130903278, 2130903279, 2130903280, 2130903281, 2130903290, 2130903291, 2130903306,
			2130903309, 2130903310, 2130903311, 2130903312, 2130903313, 2130903314, 2130903315, 2130903316, 2130903317,
			2130903318, 2130903339, 2130903340, 2130903341, 2130903342, 2130903348, 2130903350, 2130903351, 2130903352,
			2130903353, 2130903354, 2130903355, 2130903356, 2130903357, 2130903358, 2130903359};
	/**
	 * Its single entry is read through styleable_7f030029_1_index0.
	 */
	public static int[] styleable_7f030029_1 = {2130903081};
	/**
	 * Shares only its first value, 16843173, with styleable_010101a5_2.
	 */
	public static int[] styleable_010101a5_5 = {16843173, 16843551, 16844359, 2130903082, 2130903221};
	public static int[] styleable_01010107_3 = {16843015, 2130903110, 2130903111};
	public static int[] styleable_7f0300b4_2 = {2130903220, 2130903296};
	public static int[] styleable_010100b3_7 = {16842931, 2130903225, 2130903226, 2130903227, 2130903228, 2130903229,
			2130903230};
	public static int[] styleable_7f03002c_8 = {2130903084, 2130903085, 2130903097, 2130903126, 2130903175, 2130903203,
			2130903289, 2130903320};
	public static int[] styleable_7f030098_8 = {2130903192, 2130903193, 2130903194, 2130903195, 2130903196, 2130903197,
			2130903198, 2130903199};
	public static int[] styleable_01010532_10 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130903190,
			2130903200, 2130903201, 2130903202, 2130903347};
	public static int[] styleable_0101019d_12 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265,
			16843275, 16844048, 16844049, 16844050, 16844051};
	public static int[] styleable_010101a5_2 = {16843173, 16844052};
	public static int[] styleable_010100af_9 = {16842927, 16842948, 16843046, 16843047, 16843048, 2130903171,
			2130903173, 2130903246, 2130903284};
	public static int[] styleable_010100b3_4 = {16842931, 16842996, 16842997, 16843137};
	public static int[] styleable_010102ac_2 = {16843436, 16843437};
	public static int[] styleable_0101000e_6 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
	/**
	 * Holds 13 values below the 0x7f03 range at positions 0 to 12, then 10 values from that range
	 * at 13 to 22.
	 */
	public static int[] styleable_01010002_23 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231,
			16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130903053, 2130903071, 2130903072, 2130903083,
			2130903151, 2130903210, 2130903211, 2130903252, 2130903283, 2130903343};
	public static int[] styleable_010100ae_9 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057,
			2130903264, 2130903297};
	public static int[] styleable_01010176_3 = {16843126, 16843465, 2130903253};
	public static int[] styleable_7f0300ff_1 = {2130903295};
	public static int[] styleable_7f0300d6_2 = {2130903254, 2130903257};
	/**
	 * Holds four values below the 0x7f03 range, then 13 from it. Index fields name all 17
	 * positions; for example, index12 selects 2130903276.
	 */
	public static int[] styleable_010100da_17 = {16842970, 16843039, 16843296, 16843364, 2130903122, 2130903150,
			2130903166, 2130903204, 2130903212, 2130903223, 2130903267, 2130903268, 2130903276, 2130903277, 2130903298,
			2130903303, 2130903349};
	public static int[] styleable_010100b2_5 = {16842930, 16843126, 16843131, 16843362, 2130903262};
	/**
	 * Holds the same six values as styleable_0101011c_6, but is a distinct array created by its
	 * own initializer.
	 */
	public static int[] styleable_0101011c_6_copy = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
	public static int[] styleable_01010199_1 = {16843161};
	public static int[] styleable_01010124_14 = {16843044, 16843045, 16843074, 2130903285, 2130903292, 2130903304,
			2130903305, 2130903307, 2130903321, 2130903322, 2130903323, 2130903344, 2130903345, 2130903346};
	public static int[] styleable_01010095_13 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105,
			16843106, 16843107, 16843108, 16843692, 2130903191, 2130903308};
	/**
	 * Index fields cover position 0 and positions 2 to 28. Position 1, which holds 16843072, has
	 * no field.
	 */
	public static int[] styleable_010100af_29 = {16842927, 16843072, 2130903104, 2130903124, 2130903125, 2130903152,
			2130903153, 2130903154, 2130903155, 2130903156, 2130903157, 2130903243, 2130903244, 2130903245, 2130903248,
			2130903249, 2130903262, 2130903299, 2130903300, 2130903301, 2130903329, 2130903330, 2130903331, 2130903332,
			2130903333, 2130903334, 2130903335, 2130903336, 2130903337};
	/**
	 * Five entries, of which only positions 0 and 4 have fields.
	 */
	public static int[] styleable_01010000_5 = {16842752, 16842970, 2130903255, 2130903256, 2130903319};
	public static int[] styleable_010100d4_3 = {16842964, 2130903095, 2130903096};
	/**
	 * Shares 16842960 at position 0 with styleable_010100d0_2, and holds 16842994 at position 1,
	 * which is the first entry of styleable_010100f2_8.
	 */
	public static int[] styleable_010100d0_3 = {16842960, 16842994, 16842995};

}
