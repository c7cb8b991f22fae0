/*
 * ViewHolder helpers that look each view up by id once, cache it, and set text, images,
 * visibility, expandable text and nested lists; each setter returns the holder so calls can chain.
 */
package yiban.yiban1314.com.lib.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ms.square.android.expandabletextview.ExpandableTextView;

public class BaseVH extends BaseViewHolder {
    /**
     * Collapsed state of expandable texts by adapter position, kept across rebinds.
     */
    private static final SparseBooleanArray COLLAPSED_STATES = new SparseBooleanArray();
    /**
     * Per-holder cache keyed by view id, filled lazily by getView.
     */
    private final SparseArray<View> views = new SparseArray<>();

    public BaseVH(View view) {
        super(view);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        // A missing id caches null, so the lookup repeats on every call and the caller gets null.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked: a wrong T fails with ClassCastException at the caller's
        // assignment.
        return (T) view;
    }

    public View getItemRoot() {
        return itemView;
    }

    public BaseVH setViewVisible(int viewId, boolean visible) {
        // GONE rather than INVISIBLE, so a hidden view takes no space.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseVH setTextValue(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    public BaseVH setValue(int viewId, int value) {
        // The number is turned into a string first because setText(int) would read it as a string
        // resource id.
        return setTextValue(viewId, String.valueOf(value));
    }

    public BaseVH setImageRes(int viewId, int imageId) {
        ((ImageView) getView(viewId)).setImageResource(imageId);
        return this;
    }

    /**
     * The collapsed state lives in the static array, which every BaseVH shares and which is keyed
     * by position alone.
     */
    public BaseVH setExpandableText(int viewId, CharSequence text, int position) {
        ((ExpandableTextView) getView(viewId)).setText(text, COLLAPSED_STATES, position);
        return this;
    }

    public BaseVH setLayoutManager(int viewId, RecyclerView.LayoutManager layoutManager) {
        ((RecyclerView) getView(viewId)).setLayoutManager(layoutManager);
        return this;
    }

    public BaseVH setRecyclerAdapter(int viewId, RecyclerView.Adapter adapter) {
        ((RecyclerView) getView(viewId)).setAdapter(adapter);
        return this;
    }
}
