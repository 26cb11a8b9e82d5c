package f.f.c.a;

import f.f.c.Callback;

/**
 * Callback whose onResult does nothing, so subclasses override only what they need.
 */
public abstract class AbstractCallback<DATA> implements Callback<DATA> {
	@Override
	public void onResult(DATA data) {
		// empty, allowed to be overridden by subclasses
	}
}
