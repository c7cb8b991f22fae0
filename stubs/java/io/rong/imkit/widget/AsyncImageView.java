// Stands in for RongCloud IMKit's AsyncImageView: an ImageView that loads a URL, or shows a default image when there is none.
package io.rong.imkit.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class AsyncImageView extends ImageView {
    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setResource(String url, int defaultResId) {
        if (TextUtils.isEmpty(url)) {
            setImageResource(defaultResId);
        } else {
            Glide.with(getContext()).load(url).placeholder(defaultResId).into(this);
        }
    }

    public void setAvatar(String url) {
        setResource(url, 0);
    }
}
