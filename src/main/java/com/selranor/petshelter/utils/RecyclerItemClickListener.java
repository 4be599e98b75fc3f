package com.selranor.petshelter.utils;

public interface RecyclerItemClickListener {
    void onItemClick(int position);
}
