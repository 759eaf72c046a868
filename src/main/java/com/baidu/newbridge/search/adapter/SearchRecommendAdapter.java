/*
 * Fills a recommendation row with a title and up to six suggested search words. bindViewHolder
 * copies the words into six fixed text views and stores the suggestion type as a tag on the title.
 * When a word is tapped, onSuggestClick reads that tag and routes through BARouter to
 * SearchResultActivity, passing the word and a source value chosen from the tag.
 */
package com.baidu.newbridge.search.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.baidu.aipurchase.buyer.R;
import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.newbridge.search.SearchResultActivity;
import com.baidu.newbridge.search.model.SearchResultModel;

public class SearchRecommendAdapter extends BaseSearchAdapter {

    @Override
    public Object createViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    public void bindViewHolder(Context context, Object obj, SearchResultModel.SearchProductList item, int position) {
        ViewHolder holder = (ViewHolder) obj;
        holder.title.setText(item.getOsSuggestTitle());
        // Suggestions beyond six are ignored. Unused slots become INVISIBLE rather than GONE, so
        // they keep their space. For example, four suggestions fill text1 to text4 and leave text5
        // and text6 invisible but laid out.
        int count = item.getOsSuggest().size();
        for (int index = 0; index < holder.textViews.length; index++) {
            if (index < count) {
                holder.textViews[index].setText(item.getOsSuggest().get(index));
                holder.textViews[index].setVisibility(View.VISIBLE);
            } else {
                holder.textViews[index].setVisibility(View.INVISIBLE);
            }
        }
        // onSuggestClick reads this tag when a word is tapped, so it must be set on every bind.
        holder.title.setTag(item.getOsSuggestType());
        // The row position is written onto the model so later code can read it from the item
        // alone.
        item.setIndex(position);
    }

    @Override
    public int getLayoutId() {
        return R.layout.search_result_recommend_item;
    }

    public class ViewHolder {
        public TextView title;
        public TextView[] textViews = new TextView[6];

        public ViewHolder(View view) {
            title = view.findViewById(R.id.title);
            textViews[0] = view.findViewById(R.id.text1);
            textViews[1] = view.findViewById(R.id.text2);
            textViews[2] = view.findViewById(R.id.text3);
            textViews[3] = view.findViewById(R.id.text4);
            textViews[4] = view.findViewById(R.id.text5);
            textViews[5] = view.findViewById(R.id.text6);

            for (TextView textView : textViews) {
                // Each lambda captures its own text view and reads its text at click time, so it
                // picks up whatever word the latest bind set.
                textView.setOnClickListener(v -> onSuggestClick(textView, v));
            }
        }

        private void onSuggestClick(TextView textView, View v) {
            BARouterModel model = new BARouterModel("SEARCH");
            model.setSubClass(SearchResultActivity.class);
            model.addParams("INTENT_SEARCH_WORD", textView.getText().toString());
            Object tag = title.getTag();
            // Only the tag "relate" gives the source "sug_relate". Any other tag, including null,
            // gives "sug_compare".
            if ("relate".equals(tag)) {
                model.addParams("INTENT_SEARCH_FROM", "sug_relate");
            } else {
                model.addParams("INTENT_SEARCH_FROM", "sug_compare");
            }
            BARouter.open(title.getContext(), model);
        }
    }
}
