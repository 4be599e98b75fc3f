package com.selranor.petshelter.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selranor.petshelter.R;

public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

    private int mItemOffset;
    private int mItemOffsetV;
    private int mItemOffsetH;

    private ItemOffsetDecoration(int itemOffset) { mItemOffset = itemOffset; }

    public ItemOffsetDecoration(@NonNull Context context, @DimenRes int itemOffsetId) {
        this(context.getResources().getDimensionPixelSize(itemOffsetId));
        mItemOffsetH = context.getResources().getDimensionPixelSize(R.dimen.item_decoration_h);
        mItemOffsetV = context.getResources().getDimensionPixelSize(R.dimen.item_decoration_v);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.set(mItemOffsetH, mItemOffsetV, mItemOffsetH, mItemOffsetV);
    }
}
