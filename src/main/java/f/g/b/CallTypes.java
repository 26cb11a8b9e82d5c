package f.g.b;

/**
 * Call type codes used as keys that match service results to pending callbacks.
 */
public class CallTypes {
	public static int INIT = 31100; // 0x797c
	public static int BIND_DEVICE = 31200; // 0x79e0
	public static int PAY = 31300; // 0x7a44
	public static int UNBIND_DEVICE = 31600; // 0x7b70
	public static int QUERY_MERCHANT = 32110; // 0x7d6e
	public static int REGISTER_MERCHANT = 33100; // 0x814c
}
