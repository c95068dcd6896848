package com.app.common.banner;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.common.R;
import com.bumptech.glide.Glide;

/**
 * Builds the page views of a CycleViewPager.
 */
public class ViewFactory {

    /**
     * A full-size, centre-cropped ImageView that loads url, with the default picture until it comes.
     */
    public static ImageView getImageView(Context context, String url) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context)
                .load(url)
                .placeholder(R.mipmap.common_pic_default_big)
                .error(R.mipmap.common_pic_default_big)
                .centerCrop()
                .dontAnimate()
                .into(imageView);
        return imageView;
    }
}
