/*
 * Runs the welcome pages. onCreate inflates the layout and binds four indicator images and a quit
 * button. It then sets up the pager with PageAdapter, PageTransformer and a listener that calls
 * updateIndicators on each page selection. The quit button appears only on the fourth page;
 * pressing it opens MainActivity and finishes this activity.
 */
package eu.caltetor.xtag.app.ftag.view.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import eu.caltetor.xtag.app.ftag.R;
import eu.caltetor.xtag.app.ftag.view.base.BaseActivity;
import eu.caltetor.xtag.app.ftag.view.main.MainActivity;

public class WelcomeActivity extends BaseActivity {

    /**
     * One indicator per WelcomePage constant; updateIndicators assumes exactly four pages.
     */
    ImageView indicator1, indicator2, indicator3, indicator4;
    Button quitButton;

    /**
     * The selected page's ball uses ic_ball_1 and the others ic_ball_0, so position 2 lights only
     * indicator3. A position outside 0 to 3 leaves the images as they were but still hides the
     * quit button.
     */
    private void updateIndicators(int currentPosition) {
        if (currentPosition == 0) {
            indicator1.setImageResource(R.drawable.ic_ball_1);
            indicator2.setImageResource(R.drawable.ic_ball_0);
            indicator3.setImageResource(R.drawable.ic_ball_0);
            indicator4.setImageResource(R.drawable.ic_ball_0);
        } else if (currentPosition == 1) {
            indicator1.setImageResource(R.drawable.ic_ball_0);
            indicator2.setImageResource(R.drawable.ic_ball_1);
            indicator3.setImageResource(R.drawable.ic_ball_0);
            indicator4.setImageResource(R.drawable.ic_ball_0);
        } else if (currentPosition == 2) {
            indicator1.setImageResource(R.drawable.ic_ball_0);
            indicator2.setImageResource(R.drawable.ic_ball_0);
            indicator3.setImageResource(R.drawable.ic_ball_1);
            indicator4.setImageResource(R.drawable.ic_ball_0);
        } else if (currentPosition == 3) {
            indicator1.setImageResource(R.drawable.ic_ball_0);
            indicator2.setImageResource(R.drawable.ic_ball_0);
            indicator3.setImageResource(R.drawable.ic_ball_0);
            indicator4.setImageResource(R.drawable.ic_ball_1);
        }

        if (currentPosition == 3)
            quitButton.setVisibility(View.VISIBLE);
        else
            quitButton.setVisibility(View.GONE);
    }


    private void initViews(){

        indicator1 = findViewById(R.id.imvPagerIndicator1);
        indicator2 = findViewById(R.id.imvPagerIndicator2);
        indicator3 = findViewById(R.id.imvPagerIndicator3);
        indicator4 = findViewById(R.id.imvPagerIndicator4);

        quitButton = findViewById(R.id.btnQuit);
        quitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                quitWelcome();
            }
        });

        // Hidden at start. Nothing here calls updateIndicators before a page is selected, so the
        // first page's indicator look comes from the layout.
        quitButton.setVisibility(View.GONE);

    }

    // leaves the welcome pages and opens the main activity
    private void quitWelcome()
    {
        Intent mainIntent = new Intent(this, MainActivity.class);
        // SINGLE_TOP reuses MainActivity instead of creating a new one when it is already at the
        // top of the task.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        startActivity(mainIntent);

        // Finishing removes the welcome pages, so Back does not return to them.
        finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        initViews();

        ViewPager viewPager = findViewById(R.id.viewpager);
        PageAdapter pageAdapter = new PageAdapter(this);

        viewPager.setAdapter(pageAdapter);
        // The true argument reverses the order in which pages are drawn.
        viewPager.setPageTransformer(true, new PageTransformer(this));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicators(position);
            }

            // Only page selection matters here. Scroll progress and state changes are ignored
            // because PageTransformer handles the motion.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixes) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

}
