/*
 * Connects ApplyActivity's annotated fields and click handlers to its layout, and later undoes
 * that. The constructor looks up each required view by id in the given root, writes it into the
 * activity's fields and installs debouncing click listeners that call titleClicked, applyClicked
 * or onRadioButtonClick. The views that carry listeners are also kept here so unbind can detach
 * them. unbind may run once: it clears the activity's view fields and every listener, and a second
 * call throws.
 */
package com.example.totalhomesolutions.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.totalhomesolutions.R;

public class ApplyActivity_ViewBinding implements Unbinder {
  private ApplyActivity target;

  private View jobCatView;

  private View applyView;

  private View repairView;

  private View installView;

  @UiThread
  public ApplyActivity_ViewBinding(ApplyActivity target) {
    // Uses the window's decor view as the root, so every id is looked up across the activity's
    // whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyActivity_ViewBinding(final ApplyActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes this lookup throw, with the field named in
    // the message.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.rg, "field 'radioGroup'", RadioGroup.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_job_cat, "field 'tvJobCategory' and method 'titleClicked'");
    target.tvJobCategory = Utils.castView(view, R.id.tv_job_cat, "field 'tvJobCategory'", TextView.class);
    jobCatView = view;
    // Debouncing ignores a further tap on any debounced view until the main thread has handled its
    // next message, so a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.titleClicked(p0);
      }
    });
    target.tvHeading = Utils.findRequiredViewAsType(source, R.id.heading, "field 'tvHeading'", TextView.class);
    target.etDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'etDescription'", EditText.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_cat, "field 'tvCategory'", TextView.class);
    target.etLocalAddress = Utils.findRequiredViewAsType(source, R.id.et_local_address, "field 'etLocalAddress'", EditText.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv, "field 'imageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.apply, "field 'btnApply' and method 'applyClicked'");
    target.btnApply = Utils.castView(view, R.id.apply, "field 'btnApply'", Button.class);
    applyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.applyClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_repair, "method 'onRadioButtonClick'");
    repairView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is cast to RadioButton so the shared handler can read its id and
        // checked state.
        target.onRadioButtonClick(Utils.castParam(p0, "doClick", 0, "onRadioButtonClick", 0, RadioButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_install, "method 'onRadioButtonClick'");
    installView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRadioButtonClick(Utils.castParam(p0, "doClick", 0, "onRadioButtonClick", 0, RadioButton.class));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyActivity target = this.target;
    // target is null only after an earlier unbind, so this stops the bindings from being cleared
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.radioGroup = null;
    target.tvJobCategory = null;
    target.tvHeading = null;
    target.etDescription = null;
    target.tvCategory = null;
    target.etLocalAddress = null;
    target.imageView = null;
    target.btnApply = null;

    // Removing the listeners stops them from calling back into an activity whose view fields are
    // now null.
    jobCatView.setOnClickListener(null);
    jobCatView = null;
    applyView.setOnClickListener(null);
    applyView = null;
    repairView.setOnClickListener(null);
    repairView = null;
    installView.setOnClickListener(null);
    installView = null;
  }
}
