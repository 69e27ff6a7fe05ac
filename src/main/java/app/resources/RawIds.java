package app.resources;

/** Declaration of raw resource identifiers. */
public abstract class RawIds {

	public static int raw_7f0d0004 = 2131558404;
	/**
	 * Entry 0x10c is 268, so 2131558400 + 268 = 2131558668.
	 */
	public static int raw_7f0d010c = 2131558668;
	public static int raw_7f0d0118 = 2131558680;

}
