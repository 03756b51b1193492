/*
 * Connects SurveyDataSeekerActivity to its layout. The constructors find each view by id under a
 * root view, the activity's decor view by default, and write it into the activity's
 * package-visible fields. unbind sets those fields back to null and may run only once per binder.
 */
package com.example.totalhomesolutions.Activity.Survey;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.totalhomesolutions.R;

/**
 * Fills and clears the four view fields of SurveyDataSeekerActivity.
 */
public class SurveyDataSeekerActivity_ViewBinding implements Unbinder {
  private SurveyDataSeekerActivity target;

  @UiThread
  public SurveyDataSeekerActivity_ViewBinding(SurveyDataSeekerActivity target) {
    // The decor view is the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SurveyDataSeekerActivity_ViewBinding(SurveyDataSeekerActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, with a message naming the quoted field, if the id is absent or
    // the view is of another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.recyclerViewImage = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'recyclerViewImage'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb, "field 'progressBar'", ProgressBar.class);
    target.btnNewSurvey = Utils.findRequiredViewAsType(source, R.id.btn_new_survey, "field 'btnNewSurvey'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SurveyDataSeekerActivity target = this.target;
    // A second call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the check above catches any later call.
    this.target = null;

    target.recyclerView = null;
    target.recyclerViewImage = null;
    target.progressBar = null;
    target.btnNewSurvey = null;
  }
}
