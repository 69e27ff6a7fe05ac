/*
 * Holds string resource ids as public static int fields on an abstract class with no methods.
 */
package app.resources;

/** Declaration of string resource identifiers. */
public abstract class StringIds {

	/**
	 * The base 0x7f060000 (2131099648) plus 0x16 gives 2131099670. All ten ids come in adjacent
	 * pairs.
	 */
	public static int string_7f060016 = 2131099670;
	public static int string_7f060017 = 2131099671;
	public static int string_7f060029 = 2131099689;
	public static int string_7f06002a = 2131099690;
	public static int string_7f060033 = 2131099699;
	public static int string_7f060034 = 2131099700;
	public static int string_7f06008c = 2131099788;
	public static int string_7f06008d = 2131099789;
	public static int string_7f06008f = 2131099791;
	public static int string_7f060090 = 2131099792;

}
