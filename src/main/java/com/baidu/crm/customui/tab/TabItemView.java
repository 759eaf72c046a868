/*
 * A tab cell whose label, count bubble and indicator line are held in fields; it formats counts
 * and switches between the selected and unselected look.
 */
package com.baidu.crm.customui.tab;

import android.graphics.Typeface;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TabItemView extends RelativeLayout {
    public TextView textView;
    public TextView numText;
    public View line;
    public int unselectedTextSize;
    public int selectedTextSize;

    public TextView getTextView() {
        return textView;
    }

    /**
     * Counts above 99 show "99+" (150 gives "99+"); zero or a negative count hides the bubble.
     */
    public void setNumText(int num) {
        numText.setText(num > 99 ? "99+" : String.valueOf(num));
        if (num > 0) {
            numText.setVisibility(VISIBLE);
        } else {
            numText.setVisibility(GONE);
        }
    }

    public void setSelect(boolean status) {
        // The label is re-enabled on every call, so selecting or unselecting also clears a
        // disabled state.
        textView.setEnabled(true);
        textView.setSelected(status);
        if (status) {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            line.setVisibility(View.VISIBLE);
            // A size of -1 keeps the label's current text size.
            if (selectedTextSize != -1) {
                textView.setTextSize(selectedTextSize);
            }
        } else {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            line.setVisibility(View.INVISIBLE);
            if (unselectedTextSize != -1) {
                textView.setTextSize(unselectedTextSize);
            }
        }
    }

    public void setTextSize(int textSize) {
        textView.setTextSize(textSize);
    }

    protected TabItemView() {
        super(null);
    }
}
