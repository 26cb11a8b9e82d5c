package f.f.e.a;

/**
 * Has no members; it only tags types that can swap views.
 */
public interface ViewSwapTarget {
	// marker interface, no members
}
