/*
 * Shows the newest moods as a list with one row per mood. The constructor stores the data and
 * fixes whether the author's name comes first; updateData swaps the list later. Each row inflates
 * item_newest_mood and fills its text view.
 */
package com.belnenix.yiban.modules.mood.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.belnenix.yiban.R;
import com.belnenix.yiban.modules.mood.bean.MoodListBean;
import com.belnenix.yiban.utils.CommonUtils;

import java.util.List;

import yiban.yiban1314.com.lib.base.BaseRecyclerAdapter;
import yiban.yiban1314.com.lib.recyclerview.BaseVH;

/**
 * The newest moods, one line each, with or without the author's name before the text.
 */
public class NewestMoodAdapter extends BaseRecyclerAdapter<MoodListBean.Data.Mood, BaseVH> {
    /**
     * Used only to inflate the row layouts.
     */
    private final Context context;
    /**
     * Fixed at construction, so every row in this adapter is formatted the same way.
     */
    private final boolean showName;

    public NewestMoodAdapter(Context context, List<MoodListBean.Data.Mood> list, boolean showName) {
        this.context = context;
        this.showName = showName;
        // Hands the list to the base adapter, which serves getItem and the item count.
        setData(list);
    }

    /**
     * Replaces the whole list. How the base adapter refreshes the rows is not shown here.
     */
    public void updateData(List<MoodListBean.Data.Mood> list) {
        setData(list);
    }

    @Override
    public BaseVH createHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent's layout params but not attached, because the RecyclerView adds
        // the row itself.
        return new BaseVH(CommonUtils.inflate(context, R.layout.item_newest_mood, parent));
    }

    @Override
    public void bindItem(BaseVH holder, int position) {
        MoodListBean.Data.Mood mood = getItem(position);
        // With names shown, "Ann" and "hi" give "Ann：hi", joined by a full-width colon. Without
        // names the row shows "hi".
        holder.setTextValue(R.id.tv_mood, showName ? mood.getNickName() + "：" + mood.getContent() : mood.getContent());
    }
}
