/*
 * Shows a three-page introduction in a banner the first time the app runs. It sets the first-run
 * flag as soon as the pages are built, so FirstActivity goes straight to the main screen on later
 * launches. Only a tap on the third page leaves, by opening the main screen and finishing.
 */
package com.app.main;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.app.common.db.CommonPreferences;
import com.app.common.ui.PageHelper;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main_activity_guide);
        initView();
    }

    private void initView() {
        // The flag is set when the guide opens, not when it is completed. Leaving the guide early
        // still skips it on the next launch.
        CommonPreferences.getInstance(this).writeBoolean("isFirst1220", true);
        View one = View.inflate(this, R.layout.main_activity_first, null);
        ((ImageView) one.findViewById(R.id.img)).setImageDrawable(getResources().getDrawable(R.mipmap.main_guide_one));
        View two = View.inflate(this, R.layout.main_activity_first, null);
        ((ImageView) two.findViewById(R.id.img)).setImageDrawable(getResources().getDrawable(R.mipmap.main_guide_two));
        // The third page uses its own item layout and is the only page with a click handler.
        View three = View.inflate(this, R.layout.main_activity_guide_item, null);
        ((ImageView) three.findViewById(R.id.img)).setImageDrawable(getResources().getDrawable(R.mipmap.main_guide_three));
        three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageHelper.startNextAct(GuideActivity.this, MainActivity.class, true);
                finish();
            }
        });
        List<View> views = new ArrayList<>();
        views.add(one);
        views.add(two);
        views.add(three);
        BGABanner banner = findViewById(R.id.banner);
        // The order of the list is the order of the pages: one, two, three.
        banner.setData(views);
    }
}
