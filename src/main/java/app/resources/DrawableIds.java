/*
 * Holds drawable resource ids as public static int fields on an abstract class with no methods,
 * used only as a holder that other code reads.
 */
package app.resources;

/** Declaration of drawable resource identifiers. */
public abstract class DrawableIds {

	/**
	 * Each value in hex equals its name's suffix: 2131230895 is 0x7f080000 (2131230720) plus 0xaf
	 * (175), which is 0x7f0800af.
	 */
	public static int drawable_7f0800af = 2131230895;
	public static int drawable_7f0800b0 = 2131230896;
	public static int drawable_7f0800b1 = 2131230897;
	public static int drawable_7f0800b2 = 2131230898;
	public static int drawable_7f0800b3 = 2131230899;
	public static int drawable_7f0800b5 = 2131230901;
	public static int drawable_7f0800ba = 2131230906;
	public static int drawable_7f0800bb = 2131230907;
	public static int drawable_7f0800c2 = 2131230914;
	public static int drawable_7f0800c3 = 2131230915;
	public static int drawable_7f0800d4 = 2131230932;
	public static int drawable_7f0800d5 = 2131230933;
	public static int drawable_7f0800d7 = 2131230935;
	public static int drawable_7f0800d8 = 2131230936;
	public static int drawable_7f0800d9 = 2131230937;
	public static int drawable_7f0800db = 2131230939;
	/**
	 * A second run starts here, from 0x7f080028 up to 0x7f0800ae. Together with the first run it
	 * covers 0x28 to 0xdb with gaps, and the source order does not affect any value.
	 */
	public static int drawable_7f080028 = 2131230760;
	public static int drawable_7f080029 = 2131230761;
	public static int drawable_7f08002a = 2131230762;
	public static int drawable_7f08002d = 2131230765;
	public static int drawable_7f08002e = 2131230766;
	public static int drawable_7f080030 = 2131230768;
	public static int drawable_7f080034 = 2131230772;
	public static int drawable_7f080036 = 2131230774;
	public static int drawable_7f080037 = 2131230775;
	public static int drawable_7f080040 = 2131230784;
	public static int drawable_7f080050 = 2131230800;
	public static int drawable_7f080066 = 2131230822;
	public static int drawable_7f080067 = 2131230823;
	public static int drawable_7f080068 = 2131230824;
	public static int drawable_7f080069 = 2131230825;
	public static int drawable_7f08006b = 2131230827;
	public static int drawable_7f080070 = 2131230832;
	public static int drawable_7f08007a = 2131230842;
	public static int drawable_7f080090 = 2131230864;
	public static int drawable_7f08009d = 2131230877;
	public static int drawable_7f0800a7 = 2131230887;
	public static int drawable_7f0800a8 = 2131230888;
	public static int drawable_7f0800a9 = 2131230889;
	public static int drawable_7f0800ac = 2131230892;
	public static int drawable_7f0800ad = 2131230893;
	/**
	 * The last field, 0x7f0800ae, is one below the first field, 0x7f0800af, so the two runs meet
	 * without overlap and no value is declared twice.
	 */
	public static int drawable_7f0800ae = 2131230894;

}
