package com.selranor.petshelter.utils;

public interface OnLoadMoreListener {
    void onLoadMore();
}
