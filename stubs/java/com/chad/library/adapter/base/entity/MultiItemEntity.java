// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library), which the registries here do not serve.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
