/*
 * Base screen that creates its presenter in onCreate, attaches the view returned by asView, and
 * detaches it in onDestroy. setContentLayout builds the whole window in code: a title bar on top,
 * and below it a frame where the inflated layout and a full-size reload text overlap.
 * showErrorView hides the content and shows the reload text, and a tap on that text runs onReload,
 * which swaps them back. setTitle and setTitleRight use views that exist only after
 * setContentLayout has run.
 */
package yiban.yiban1314.com.lib.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * A screen with a title bar (title and an optional action on the right), its content, and a
 * reload text that a failed load shows; tapping it calls onReload.
 */
public abstract class BaseMvpActivity<V extends MvpView, P extends MvpPresenter<V>> extends FragmentActivity implements MvpView {
    private P presenter;
    private TextView title;
    private TextView titleRight;
    private TextView reloadView;
    private View contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        // This runs before any subclass code that follows super.onCreate, so the presenter is
        // ready there.
        presenter.attachView(asView());
    }

    public abstract P createPresenter();

    public abstract V asView();

    public P getPresenter() {
        return presenter;
    }

    protected void setContentLayout(int layoutId, int titleId) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout titleBar = new LinearLayout(this);
        // Converts 12 dp to pixels: at density 2.0 the padding is 24 px.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        titleBar.setPadding(padding, padding, padding, padding);
        title = new TextView(this);
        title.setText(titleId);
        title.setTextSize(18);
        // Zero width with weight 1 lets the title take all the space the right-hand text leaves.
        titleBar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        titleRight = new TextView(this);
        titleRight.setVisibility(View.GONE);
        titleBar.addView(titleRight);
        root.addView(titleBar);
        FrameLayout content = new FrameLayout(this);
        // Inflated against the frame without attaching, so the layout's params come from
        // FrameLayout and the view is kept for showing and hiding.
        contentView = LayoutInflater.from(this).inflate(layoutId, content, false);
        content.addView(contentView);
        reloadView = new TextView(this);
        reloadView.setText(yiban.yiban1314.com.lib.R.string.load_failed_reload);
        reloadView.setGravity(Gravity.CENTER);
        reloadView.setVisibility(View.GONE);
        reloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onReload();
            }
        });
        content.addView(reloadView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Zero height with weight 1 fills all the height below the title bar.
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        // Binding must come after setContentView, because it looks up views in the finished
        // window.
        ButterKnife.bind(this);
    }

    @Override
    public void setTitle(CharSequence text) {
        super.setTitle(text);
        title.setText(text);
    }

    protected void setTitleRight(int textId, View.OnClickListener listener) {
        titleRight.setText(textId);
        titleRight.setOnClickListener(listener);
        titleRight.setVisibility(View.VISIBLE);
    }

    @Override
    public void showErrorView() {
        contentView.setVisibility(View.GONE);
        reloadView.setVisibility(View.VISIBLE);
    }

    protected void onReload() {
        reloadView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Detaching first replaces the presenter's view with a proxy that ignores calls, so
        // answers that arrive late do not touch this destroyed screen.
        presenter.detachView();
        super.onDestroy();
    }
}
