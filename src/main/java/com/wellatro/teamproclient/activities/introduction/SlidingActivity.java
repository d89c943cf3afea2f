/*
 * Shows the first-run introduction as three swipeable pages with a dot indicator and Previous,
 * Next and Start buttons. The page-change listener keeps the buttons and dots in step with the
 * current page, hiding Previous on the first page and swapping Next for Start on the last. Start
 * marks the app as already opened in PrefManger, opens LoginActivity and closes this screen.
 */
package com.wellatro.teamproclient.activities.introduction;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatro.teamproclient.R;
import com.wellatro.teamproclient.adapters.SlidingAdapter;
import com.wellatro.teamproclient.localDb.PrefManger;

public class SlidingActivity extends AppCompatActivity {

    private ViewPager viewPager;
    private SlidingAdapter myViewPagerAdapter;
    private LinearLayout dotsLayout;
    private TextView[] dots;
    /**
     * Page layouts in display order; its length sets the page count, the dot count and which
     * position counts as the last page.
     */
    private int[] layouts;
    private Button btnPrevious, btnNext, btnStart;
    PrefManger prefManger;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Make notification bar transparent
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = this.getWindow().getDecorView();
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(flags);
        }
        setContentView(R.layout.activity_sliding);
        bind();
        init();
        onClicks();
    }

    private void bind() {
        prefManger = new PrefManger(this);
        viewPager = findViewById(R.id.view_pager);
        dotsLayout = findViewById(R.id.layoutDots);
        btnPrevious = findViewById(R.id.btnPrevious);
        btnNext = findViewById(R.id.btn_next);
        btnStart = findViewById(R.id.btnStart);

        // layouts of all welcome sliding
        layouts = new int[]{
                R.layout.splash_one,
                R.layout.splash_two,
                R.layout.splash_three,
        };

        // The adapter gets the same array, so the pager shows one page per layout.
        myViewPagerAdapter = new SlidingAdapter( this, layouts);

    }

    private void init() {
        // The listener fires only when the page changes, so the starting state (dots for page 0
        // and a hidden Previous button) is set here by hand.
        addBottomDots(0);
        changeStatusBarColor();
        viewPager.setAdapter(myViewPagerAdapter);
        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);
        btnPrevious.setVisibility(View.INVISIBLE);
        btnPrevious.setClickable(false);

    }

    private void onClicks() {
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchHomeScreen();
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getItem(+1) is the current position plus one; on the last page this equals
                // layouts.length, so the check ignores the tap.
                int current = getItem(+1);
                if (current < layouts.length) {
                    // move to next screen
                    viewPager.setCurrentItem(current);
                }
            }
        });

        btnPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // From page 1 this moves to page 0; on page 0 the button is kept invisible by init
                // and by the listener.
                int current = getItem(-1);
                if (current < layouts.length) {
                    // move to previous screen
                    viewPager.setCurrentItem(current);
                }
            }
        });

    }

    /**
     * Rebuilds the whole indicator on each call. The old dots are removed first so they do not
     * pile up; then one inactive dot per layout is added, and the dot at currentPage is recoloured
     * as active. currentPage must be below layouts.length.
     */
    private void addBottomDots(int currentPage) {
        dots = new TextView[layouts.length];
        int colorsActive = getResources().getColor(R.color.white);
        int colorsInactive = getResources().getColor(R.color.white_inactive);
        dotsLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            dots[i].setText(Html.fromHtml("&#8226;"));
            // Each dot is a TextView showing one HTML-entity character at text size 35.
            dots[i].setTextSize(35);
            dots[i].setTextColor(colorsInactive);
            dotsLayout.addView(dots[i]);
        }

        if (dots.length > 0)
            dots[currentPage].setTextColor(colorsActive);
    }

    private int getItem(int i) {
        return viewPager.getCurrentItem() + i;
    }


    private void changeStatusBarColor() {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * The first-run flag is cleared before leaving, and finish removes this screen, so pressing
     * back in LoginActivity does not return here.
     */
    private void launchHomeScreen() {
        prefManger.setFirstTimeToOpenApplication(false);
        startActivity(new Intent(SlidingActivity.this, LoginActivity.class));
        finish();
    }

    //viewpager change listener
    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // Resets every button to its middle-page state, then adjusts for the edges. With three
            // layouts, position 2 hides Next and shows Start, position 0 hides Previous, and
            // position 1 keeps both arrows with Start gone.
            btnNext.setVisibility(View.VISIBLE);
            btnNext.setClickable(true);
            btnPrevious.setVisibility(View.VISIBLE);
            btnPrevious.setClickable(true);
            btnStart.setVisibility(View.GONE);
            addBottomDots(position);
            ImageView ivBackgroundPage = viewPager.findViewById(R.id.ivBackGround);


            if (position == layouts.length - 1) {
                // last page: hide next and show start
                btnNext.setVisibility(View.INVISIBLE);
                btnNext.setClickable(false);
                btnStart.setVisibility(View.VISIBLE);
            } else if (position == 0) {

                btnPrevious.setVisibility(View.INVISIBLE);
                btnPrevious.setClickable(false);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
}
