package yiban.yiban1314.com.lib.widge.like;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * A heart that shows its liked state as selected. While intercepted, a tap goes to the intercept
 * listener instead of the click listener.
 */
public class LikeButton extends ImageView {
    private boolean intercept;
    private View.OnClickListener interceptListener;

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLiked(boolean liked) {
        setSelected(liked);
    }

    public void setIntercept(boolean intercept, View.OnClickListener listener) {
        this.intercept = intercept;
        this.interceptListener = listener;
    }

    @Override
    public boolean performClick() {
        if (intercept) {
            interceptListener.onClick(this);
            return true;
        }
        return super.performClick();
    }
}
