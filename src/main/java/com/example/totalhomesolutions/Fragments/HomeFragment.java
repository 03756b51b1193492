/*
 * Home screen with an auto-cycling image slider above a grid of service categories that supports
 * pull-to-refresh. onCreateView binds the views and creates a CategoryAPI that is given the grid
 * and progress bar. It then fills the slider and loads the categories. onFetchCategoryList uses
 * the local database copy when that table has rows and downloads otherwise, while a refresh always
 * downloads. With no network nothing is loaded and a toast is shown. The slider callbacks are
 * empty.
 */
package com.example.totalhomesolutions.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.example.totalhomesolutions.API.CategoryAPI;
import com.example.totalhomesolutions.Helper.DBHelper;
import com.example.totalhomesolutions.R;
import com.example.totalhomesolutions.Utils.GeneralUtils;

import java.util.HashMap;

public class HomeFragment extends Fragment implements BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener {


    @BindView(R.id.pb)
    ProgressBar progressBar;
    @BindView(R.id.srl)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.gridview)
    GridView gridview;

    private SliderLayout mDemoSlider;
    CategoryAPI categoryAPI;

     @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_home, container, false);

        // Binding must happen before CategoryAPI is built, because gridview and progressBar are
        // only assigned here.
        ButterKnife.bind(this, view);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.home);

        categoryAPI = new CategoryAPI(getActivity(),gridview,progressBar);

        mDemoSlider = view.findViewById(R.id.slider);

        imgSliding();
        onFetchCategoryList();


        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
             @Override
             public void onRefresh() {
                 if (GeneralUtils.isNetworkAvailable(getActivity())) {
                     categoryAPI.downloadCategory();
                 } else
                     Toast.makeText(getActivity(), "Internet Unavailable", Toast.LENGTH_SHORT).show();

                 // The spinner is cleared as soon as the download is started, so it does not show
                 // how long the download takes.
                 swipeRefreshLayout.setRefreshing(false);
             }
         });

        return view;
    }


    /**
     * The network check comes first, so even categories already in the database are not shown
     * while offline.
     */
    private void onFetchCategoryList() {
        if (GeneralUtils.isNetworkAvailable(getActivity())) {
            if (!new DBHelper(getActivity()).isCategoryTableEmpty()) {
                categoryAPI.getCategoryFromDB();
            } else
                categoryAPI.downloadCategory();
        } else {
            // No load starts on this path, so the progress bar is hidden here.
            progressBar.setVisibility(View.INVISIBLE);
            Toast.makeText(getActivity(), "Sorry! Internet unavailable", Toast.LENGTH_SHORT).show();
        }
    }

    private void imgSliding() {
        // The localized slide titles are the keys, so two titles with the same text would leave
        // one slide. HashMap does not keep insertion order, so the slides may appear in any order.
        HashMap<String, Integer> file_maps = new HashMap<String, Integer>();
        file_maps.put(getString(R.string.app_name), R.drawable.smart_digi_home_solution);
        file_maps.put(getString(R.string.clining), R.drawable.clining_slide);
        file_maps.put(getString(R.string.one_click_repair_service), R.drawable.one_click_repair_service);
        file_maps.put(getString(R.string.proper_maintenance_service), R.drawable.proper_maintenance_service);
        file_maps.put(getString(R.string.painting), R.drawable.painting_slide);

        for (String name : file_maps.keySet()) {
            TextSliderView textSliderView = new TextSliderView(getActivity());
            // configure the slide
            textSliderView.description(name)
                    .image(file_maps.get(name))
                    .setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(this);

            // attach the slide name as extra information
            textSliderView.bundle(new Bundle());
            // The title is also stored under "extra", but onSliderClick is empty, so nothing here
            // reads it.
            textSliderView.getBundle()
                    .putString("extra", name);

            mDemoSlider.addSlider(textSliderView);
        }
        mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Accordion);
        mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        mDemoSlider.setCustomAnimation(new DescriptionAnimation());
        // Each slide stays for 4000 ms before the next one.
        mDemoSlider.setDuration(4000);
        mDemoSlider.addOnPageChangeListener(this);

    }


    @Override
    public void onDestroyView() {
        // The slider cycles on a timer of its own, which would keep running and hold the views.
        mDemoSlider.stopAutoCycle();
        super.onDestroyView();
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

}
