/*
 * Connects PaymentInfoCustomerActivity to its layout. The constructors find the list and the
 * progress bar under a root view, the decor view by default, and assign them to the activity.
 * unbind sets both fields back to null.
 */
package com.example.totalhomesolutions.Activity.WorkingJob;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.totalhomesolutions.R;

public class PaymentInfoCustomerActivity_ViewBinding implements Unbinder {
  private PaymentInfoCustomerActivity target;

  @UiThread
  public PaymentInfoCustomerActivity_ViewBinding(PaymentInfoCustomerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentInfoCustomerActivity_ViewBinding(PaymentInfoCustomerActivity target, View source) {
    this.target = target;

    // Fails with a message naming the field if R.id.rv is absent or is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentInfoCustomerActivity target = this.target;
    // A repeated unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progressBar = null;
  }
}
