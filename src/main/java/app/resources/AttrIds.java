/*
 * Holds attribute resource ids as public static int fields on an abstract class with no methods,
 * so the class cannot be created with new and is only read for its fields.
 */
package app.resources;

/** Declaration of attribute resource identifiers. */
public abstract class AttrIds {

	/**
	 * Each value written in hex equals the digits after attr_, here 0x7f0300db, and all share the
	 * upper half 0x7f03. Every value in this class also appears in
	 * StyleableIds.styleable_01010057_121; this one sits at position 81 there.
	 */
	public static int attr_7f0300db = 2130903259;
	public static int attr_7f0300e6 = 2130903270;
	public static int attr_7f0300e7 = 2130903271;
	public static int attr_7f0300ee = 2130903278;
	public static int attr_7f0300ef = 2130903279;
	public static int attr_7f0300fb = 2130903291;
	public static int attr_7f030116 = 2130903318;
	public static int attr_7f03012b = 2130903339;
	public static int attr_7f03012c = 2130903340;
	/**
	 * The list restarts low at 0x7f030002 here. Declaration order has no effect on any value,
	 * because each field is initialized from its own constant.
	 */
	public static int attr_7f030002 = 2130903042;
	public static int attr_7f030003 = 2130903043;
	public static int attr_7f030005 = 2130903045;
	public static int attr_7f030009 = 2130903049;
	public static int attr_7f03000a = 2130903050;
	public static int attr_7f030017 = 2130903063;
	public static int attr_7f03001b = 2130903067;
	public static int attr_7f03001d = 2130903069;
	public static int attr_7f03001e = 2130903070;
	public static int attr_7f030026 = 2130903078;
	public static int attr_7f030027 = 2130903079;
	public static int attr_7f030028 = 2130903080;
	public static int attr_7f03002e = 2130903086;
	public static int attr_7f030044 = 2130903108;
	public static int attr_7f03004f = 2130903119;
	public static int attr_7f030057 = 2130903127;
	public static int attr_7f030059 = 2130903129;
	public static int attr_7f03005a = 2130903130;
	public static int attr_7f03005b = 2130903131;
	public static int attr_7f03005c = 2130903132;
	public static int attr_7f030061 = 2130903137;
	public static int attr_7f030081 = 2130903169;
	public static int attr_7f030089 = 2130903177;
	public static int attr_7f03008d = 2130903181;
	public static int attr_7f0300af = 2130903215;
	public static int attr_7f0300c4 = 2130903236;

}
