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

/**
 * Fills and clears the three view fields of WorkingJobActivity.
 */
public class WorkingJobActivity_ViewBinding implements Unbinder {
  private WorkingJobActivity target;

  @UiThread
  public WorkingJobActivity_ViewBinding(WorkingJobActivity target) {
    // Binds against the window's decor view, so setContentView must run before this.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkingJobActivity_ViewBinding(WorkingJobActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or of another type, and names the field
    // in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb, "field 'progressBar'", ProgressBar.class);
    target.tvMsgEmpty = Utils.findRequiredViewAsType(source, R.id.tv_msg_empty, "field 'tvMsgEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkingJobActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progressBar = null;
    target.tvMsgEmpty = null;
  }
}
