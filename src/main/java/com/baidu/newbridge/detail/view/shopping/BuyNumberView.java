/*
 * Quantity stepper with minus and plus buttons around an editable number field. It keeps the
 * entered count within a minimum, an optional maximum and a step multiple. Button clicks and
 * finished keyboard edits go through checkNumber, which rewrites the text via setNumberText and
 * sets which buttons are enabled; a rewrite can re-enter checkNumber until the text stops
 * changing. Each text change is reported to the OnBuyNumberChangeListener through a TextWatcher.
 * While the field has focus, a global layout listener on the top activity's decor view watches the
 * visible window height, and a large growth is taken to mean the keyboard closed, which ends
 * editing and validates the value.
 */
package com.baidu.newbridge.detail.view.shopping;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.customui.R;
import com.baidu.crm.customui.baseview.BaseView;
import com.baidu.crm.utils.NumberUtils;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.crm.utils.StringUtil;
import com.baidu.crm.utils.ViewUtils;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.activity.BaseFragActivity;
import com.baidu.newbridge.detail.dialog.view.OnGoodsChangeImageListener;

/**
 * 数量view+-号
 */
public class BuyNumberView extends BaseView {

    /**
     * 最小数量
     */
    public int minNumber;
    /**
     * 最大数量
     */
    public int maxNumber;

    public TextView addView;
    public TextView deleteView;
    public EditText numberEdit;

    /**
     * 步长
     */
    public int step = 1;

    /**
     * Decor view of the top activity at setup time; its visible display frame is measured to
     * detect the keyboard closing.
     */
    public View rootView;

    /**
     * Attached to rootView only while the field has focus, and detached once the keyboard is
     * judged closed.
     */
    public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    public OnBuyNumberChangeListener buyNumberChangeListener;
    /**
     * Kept in a field so setNumber can detach it and write text without notifying the change
     * listener.
     */
    public TextWatcher textWatcher;

    /**
     * use to determine whether soft keyboard is showing
     */
    public int lastWindowHeight;

    /**
     * keyboard threshold use to determine whether soft keyboard is shown
     */
    public int keyboardHeightThreshold = 200;

    public View.OnFocusChangeListener focusChangeListener;

    /**
     * 是否可为空
     */
    public boolean canEmpty = true;

    /**
     * 是否可变色
     */
    public boolean canChangeColor = false;

    /**
     * 是否超过最大值
     */
    public boolean overMax = false;

    /**
     * Optional hooks run after the built-in plus and minus handling, and when an edit ends; each
     * may be null.
     */
    public View.OnClickListener addClickListener;
    public View.OnClickListener deleteClickListener;
    public View.OnClickListener actionDownListener;
    public OnGoodsChangeImageListener goodsChangeImageListener;

