package com.example.totalhomesolutions.Activity.WorkingJob;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.totalhomesolutions.R;

public class FinalBillDetailActivity_ViewBinding implements Unbinder {
  private FinalBillDetailActivity target;

  @UiThread
  public FinalBillDetailActivity_ViewBinding(FinalBillDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FinalBillDetailActivity_ViewBinding(FinalBillDetailActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FinalBillDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
