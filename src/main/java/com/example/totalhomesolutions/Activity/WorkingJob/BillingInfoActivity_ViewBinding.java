/*
 * Connects BillingInfoActivity to its layout. The constructors look up the list, the progress bar
 * and the empty-message text by id under a root view, the decor view by default, and store them in
 * the activity. unbind sets the three fields back to null.
 */
package com.example.totalhomesolutions.Activity.WorkingJob;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.totalhomesolutions.R;

public class BillingInfoActivity_ViewBinding implements Unbinder {
  private BillingInfoActivity target;

  @UiThread
  public BillingInfoActivity_ViewBinding(BillingInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BillingInfoActivity_ViewBinding(BillingInfoActivity target, View source) {
    this.target = target;

    // Each lookup fails at once, naming the quoted field, if its id is missing or has the wrong
    // view type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb, "field 'progressBar'", ProgressBar.class);
    target.tvMsgEmpty = Utils.findRequiredViewAsType(source, R.id.tv_msg_empty, "field 'tvMsgEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BillingInfoActivity target = this.target;
    // Only the first unbind succeeds, because it clears target before touching the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progressBar = null;
    target.tvMsgEmpty = null;
  }
}
