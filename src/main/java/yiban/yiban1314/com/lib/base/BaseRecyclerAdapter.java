/*
 * RecyclerView adapter over a list that hands holder creation and binding to subclasses, with the
 * item count taken from the list size.
 */
package yiban.yiban1314.com.lib.base;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private List<T> data = new ArrayList<>();

    public void setData(List<T> data) {
        // Null becomes an empty list; otherwise the caller's own list is kept, so later changes to
        // it show after a notify.
        this.data = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        // Out-of-range positions throw, as List.get does.
        return data.get(position);
    }

    public int getDataCount() {
        return data.size();
    }

    public abstract VH createHolder(ViewGroup parent, int viewType);

    public abstract void bindItem(VH holder, int position);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return getDataCount();
    }
}
