// Stand-in for the maker's closed payment SDK (poly cashier): the dialog that shows cards (JSON
// objects with "type" and "title") between its text and its two buttons.
package com.baidu.poly.core.card;

import android.content.Context;
import android.widget.LinearLayout;

import com.baidu.poly.widget.CommonDialog;

import org.json.JSONArray;
import org.json.JSONObject;

public class CardDialog extends CommonDialog {
    /**
     * The "type" of the first card shown; null when there is none.
     */
    public String cardType;

    public interface CardClickListener extends CommonDialog.OnButtonClinckListener {
    }

    public abstract static class CardButtonEntity extends CommonDialog.ButtonViewEntity {
        @Override
        public abstract CardClickListener getClickListener();
    }

    public CardDialog(Context context) {
        super(context);
    }

    public String getCardType() {
        return cardType;
    }

    public static class CardDialogBuilder {
        public CharSequence title = "";
        public CharSequence content = "";
        public JSONArray cardElements;
        public CardButtonEntity[] buttons = {};

        public CardDialogBuilder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public CardDialogBuilder setContent(CharSequence content) {
            this.content = content;
            return this;
        }

        public CardDialogBuilder setCardElements(JSONArray cardElements) {
            this.cardElements = cardElements;
            return this;
        }

        public CardDialogBuilder setButtons(CardButtonEntity left, CardButtonEntity right) {
            buttons = new CardButtonEntity[]{left, right};
            return this;
        }

        public CardDialog build(Context context) {
            CardDialog dialog = new CardDialog(context);
            LinearLayout cards = new LinearLayout(context);
            cards.setOrientation(LinearLayout.VERTICAL);
            for (int i = 0; cardElements != null && i < cardElements.length(); i++) {
                JSONObject card = cardElements.optJSONObject(i);
                if (card == null) {
                    continue;
                }
                if (dialog.cardType == null) {
                    dialog.cardType = card.optString("type", null);
                }
                cards.addView(text(context, card.optString("title"), 14));
            }
            dialog.setUp(title, content, cards, buttons);
            return dialog;
        }
    }
}
