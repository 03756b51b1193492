/*
 * Wires click handling for an InfoFragment's layout. The constructor looks up six required views
 * in the given source view, keeps each in a field, and gives each a debouncing click listener that
 * forwards the tap to the fragment. The three container views forward to textClick and the three
 * image views to onImageClick, each passing the tapped View so the fragment can tell them apart by
 * id. unbind may run only once and undoes the wiring by clearing every listener and reference.
 */
package com.example.totalhomesolutions.Fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.totalhomesolutions.R;

public class InfoFragment_ViewBinding implements Unbinder {
    /**
     * Fragment that receives the forwarded clicks; unbind sets it to null, which also marks the
     * binding as cleared.
     */
    private InfoFragment target;

    /**
     * Kept only so unbind can remove this view's listener later; the same holds for the five
     * fields below.
     */
    private View aboutUsView;
    private View missionView;
    private View visionView;
    private View fbView;
    private View googleView;
    private View phoneView;

    @UiThread
    public InfoFragment_ViewBinding(final InfoFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with the description text in its message when the id is not in
        // source, so a layout missing any of these six ids cannot be bound.
        view = Utils.findRequiredView(source, R.id.container_about_us, "method 'textClick'");
        aboutUsView = view;
        // The debouncing listener ignores further clicks until the current one has been
        // dispatched, so a fast double tap reaches textClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.textClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.container_mission, "method 'textClick'");
        missionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.textClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.container_vision, "method 'textClick'");
        visionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.textClick(p0);
            }
        });
        // The three image views share onImageClick, which receives the tapped view and can tell
        // iv_fb, iv_google and iv_phone apart by id.
        view = Utils.findRequiredView(source, R.id.iv_fb, "method 'onImageClick'");
        fbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onImageClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_google, "method 'onImageClick'");
        googleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onImageClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_phone, "method 'onImageClick'");
        phoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onImageClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second call throws instead of doing nothing, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // The anonymous listeners capture target, so removing them keeps the views from holding
        // the fragment reachable after unbind.
        aboutUsView.setOnClickListener(null);
        aboutUsView = null;
        missionView.setOnClickListener(null);
        missionView = null;
        visionView.setOnClickListener(null);
        visionView = null;
        fbView.setOnClickListener(null);
        fbView = null;
        googleView.setOnClickListener(null);
        googleView = null;
        phoneView.setOnClickListener(null);
        phoneView = null;
    }
}
