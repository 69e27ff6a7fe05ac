/*
 * Holds dimension resource ids as public static int fields on an abstract class with no methods,
 * which serves only as a holder that other code reads.
 */
package app.resources;

/** Declaration of dimension resource identifiers. */
public abstract class DimenIds {

	/**
	 * Each value in hex equals the digits after dimen_. For example, 2131165248 is the base
	 * 0x7f070000 (2131165184) plus 0x40 (64), which is 0x7f070040. Keep the name and the value in
	 * step when editing.
	 */
	public static int dimen_7f070040 = 2131165248;
	public static int dimen_7f070041 = 2131165249;
	public static int dimen_7f070042 = 2131165250;
	public static int dimen_7f070043 = 2131165251;
	public static int dimen_7f070044 = 2131165252;
	public static int dimen_7f070045 = 2131165253;
	/**
	 * The run skips 0x7f070046, and later runs have gaps too, so no field can be assumed to exist
	 * by counting on from a neighbour.
	 */
	public static int dimen_7f070047 = 2131165255;
	public static int dimen_7f070048 = 2131165256;
	public static int dimen_7f070049 = 2131165257;
	public static int dimen_7f07004a = 2131165258;
	public static int dimen_7f07004b = 2131165259;
	public static int dimen_7f07004c = 2131165260;
	public static int dimen_7f07004d = 2131165261;
	public static int dimen_7f07004e = 2131165262;
	public static int dimen_7f07004f = 2131165263;
	public static int dimen_7f070050 = 2131165264;
	public static int dimen_7f070051 = 2131165265;
	public static int dimen_7f070052 = 2131165266;
	public static int dimen_7f070053 = 2131165267;
	/**
	 * Numbering restarts at the base itself here. The two runs do not overlap, and their order in
	 * the source leaves every value unchanged.
	 */
	public static int dimen_7f070000 = 2131165184;
	public static int dimen_7f070002 = 2131165186;
	public static int dimen_7f070003 = 2131165187;
	public static int dimen_7f070006 = 2131165190;
	public static int dimen_7f070007 = 2131165191;
	public static int dimen_7f070008 = 2131165192;
	public static int dimen_7f07000d = 2131165197;
	public static int dimen_7f07000e = 2131165198;
	public static int dimen_7f07000f = 2131165199;
	public static int dimen_7f070011 = 2131165201;
	public static int dimen_7f070012 = 2131165202;
	public static int dimen_7f070013 = 2131165203;
	public static int dimen_7f070016 = 2131165206;
	public static int dimen_7f070018 = 2131165208;
	public static int dimen_7f070019 = 2131165209;
	public static int dimen_7f07001b = 2131165211;
	public static int dimen_7f07001c = 2131165212;
	public static int dimen_7f07001d = 2131165213;
	public static int dimen_7f070029 = 2131165225;
	public static int dimen_7f070034 = 2131165236;
	public static int dimen_7f070035 = 2131165237;
	public static int dimen_7f070036 = 2131165238;
	public static int dimen_7f070037 = 2131165239;
	public static int dimen_7f070038 = 2131165240;
	public static int dimen_7f07003e = 2131165246;
	public static int dimen_7f07003f = 2131165247;

}
