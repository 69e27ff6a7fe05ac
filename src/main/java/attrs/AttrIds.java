/*
 * Holds groups of integer attribute identifiers in public static arrays, along with a counter and
 * three small integer fields, for other code to read. None of these fields is final, so any caller
 * can reassign a field or overwrite an array entry.
 */
package attrs;

public abstract class AttrIds {
	
	public static int counter;
	
	public static int countEight = 8;
	public static int countNine = 9;
	public static int countTen = 10;
	
	public static int[] attrsPrimary = {16843173, 16843551, 16844359, 2130903082, 2130903221};
	
	public static int[] attrsSecondary = {2130903220, 2130903296};
	
	public static int[] attrsTertiary = {
        16842931, 2130903225, 2130903226, 2130903227, 2130903228,
        2130903229, 2130903230
    };
	
	public static int[] attrsQuaternary = {
        2130903192,
        2130903193, 2130903194, 2130903195, 2130903196,
        2130903197, 2130903198, 2130903199
    };
	
	public static int[] attrsQuinary = {
        16844082, 16844083, 16844095, 16844143,
        16844144, 2130903190, 2130903200, 2130903201, 
        2130903202, 2130903347
    };

	public static int[] attrsSenary = {
        16843165, 16843166, 16843169, 16843170, 
        16843171, 16843172, 16843265, 16843275,
        16844048, 16844049, 16844050, 16844051
    };
	
	/**
	 * Its first entry also appears in attrsPrimary, so the groups overlap and are not disjoint
	 * sets; each array keeps the order listed here.
	 */
	public static int[] attrsSeptenary = {
        16843173, 16844052
    };
	
	public static int[] attrsOctonary = {
        16842948, 16842993,
        2130903184, 2130903185, 2130903186, 2130903187, 2130903188,
        2130903224, 2130903274, 
        2130903288, 2130903294
    };
}
