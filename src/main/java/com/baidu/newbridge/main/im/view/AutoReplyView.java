/*
 * Left-side chat bubble that shows a welcome line and a tappable list of auto-reply questions, and
 * reports the tapped question to an OnAutoReplyClick listener. Its layout comes from getLayoutID,
 * so the base class inflates it and bindViews looks up the parts afterward. On each bind the
 * question rows are either built from scratch or reconciled in place against the new list.
 * questionLayout and questionViews stay in step: one text view plus one divider per question. Each
 * row carries its question model as a tag, which the click handler reads.
 */
package com.baidu.newbridge.main.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.newbridge.main.im.interfaces.OnAutoReplyClick;
import com.baidu.newbridge.main.im.model.AutoReplyModel;
import com.baidu.newbridge.main.im.model.AutoReplyQuestionModel;
import com.baidu.newbridge.main.im.model.ChatListModel;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class AutoReplyView extends ChatLeftView {

    public LinearLayout questionLayout;
    public TextView prologue;
    /**
     * Question text views in display order. Index i matches the i-th question and child 2*i of
     * questionLayout.
     */
    public ArrayList<TextView> questionViews = new ArrayList<>();
    public OnAutoReplyClick onAutoReplyClick;

    public AutoReplyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Runs after the super constructor has inflated the layout, so the lookups find the views.
        bindViews(context);
    }

    public AutoReplyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bindViews(context);
    }

    @Override
    public View createContentView(Context context) {
        // No content view is built here, since the non-zero layout id below takes precedence in
        // the base class.
        return null;
    }

    @Override
    public int getLayoutID() {
        return R.layout.native_chat_auto_reply_item;
    }

    @Override
    public void bindContent(ChatListModel model, ChatListModel preModel) {
        AutoReplyModel autoReplyModel = model.getMsgBody().getAutoReplyModel();
        // A missing model or an empty list clears all rows, so a reused view shows no stale
        // questions.
        if (autoReplyModel == null || autoReplyModel.getQuestionList().size() == 0) {
            questionLayout.removeAllViews();
            questionViews.clear();
            return;
        }
        // An empty container means a fresh view and the rows are appended; otherwise the existing
        // rows are reused.
        if (questionLayout.getChildCount() == 0) {
            addQuestions(autoReplyModel.getPushBatchId(), autoReplyModel.getQuestionList());
        } else {
            updateQuestions(autoReplyModel.getPushBatchId(), autoReplyModel.getQuestionList());
        }
        prologue.setText(autoReplyModel.getWelcomeWords());
    }


    public final void addQuestions(final String batchId, List<AutoReplyQuestionModel> list) {
        for (AutoReplyQuestionModel questionModel : list) {
            // Stamps the batch id on each model so the click listener receives it along with the
            // question.
            questionModel.setPushBatchId(batchId);
            TextView textView = createQuestionView(questionModel.getQuestionContent());
            textView.setTag(questionModel);
            questionViews.add(textView);
            questionLayout.addView(textView);
            questionLayout.addView(createDivider());
        }
    }

    public final void updateQuestions(String batchId, List<AutoReplyQuestionModel> list) {
        // First grows or shrinks the row set to the new length. For example, 3 rows and a 5-item
        // list append items 3 and 4, while 5 rows and a 3-item list remove rows 3 and 4.
        if (list.size() > questionViews.size()) {
            List<AutoReplyQuestionModel> addList = list.subList(questionViews.size(), list.size());
            addQuestions(batchId, addList);
        } else if (list.size() < questionViews.size()) {
            removeQuestionsFrom(list.size());
        }
        // Guards the indexed loop below against lists of different lengths.
        if (list.size() != questionViews.size()) {
            return;
        }
        // Re-binds text and tag on every row, so a reused row reports its new question when
        // tapped.
        for (int i = 0; i < list.size(); i++) {
            AutoReplyQuestionModel questionModel = list.get(i);
            questionModel.setPushBatchId(batchId);
            TextView textView = questionViews.get(i);
            textView.setText(questionModel.getQuestionContent());
            textView.setTag(questionModel);
        }
    }


    // each question occupies two children: its text view and a divider
    public final void removeQuestionsFrom(int start) {
        // Iterates from the end so earlier indices stay valid. With 5 rows and start 3, children 9
        // down to 6 go, leaving 6.
        for (int i = questionLayout.getChildCount() - 1; i >= start * 2; i--) {
            questionLayout.removeViewAt(i);
        }
        // Trims the list the same way so it stays aligned with the layout.
        for (int i = questionViews.size() - 1; i >= start; i--) {
            questionViews.remove(i);
        }
    }


    public final void bindViews(Context context) {
        questionLayout = findViewById(R.id.questionLayout);
        prologue = findViewById(R.id.prologue);
    }


    public final View createDivider() {
        View view = new View(getContext());
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        view.setBackgroundResource(R.color.chat_line);
        return view;

    }

    public final TextView createQuestionView(String str) {
        TextView textView = new TextView(getContext());
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // 14 dp top and bottom, converted to pixels for this screen.
        int padding = ScreenUtil.dp2px(getContext(), 14);
        textView.setPadding(0, padding, 0, padding);
        textView.setTextColor(getContext().getResources().getColor(R.color.chat_question_text_color));
        textView.setTextSize(14);
        textView.setText(str);
        // The model is read from the tag at click time rather than captured here, so later
        // re-binding changes what a tap reports.
        textView.setOnClickListener(view -> onQuestionClick(textView, view));
        return textView;
    }

    @SensorsDataInstrumented
    private void onQuestionClick(TextView textView, View view) {
        AutoReplyQuestionModel questionModel = (AutoReplyQuestionModel) textView.getTag();
        // Without a listener the tap is only tracked.
        if (onAutoReplyClick != null) {
            onAutoReplyClick.onAutoReplyClick(questionModel);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void setOnAutoReplyClick(OnAutoReplyClick onAutoReplyClick) {
        this.onAutoReplyClick = onAutoReplyClick;
    }
}
