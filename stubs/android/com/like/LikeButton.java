// Stand-in for the LikeButton library's com.like.LikeButton: a heart text that toggles on click, no animation.
package com.like;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

public class LikeButton extends TextView {
    private static final int LIKED_COLOR = Color.rgb(0xE5, 0x39, 0x35);
    private static final int UNLIKED_COLOR = Color.GRAY;

    private boolean liked;
    private OnLikeListener listener;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        setClickable(true);
        show();
    }

    /** Changes the state without calling the listener. Null counts as not liked. */
    public void setLiked(Boolean liked) {
        this.liked = liked != null && liked;
        show();
    }

    public boolean isLiked() {
        return liked;
    }

    public void setOnLikeListener(OnLikeListener listener) {
        this.listener = listener;
    }

    /** A click toggles the state and reports it to the listener. */
    @Override
    public boolean performClick() {
        if (isEnabled()) {
            liked = !liked;
            show();
            if (listener != null) {
                if (liked) {
                    listener.liked(this);
                } else {
                    listener.unLiked(this);
                }
            }
        }
        return super.performClick();
    }

    private void show() {
        setText(liked ? "\u2665" : "\u2661");
        setTextColor(liked ? LIKED_COLOR : UNLIKED_COLOR);
        setSelected(liked);
    }
}
