/*
 * Provides a collapsible grid filter item: a title, a FilterGridView of options, and an arrow
 * button that opens or closes the grid with a flip animation. Selection changes in the grid are
 * forwarded through setSelect. initData fills the grid and hides the arrow when the grid ends up
 * with at most one child view. onReset hands clearing to the grid and returns its result.
 */
package com.baidu.newbridge.search.view.dialog;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.utils.anim.AnimationUtils;

import java.util.List;

public class FilterNormalItemView extends FilterBaseView {

    private TextView titleTv;
    private ImageView openBox;
    private FilterGridView gridView;
    /**
     * Shared by both flip animations; it disables the arrow while a flip runs so that taps during
     * the animation are ignored.
     */
    private Animator.AnimatorListener animatorListener;

    public FilterNormalItemView(@NonNull Context context) {
        super(context);
    }

    public FilterNormalItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FilterNormalItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.search_filter_item_normal, this, true);
        titleTv = findViewById(R.id.title);
        openBox = findViewById(R.id.open);
        gridView = findViewById(R.id.filter_grid_view);
        animatorListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                openBox.setClickable(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                openBox.setClickable(true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        };
        openBox.setOnClickListener((v) -> {
            // The grid is toggled first, so isOpen already reports the new state: opening plays
            // card_flip_out and closing plays card_flip_in.
            gridView.toggle();
            if (gridView.isOpen()) {
                AnimationUtils.startAnimatorById(openBox, R.anim.card_flip_out, animatorListener);
            } else {
                AnimationUtils.startAnimatorById(openBox, R.anim.card_flip_in, animatorListener);
            }
        });
        // Only the selected list is passed on; the isSelect flag is dropped.
        gridView.setOnFilterGridItemChange((isSelect, list) -> setSelect(list));

    }

    @Override
    public void initData(String title, String type, List<String> data) {
        titleTv.setText(title);
        gridView.setData(type, data);
        // Compared with the grid's child count after setData, so with zero or one child the expand
        // button is hidden.
        if (gridView.getChildCount() <= 1) {
            openBox.setVisibility(View.GONE);
        } else {
            openBox.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onReset() {
        return gridView.clearSelection();
    }
}
