/*
 * Holds id resource values as public static int fields on an abstract class with no methods.
 */
package app.resources;

/** Declaration of identifier resource identifiers. */
public abstract class IdIds {

	/**
	 * Each value is the base 0x7f0a0000 (2131361792) plus its name's hex suffix. The values run
	 * from 0x0000 to 0x001b with gaps, then jump to 0x0040 in the last field.
	 */
	public static int id_7f0a0000 = 2131361792;
	public static int id_7f0a0002 = 2131361794;
	public static int id_7f0a0003 = 2131361795;
	public static int id_7f0a0005 = 2131361797;
	public static int id_7f0a000b = 2131361803;
	public static int id_7f0a000c = 2131361804;
	public static int id_7f0a000d = 2131361805;
	public static int id_7f0a000e = 2131361806;
	public static int id_7f0a000f = 2131361807;
	public static int id_7f0a0010 = 2131361808;
	public static int id_7f0a0011 = 2131361809;
	public static int id_7f0a0012 = 2131361810;
	public static int id_7f0a0013 = 2131361811;
	public static int id_7f0a0015 = 2131361813;
	public static int id_7f0a0016 = 2131361814;
	public static int id_7f0a0017 = 2131361815;
	public static int id_7f0a0018 = 2131361816;
	public static int id_7f0a0019 = 2131361817;
	public static int id_7f0a001b = 2131361819;
	public static int id_7f0a0040 = 2131361856;

}
