/*
 * Holds layout resource ids as public static int fields on an abstract class with no methods.
 */
package app.resources;

/** Declaration of layout resource identifiers. */
public abstract class LayoutIds {

	/**
	 * The base 0x7f0c0000 (2131492864) plus 0x2 gives 2131492866. The rest run from 0x15 to 0x1e,
	 * then 0x22.
	 */
	public static int layout_7f0c0002 = 2131492866;
	public static int layout_7f0c0015 = 2131492885;
	public static int layout_7f0c0016 = 2131492886;
	public static int layout_7f0c0017 = 2131492887;
	public static int layout_7f0c0018 = 2131492888;
	public static int layout_7f0c0019 = 2131492889;
	public static int layout_7f0c001a = 2131492890;
	public static int layout_7f0c001b = 2131492891;
	public static int layout_7f0c001c = 2131492892;
	public static int layout_7f0c001d = 2131492893;
	public static int layout_7f0c001e = 2131492894;
	public static int layout_7f0c0022 = 2131492898;

}