    public BuyNumberView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BuyNumberView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Context context) {
        // Child views must be found here before initListeners, which works on numberEdit.
        addView = (TextView) findViewById(com.baidu.ufosdk.R.id.add);
        numberEdit = (EditText) findViewById(com.baidu.aipurchase.buyer.R.id.number_edit);
        deleteView = (TextView) findViewById(com.baidu.aipurchase.buyer.R.id.delete);
        initListeners();
        // The value is adjusted first, so an external click listener already sees the new text.
        addView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                increase();
                if (addClickListener != null) {
                    addClickListener.onClick(v);
                }
            }
        });
        deleteView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                decrease();
                if (deleteClickListener != null) {
                    deleteClickListener.onClick(v);
                }
            }
        });
    }

    /**
     * Wires focus, text, editor-action and keyboard handling; the layout listener is only built
     * here and gets attached on focus gain.
     */
    public final void initListeners() {
        // The cursor stays hidden until the field gains focus.
        numberEdit.setCursorVisible(false);
        focusChangeListener = (v, hasFocus) -> onEditFocusChange(v, hasFocus);
        numberEdit.setOnFocusChangeListener(focusChangeListener);
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (null != buyNumberChangeListener) {
                    // A negative parse result is reported as 0, so the listener never receives a
                    // negative count; for example, -1 is sent as 0.
                    int number = NumberUtils.toInt(s.toString());
                    if (number < 0) {
                        number = 0;
                    }
                    buyNumberChangeListener.onBuyNumberChanged(number);
                }
            }
        };
        numberEdit.addTextChangedListener(textWatcher);

        // The returned activity is dereferenced directly, so a top activity must exist when this
        // view is set up.
        Activity activity = BaseFragActivity.getTopActivity();
        rootView = activity.getWindow().getDecorView();
        globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int windowHeight = r.height();
                // The first callback only records the baseline height.
                if (lastWindowHeight == 0) {
                    lastWindowHeight = windowHeight;
                    return;
                }
                if (lastWindowHeight == windowHeight) {
                    return;
                }
                // Growth of the visible height above the threshold, for example from 1200 to 1900
                // pixels (700 > 200), is read as the keyboard closing; any other change only
                // updates the baseline.
                if (windowHeight - lastWindowHeight > keyboardHeightThreshold) {
                    // The listener detaches itself and is re-added on the next focus gain.
                    rootView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
                    // Fires only while the cursor is still visible, which marks an edit in
                    // progress.
                    if (actionDownListener != null && numberEdit.isCursorVisible()) {
                        actionDownListener.onClick(numberEdit);
                    }
                    numberEdit.setCursorVisible(false);
                    numberEdit.clearFocus();
                    // Clamps and normalizes the typed value once editing ends.
                    checkNumber();
                }
                lastWindowHeight = windowHeight;
            }
        };
        numberEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // On the keyboard's done action, empty text is refilled with minNumber, but only
                // when an actionDownListener is set.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (actionDownListener != null) {
                        actionDownListener.onClick(v);
                        if ("".equals(numberEdit.getText().toString())) {
                            numberEdit.setText(String.valueOf(minNumber));
                        }
                    }
                }
                // Returning false lets the default handling of the action still run.
                return false;
            }
        });
    }

    @Override
    public int getLayoutId(Context context) {
        return com.baidu.aipurchase.buyer.R.layout.buy_number_view;
    }

    /**
     * 最小的buy number
     *
     * @param minNumber
     */
    public void setMinNumber(int minNumber) {
        this.minNumber = minNumber;
    }

    /**
     * 最大的buy number
     *
     * @param maxNumber
     */
    public void setMaxNumber(int maxNumber) {
        this.maxNumber = maxNumber;
    }

    /**
     * 输入部分设置大小以及padding
     *
     * @param width
     * @param height
     * @param padding
     */
    public void setEditSize(int width, int height, int padding) {
        // The layout params are changed in place and set back so the new size takes effect.
        ViewGroup.LayoutParams editLp = numberEdit.getLayoutParams();
        editLp.height = height;
        editLp.width = width;
        numberEdit.setLayoutParams(editLp);
        numberEdit.setPadding(padding, 0, padding, 0);
    }

    /**
     * 减设置大小
     *
     * @param width
     * @param height
     */
    public void setDeleteSize(int width, int height) {
        ViewGroup.LayoutParams deleteLp = deleteView.getLayoutParams();
        deleteLp.height = height;
        deleteLp.width = width;
        deleteView.setLayoutParams(deleteLp);
    }

    /**
     * 加设置大小
     *
     * @param width
     * @param height
     */
    public void setAddSize(int width, int height) {
        ViewGroup.LayoutParams addLp = addView.getLayoutParams();
        addLp.height = height;
        addLp.width = width;
        addView.setLayoutParams(addLp);
    }

    /**
     * 设置按钮背景
     */
    public void setButtonsBackground() {
        deleteView.setBackgroundResource(com.baidu.aipurchase.buyer.R.drawable.bug_number_op_btn_gray_bg);
        // The cast needs a LinearLayout parent; the negative 1dp margins make neighbouring borders
        // overlap.
        LinearLayout.LayoutParams deleteLp = (LinearLayout.LayoutParams) deleteView.getLayoutParams();
        deleteLp.rightMargin = -1 * ScreenUtil.dp2px(1.0F);
        deleteView.requestLayout();
        addView.setBackgroundResource(com.baidu.aipurchase.buyer.R.drawable.bug_number_op_btn_gray_bg);
        LinearLayout.LayoutParams addLp = (LinearLayout.LayoutParams) addView.getLayoutParams();
        addLp.leftMargin = -1 * ScreenUtil.dp2px(1.0F);
        addView.requestLayout();
        numberEdit.setBackgroundResource(com.baidu.aipurchase.buyer.R.drawable.bug_number_btn_gray_bg);
    }

    /**
     * 输入框焦点变化
     */
    private void onEditFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Removing before adding keeps the listener registered at most once across repeated
            // focus gains.
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
            numberEdit.setCursorVisible(true);
            //保证光标在到最后
            moveCursorToEnd();
            if (null != goodsChangeImageListener) {
                // Every focus gain notifies the image listener with null.
                goodsChangeImageListener.onImageChange(null);
            }
        } else {
            //处于未编辑状态再隐藏光标
            numberEdit.setCursorVisible(false);
            // Leaving the field empty puts minNumber back into it.
            if (TextUtils.isEmpty(numberEdit.getText())) {
                numberEdit.setText(String.valueOf(minNumber));
            }
        }

    }

    /**
     * 光标移到末尾
     */
    public final void moveCursorToEnd() {
        // Any exception from setSelection is printed and otherwise ignored.
        try {
            numberEdit.setSelection(numberEdit.getText().toString().length());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加
     */
    public final void increase() {
        // Keyboard editing ends before the value changes.
        hideInput();
        int currentInt = NumberUtils.toInt(numberEdit.getText().toString());
        // A parse result of -1 or less restarts from minNumber instead of stepping; otherwise one
        // step is added, for example 4 with step 2 becomes 6, and checkNumber then clamps the
        // result.
        if (currentInt <= -1) {
            setNumberText(String.valueOf(minNumber), true);
        } else {
            setNumberText(String.valueOf(currentInt + step), true);
        }
        if (null != goodsChangeImageListener) {
            goodsChangeImageListener.onImageChange(null);
        }
    }

    public final void hideInput() {
        // Focus is cleared and the cursor hidden only when the keyboard was showing.
        if (toggleSoftInput(getContext(), numberEdit)) {
            numberEdit.setCursorVisible(false);
            numberEdit.clearFocus();
            ViewUtils.hideSoftInput(numberEdit);
        }
    }

    /**
     * Returns true only when hideSoftInputFromWindow reports that it hid the keyboard, after which
     * it asks to show it again; hideInput follows a true result by hiding it through ViewUtils.
     */
    public static boolean toggleSoftInput(Context context, View view) {
        InputMethodManager imm =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.hideSoftInputFromWindow(view.getWindowToken(), 0)) {
            imm.showSoftInput(view, 0);
            return true;
        }
        return false;
    }

    /**
     * 减
     */
    public final void decrease() {
        hideInput();
        int currentInt = NumberUtils.toInt(numberEdit.getText().toString());
        // Same pattern as increase; a result below the minimum, for example 1 minus a step of 1
        // giving 0 with a minimum of 1, is raised back by checkNumber.
        if (currentInt <= -1) {
            setNumberText(String.valueOf(minNumber), true);
        } else {
            setNumberText(String.valueOf((currentInt - step)), true);
        }
        if (null != goodsChangeImageListener) {
            goodsChangeImageListener.onImageChange(null);
        }
    }

    public int getNumber() {
        // Parses the current text with no clamping applied.
        int number = NumberUtils.toInt(getNumberInput());
        return number;
    }

    public String getNumberInput() {
        return numberEdit.getText().toString();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // All three children follow the view's state; while it is disabled, setButtonsEnabled
        // leaves the buttons alone.
        super.setEnabled(enabled);
        addView.setEnabled(enabled);
        deleteView.setEnabled(enabled);
        numberEdit.setEnabled(enabled);
    }

    public final void setNumberText(String text, boolean needCheck) {
        // Skipping identical text ends the mutual recursion with checkNumber once the value
        // settles, and avoids firing the TextWatcher again.
        if (StringUtil.isEqual(text, numberEdit.getText().toString())) {
            return;
        }
        // setText triggers the TextWatcher, so the change listener hears every rewrite.
        numberEdit.setText(text);
        if (needCheck) {
            //需要检查重置数量
            checkNumber();
        }
        moveCursorToEnd();
    }

    /**
     * 检查数量
     */
    public void checkNumber() {
        // Branches run in order: unusable number, above the maximum (a maxNumber of 0 means no
        // limit), below the minimum, equal to the minimum, not on a step multiple, then a plain
        // valid value; only the first match applies.
        String numberCurrentStr = numberEdit.getText().toString();
        int numberCurrent = NumberUtils.toInt(numberCurrentStr);
        if (numberCurrent <= -1) {
            // Empty text is left as it is when canEmpty is true; any other unusable text, or empty
            // text when it is not allowed, becomes minNumber.
            if (!TextUtils.isEmpty(numberCurrentStr) || !canEmpty) {
                setNumberText(String.valueOf(minNumber), false);
            }
            setButtonsEnabled(false, true);
        } else if (maxNumber != 0 && numberCurrent > maxNumber) {
            // The first overflow shows a toast and disables plus; once overMax is set, the value
            // is capped silently and plus stays enabled. In both cases minus stays enabled only if
            // the maximum exceeds the minimum.
            if (!overMax) {
                ToastUtil.showToast("最多购买" + maxNumber + "件");
                setNumberText(String.valueOf(maxNumber), false);
                boolean canDecrease = maxNumber > minNumber;
                setButtonsEnabled(canDecrease, false);
            } else {
                setButtonsEnabled((maxNumber > minNumber), true);
                setNumberText(String.valueOf(maxNumber), false);
            }
        } else if (numberCurrent < minNumber) {
            // needCheck is true, so the rewritten minimum is checked again and lands in the
            // equal-to-minimum branch.
            setNumberText(String.valueOf(minNumber), true);
            //已经是最小数量
            setButtonsEnabled(false, true);
        } else if (numberCurrent == minNumber) {
            // 数字等于最小数字，无法减少
            setButtonsEnabled(false, true);
        } else if (step != 1) {
            // A count off the step grid rounds up to the next multiple, for example 7 with step 5
            // gives (7/5+1)*5 = 10; if the maximum is 8, it becomes 8 with a toast and plus
            // disabled.
            if (numberCurrent % step != 0) {
                //不能整除
                int newNumberInt = (numberCurrent / step + 1) * step;
                if (maxNumber != 0 && newNumberInt > maxNumber) {
                    ToastUtil.showToast("最多购买" + maxNumber + "件");
                    newNumberInt = maxNumber;
                    setButtonsEnabled(true, false);
                } else {
                    setButtonsEnabled(true, true);
                }
                setNumberText(String.valueOf(newNumberInt), false);
            } else {
                // An aligned value only has leading zeros stripped; button states are otherwise
                // left unchanged.
                removeLeadingZero(numberCurrentStr);
            }
        } else {
            removeLeadingZero(numberCurrentStr);
            //步长为1
            setButtonsEnabled(true, true);
        }
        setEditColor(maxNumber);
    }

    /**
     * 去掉开头的0
     *
     * @param numberCurrentStr
     */
    public final void removeLeadingZero(String numberCurrentStr) {
        // Strips one zero per pass and re-runs checkNumber, so "007" becomes "07" and then "7"; a
        // lone "0" is kept.
        if (TextUtils.isEmpty(numberCurrentStr)) {
            return;
        }
        if (numberCurrentStr.startsWith("0") && numberCurrentStr.length() > 1) {
            numberCurrentStr = numberCurrentStr.substring(1);
            numberEdit.setText(numberCurrentStr);
            try {
                numberEdit.setSelection(numberCurrentStr.length());
            } catch (Exception e) {
                e.printStackTrace();
            }
            checkNumber();
        }
    }

    public final void setButtonsEnabled(boolean reduce, boolean add) {
        // While the whole view is disabled, button states are not changed.
        if (!isEnabled()) {
            return;
        }
        addView.setEnabled(add);
        deleteView.setEnabled(reduce);
    }

    private void setEditColor(int number) {
        // Color and overMax are updated only when canChangeColor is set; a number above maxNumber
        // turns on the theme color and sets overMax.
        if (!canChangeColor) {
            return;
        }
        if (number > maxNumber) {
            overMax = true;
            numberEdit.setTextColor(getResources().getColor(R.color.customer_theme_color));
        } else {
            overMax = false;
            numberEdit.setTextColor(getResources()
                    .getColorStateList(com.baidu.aipurchase.buyer.R.color.goods_sku_list_name_text_color));
        }
    }

    

    public void setOnBuyNumberChangeListener(OnBuyNumberChangeListener buyNumberChangeListener) {
        this.buyNumberChangeListener = buyNumberChangeListener;
    }

    public OnBuyNumberChangeListener getOnBuyNumberChangeListener() {
        return this.buyNumberChangeListener;
    }

    /**
     * A LengthFilter caps input at length characters, and setMaxEms sizes the field to match.
     */
    public void setMaxLength(int length) {
        numberEdit.setMaxEms(length);
        numberEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    public void setBtnEnable(long skuStock) {
        // Minus is enabled when minNumber is below the given value, and plus when maxNumber is
        // above it; for example, min 1, max 10 and a value of 10 enable only minus.
        boolean canDescrease = minNumber < skuStock;
        boolean canAdd = maxNumber > skuStock;
        setButtonsEnabled(canDescrease, canAdd);
    }

    public void setNumber(int currentNumber) {
        // Detaching the watcher makes this a silent write that does not notify the change
        // listener; -1 is shown as 1, while the color and buttons use the raw value.
        numberEdit.removeTextChangedListener(textWatcher);
        numberEdit.setText(String.valueOf(currentNumber == -1 ? 1 : currentNumber));
        setEditColor(currentNumber);
        setBtnEnable(currentNumber);
        numberEdit.addTextChangedListener(textWatcher);
    }

    /**
     * 是否可以为空
     *
     * @param canEmpty
     */
    public void setCanEmpty(boolean canEmpty) {
        this.canEmpty = canEmpty;
    }

    /**
     * 是否可变色
     *
     * @param canChangeColor
     */
    public void setCanChangeColor(boolean canChangeColor) {
        this.canChangeColor = canChangeColor;
    }

    public void setAddClickListener(View.OnClickListener addClickListener) {
        this.addClickListener = addClickListener;
    }

    public void setDeleteClickListener(View.OnClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }

    public void setActionDownListener(final View.OnClickListener actionDownListener) {
        this.actionDownListener = actionDownListener;
    }

    public void setOnGoodsChangeImageListener(OnGoodsChangeImageListener onGoodsChangeImageListener) {
        this.goodsChangeImageListener = onGoodsChangeImageListener;
    }
}
