/*
 * Binds MessageListActivity's RecyclerView and CoolRefreshView by id from the root view, and nulls
 * them on unbind. A missing or mistyped view makes the constructor throw.
 */
package com.wellenex.tposapp.activities.message;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shizhefei.view.coolrefreshview.CoolRefreshView;
import com.wellenex.tposapp.R;

public class MessageListActivity_ViewBinding implements Unbinder {
  private MessageListActivity target;

  public MessageListActivity_ViewBinding(MessageListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.coolRefreshView = Utils.findRequiredViewAsType(source, R.id.coolRefreshView, "field 'coolRefreshView'", CoolRefreshView.class);
  }

  @Override
  public void unbind() {
    MessageListActivity target = this.target;
    // Clearing target first makes a repeated unbind fail with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.coolRefreshView = null;
  }
}
