/*
 * Connects ProfileFragment's annotated view fields and click handlers to the inflated profile
 * layout. The constructor assigns seventeen view fields, each through a required lookup that fails
 * with the field named if the id is missing or the view has the wrong type. The two flag images
 * and the change-password text are both stored in fields and given debouncing listeners,
 * forwarding to flagClicked with the tapped view or to onChangePassword with no argument. unbind
 * nulls every field, removes the three listeners and can run only once.
 */
package com.example.totalhomesolutions.Fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.totalhomesolutions.R;

public class ProfileFragment_ViewBinding implements Unbinder {
  private ProfileFragment target;

  /**
   * Kept so unbind can remove the listeners; each is the same view as the matching fragment field,
   * which unbind nulls first.
   */
  private View flagNepaliView;
  private View flagEnglishView;
  private View changePasswordView;

  @UiThread
  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    View view;
    target.tvFullName = Utils.findRequiredViewAsType(source, R.id.tv_full_name, "field 'tvFullName'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.tvUserType = Utils.findRequiredViewAsType(source, R.id.tv_user_type, "field 'tvUserType'", TextView.class);
    target.tvFullAddress = Utils.findRequiredViewAsType(source, R.id.tv_full_address, "field 'tvFullAddress'", TextView.class);
    target.tvPhoneNo = Utils.findRequiredViewAsType(source, R.id.tv_phone_no, "field 'tvPhoneNo'", TextView.class);
    target.tvMoibleNo = Utils.findRequiredViewAsType(source, R.id.tv_mobile_no, "field 'tvMoibleNo'", TextView.class);
    target.tvHFullName = Utils.findRequiredViewAsType(source, R.id.tv_h_full_name, "field 'tvHFullName'", TextView.class);
    target.tvHEmail = Utils.findRequiredViewAsType(source, R.id.tv_h_email, "field 'tvHEmail'", TextView.class);
    target.tvHUserType = Utils.findRequiredViewAsType(source, R.id.tv_h_user_type, "field 'tvHUserType'", TextView.class);
    target.tvHFullAddress = Utils.findRequiredViewAsType(source, R.id.tv_h_full_address, "field 'tvHFullAddress'", TextView.class);
    target.tvHPhoneNo = Utils.findRequiredViewAsType(source, R.id.tv_h_phone_no, "field 'tvHPhoneNo'", TextView.class);
    target.tvHMoibleNo = Utils.findRequiredViewAsType(source, R.id.tv_h_mobile_no, "field 'tvHMoibleNo'", TextView.class);
    target.tvSelectLanguagae = Utils.findRequiredViewAsType(source, R.id.tv_select_lg, "field 'tvSelectLanguagae'", TextView.class);
    // One lookup serves both the field and the click binding; castView then checks the view is an
    // ImageView and names the field in the error if not.
    view = Utils.findRequiredView(source, R.id.iv_flag_np, "field 'ivFlagNepali' and method 'flagClicked'");
    target.ivFlagNepali = Utils.castView(view, R.id.iv_flag_np, "field 'ivFlagNepali'", ImageView.class);
    flagNepaliView = view;
    // Both flags go to the same flagClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.flagClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_flag_en, "field 'ivFlagEnglish' and method 'flagClicked'");
    target.ivFlagEnglish = Utils.castView(view, R.id.iv_flag_en, "field 'ivFlagEnglish'", ImageView.class);
    flagEnglishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.flagClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_password, "field 'tvChangePassword' and method 'onChangePassword'");
    target.tvChangePassword = Utils.castView(view, R.id.tv_change_password, "field 'tvChangePassword'", TextView.class);
    changePasswordView = view;
    // onChangePassword takes no parameter, so the tapped view is not passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangePassword();
      }
    });
    // Plain field with no listener; the fragment rewrites its text in updateTexts.
    target.tvHChangePassword = Utils.findRequiredViewAsType(source, R.id.tv_h_change_password, "field 'tvHChangePassword'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Local copy so the fields can be cleared after this.target is nulled, which is what makes a
    // repeat call throw.
    ProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFullName = null;
    target.tvEmail = null;
    target.tvUserType = null;
    target.tvFullAddress = null;
    target.tvPhoneNo = null;
    target.tvMoibleNo = null;
    target.tvHFullName = null;
    target.tvHEmail = null;
    target.tvHUserType = null;
    target.tvHFullAddress = null;
    target.tvHPhoneNo = null;
    target.tvHMoibleNo = null;
    target.tvSelectLanguagae = null;
    target.ivFlagNepali = null;
    target.ivFlagEnglish = null;
    target.tvChangePassword = null;
    target.tvHChangePassword = null;

    // The anonymous listeners capture the fragment, so removing them through the binding's own
    // references lets the fragment be released with its views still alive.
    flagNepaliView.setOnClickListener(null);
    flagNepaliView = null;
    flagEnglishView.setOnClickListener(null);
    flagEnglishView = null;
    changePasswordView.setOnClickListener(null);
    changePasswordView = null;
  }
}
