/*
 * Swaps views in and out of one slot in a parent ViewGroup. The first setView captures the
 * original view's parent, index and layout params. Later calls replace whatever child sits at that
 * index, and restore puts the original back with its own params.
 */
package f.f.e.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewSwapper implements ViewSwapTarget {
	public ViewSwapper(View view) {
		super();
		this.originalView = view;
	}

	private void captureState() {
		this.originalParams = this.originalView.getLayoutParams();

		if(this.originalView.getParent() != null) {
			this.parent = (ViewGroup)this.originalView.getParent();
		} else {
			// A detached view falls back to the content view of its root; if the view is not a
			// child there, index stays 0.
			this.parent = (ViewGroup)this.originalView.getRootView().findViewById(android.R.id.content);
		}

		int childCount = this.parent.getChildCount();
		for(int i = 0; i < childCount; ++i) {
			if(this.originalView == this.parent.getChildAt(i)) {
				this.index = i;
				break;
			}
		}

		this.currentView = this.originalView;
	}

	public Context getContext() {
		return this.originalView.getContext();
	}

	public View inflate(int layoutId) {
		// A null root returns a view with no parent, ready to pass to setView.
		return LayoutInflater.from(this.originalView.getContext()).inflate(layoutId, null);
	}

	public void restore() {
		this.setView(this.originalView);
	}

	public void setView(View v) {
		if(this.parent == null) {
			this.captureState();
		}

		this.currentView = v;

		// Nothing changes when v already occupies the slot.
		if(this.parent.getChildAt(this.index) != v) {
			// v is detached from any earlier parent first, because addView refuses a child that
			// still has a parent.
			ViewGroup oldParent = (ViewGroup) v.getParent();
			if(oldParent != null) {
				oldParent.removeView(v);
			}

			this.parent.removeViewAt(this.index);

			// A replacement view uses replacementParams when they are set; otherwise it gets the
			// original view's params.
			if(v != this.originalView && this.replacementParams != null) {
				this.parent.addView(v, this.index, this.replacementParams);
			} else {
				this.parent.addView(v, this.index, this.originalParams);
			}
		}
	}

	private int index;
	private View currentView;
	private View originalView;
	private ViewGroup.LayoutParams originalParams;
	private ViewGroup.LayoutParams replacementParams;
	private ViewGroup parent;
}
