package f.g.b;

/**
 * Call type codes used as keys that match service results to pending callbacks.
 */
public class CallTypes {
	public static int CALL_TYPE_A = 31100; // 0x797c
	public static int CALL_TYPE_B = 31200; // 0x79e0
	public static int CALL_TYPE_C = 31300; // 0x7a44
	public static int CALL_TYPE_D = 31600; // 0x7b70
	public static int CALL_TYPE_E = 32110; // 0x7d6e
	public static int CALL_TYPE_F = 33100; // 0x814c
}
