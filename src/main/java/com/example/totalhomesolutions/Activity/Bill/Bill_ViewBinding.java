/*
 * Connects Bill's annotated view fields and its three click handlers to a layout, and undoes both.
 * The one-argument constructor uses the window's decor view as the root. The two-argument one
 * looks up every field id, then finds the camera, Done and Delete All views and gives each a
 * listener that calls Bill. The clickable views are kept in fields so unbind can remove those
 * listeners.
 */
package com.example.totalhomesolutions.Activity.Bill;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.totalhomesolutions.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class Bill_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; its null value marks a binding that was
   * already cleared.
   */
  private Bill target;

  /**
   * Kept only so unbind can detach the listener set on this view.
   */
  private View cameraView;

  private View doneView;

  private View deleteAllRowView;

  @UiThread
  public Bill_ViewBinding(Bill target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Bill_ViewBinding(final Bill target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field if the id is missing or the view has
    // another class, so a layout change shows up when the binding is made.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.sp, "field 'spinner'", Spinner.class);
    target.etEstimatedCost = Utils.findRequiredViewAsType(source, R.id.et_estimated_cost, "field 'etEstimatedCost'", EditText.class);
    target.etParticular = Utils.findRequiredViewAsType(source, R.id.et_particular, "field 'etParticular'", EditText.class);
    target.etQuantity = Utils.findRequiredViewAsType(source, R.id.et_quantity, "field 'etQuantity'", EditText.class);
    target.etRate = Utils.findRequiredViewAsType(source, R.id.et_rate, "field 'etRate'", EditText.class);
    target.etAmount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'etAmount'", EditText.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvTotal'", TextView.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    target.containerTable = Utils.findRequiredViewAsType(source, R.id.container_table, "field 'containerTable'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
    view = Utils.findRequiredView(source, R.id.iv_camera, "method 'onCameraClick'");
    cameraView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // double tap runs onCameraClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCameraClick(p0);
      }
    });
    // Done and Delete All both call onClikOk, which tells them apart by the id of the clicked
    // view.
    view = Utils.findRequiredView(source, R.id.btn_done, "method 'onClikOk'");
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClikOk(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete_all_row, "method 'onClikOk'");
    deleteAllRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClikOk(p0);
      }
    });
  }

  /**
   * Nulls target before anything else, so a second call throws instead of running twice. It then
   * clears every field and detaches the three click listeners, so the views stop calling into the
   * activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    Bill target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.spinner = null;
    target.etEstimatedCost = null;
    target.etParticular = null;
    target.etQuantity = null;
    target.etRate = null;
    target.etAmount = null;
    target.tvTotal = null;
    target.ivPhoto = null;
    target.containerTable = null;
    target.recyclerView = null;
    target.fab = null;

    cameraView.setOnClickListener(null);
    cameraView = null;
    doneView.setOnClickListener(null);
    doneView = null;
    deleteAllRowView.setOnClickListener(null);
    deleteAllRowView = null;
  }
}
