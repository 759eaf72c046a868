/*
 * Base view for one chat message row: a vertical LinearLayout whose first child is a time label,
 * followed by whatever the subclass adds. bind stores the model as currentModel and decides
 * whether the time label shows by comparing with the previous message. It then hands the model to
 * bindItem. It also provides a copy popup and clipboard helper, and keeps the adapter so
 * subclasses can read other messages.
 */
package com.baidu.newbridge.main.im.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.crm.utils.date.DateUtil;
import com.baidu.newbridge.main.im.adapter.detail.ChatListAdapter;
import com.baidu.newbridge.main.im.emotion.utils.SpanStringUtils;
import com.baidu.newbridge.main.im.model.ChatListModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public abstract class ChatParentView extends LinearLayout {

    /**
     * Added as the first child in initView, so it sits above content that subclasses add
     * afterwards; starts hidden.
     */
    public TextView timeText;
    /**
     * 消息上下文
     */
    public ChatListAdapter adapter;
    /**
     * 消息分组显示间隔5分钟以内不显示时间
     */
    public boolean groupTime = true;
    /**
     * Set in bind before bindItem runs, so subclasses and their send callbacks can compare against
     * it.
     */
    public ChatListModel currentModel;

    public ChatParentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChatParentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public abstract void bindItem(ChatListModel model, ChatListModel beforeModel);

    /**
     * 统一添加Header View,用做显示时间
     */
    private void initView(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setPadding(0, ScreenUtil.dip2px(context, 15), 0, 0);
        timeText = new TextView(context);
        LinearLayout.LayoutParams timeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        timeParams.setMargins(0, 0, 0, ScreenUtil.dip2px(context, 20));
        timeText.setLayoutParams(timeParams);
        timeText.setPadding(ScreenUtil.dip2px(context, 10), ScreenUtil.dip2px(context, 3), ScreenUtil.dip2px(context, 10), ScreenUtil.dip2px(context, 3));
        timeText.setVisibility(GONE);
        timeText.setBackgroundResource(R.drawable.communication_time_background);
        timeText.setTextColor(Color.parseColor("#FF555555"));
        timeText.setTextSize(12);
        addView(timeText);
    }

    /**
     * Order matters: currentModel must be set before bindItem and before any send callback
     * compares models against it.
     */
    public void bind(ChatListModel model, ChatListModel beforeModel) {
        this.currentModel = model;
        updateTimeLabel(model, beforeModel);
        bindItem(model, beforeModel);
    }

    public final void copyToClipboard(Context context, String content) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", content);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * Description：是否为今天消息
     */
    public boolean isToday(long nowDate, String format) {
        Date currentDate = new Date(nowDate);
        SimpleDateFormat formater = new SimpleDateFormat(format);
        if (formater.format(currentDate).equals(formater.format(new Date()))) {
            return true;
        }
        return false;
    }

    /**
     * 显示可以复制的弹窗
     */
    public void showCopyPopup(TextView view, String content, boolean isLeft) {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.chat_copy_popwindow, null);
        TextView txt1 = (TextView) contentView.findViewById(R.id.chat_copy_text);

        // A focusable popup with a transparent background, so a touch outside dismisses it.
        final PopupWindow window = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        window.setOutsideTouchable(true);
        txt1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                copyToClipboard(getContext(), content);
                window.dismiss();
            }
        });
        // x centres the popup on the view, shifted left by 30 dp for left bubbles or 33 dp
        // otherwise. y lifts it above the view by the view's height plus 36 dp, because
        // showAsDropDown offsets from the view's bottom-left corner.
        float ind = isLeft ? 30 : 33;
        int xPos = view.getMeasuredWidth() / 2 - ScreenUtil.dip2px(getContext(), ind);
        int yPos = -view.getMeasuredHeight() - ScreenUtil.dip2px(getContext(), 36);

        // The current styled text is saved and restored on dismiss; while the popup is open, the
        // view shows the text re-rendered by SpanStringUtils.
        final SpannableString oldSpa = new SpannableString(view.getText());
        view.setText(SpanStringUtils.getEmotionContent(getContext(), view.getText().toString(), true));
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                view.setText(oldSpa);
            }
        });
        //设置PopupWindow的弹出位置
        window.showAsDropDown(view, xPos, yPos);
    }

    /**
     * 更新时间标签
     */
    public void updateTimeLabel(ChatListModel chatListModel, ChatListModel beforeModel) {
        // No timestamp means no label.
        if (TextUtils.isEmpty(chatListModel.getSystemTime())) {
            timeText.setVisibility(GONE);
            return;
        }
        // systemTime is read as epoch milliseconds in a decimal string; a non-numeric value throws
        // NumberFormatException.
        final long time = Long.parseLong(chatListModel.getSystemTime());
        Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.setTimeInMillis(time);
        if (beforeModel != null && !TextUtils.isEmpty(beforeModel.getSystemTime())) {
            long beforeTime = Long.parseLong(beforeModel.getSystemTime());
            // Difference in whole minutes, each time truncated to its minute first. Example:
            // previous at 10:00:50 and current at 10:05:10 give 605 - 600 = 5, so no label shows;
            // at 10:06:00 the difference is 6 and the label shows.
            long time1 = (time / 1000 / 60 - beforeTime / 1000 / 60);
            // With groupTime on, a message earlier than the one before it, or within 5 minutes of
            // it, gets no label; with groupTime off, every timed message shows one.
            if (time1 < 0 && groupTime) {
                timeText.setVisibility(View.GONE);
            } else if (time1 <= 5 && groupTime) {
                timeText.setVisibility(View.GONE);
            } else {
                // Today's messages show only HH:mm; older ones show the full date and time.
                if (isToday(time, "yyyy-MM-dd")) {
                    timeText.setVisibility(VISIBLE);
                    timeText.setText(DateUtil.formatDate(nowCalendar.getTime(), "HH:mm"));
                } else {
                    timeText.setVisibility(VISIBLE);
                    timeText.setText(DateUtil.formatDate(nowCalendar.getTime(), "yyyy年MM月dd日 HH:mm"));
                }
            }
        } else {
            // First message, or a previous message without a time: the label always shows.
            timeText.setVisibility(VISIBLE);
            if (isToday(time, "yyyy-MM-dd")) {
                timeText.setText(DateUtil.formatDate(nowCalendar.getTime(), "HH:mm"));
            } else {
                timeText.setText(DateUtil.formatDate(nowCalendar.getTime(), "yyyy年MM月dd日 HH:mm"));
            }
        }
    }

    /**
     * 设置消息上下文数据
     */
    public void setAdapter(ChatListAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * 设置消息是否进行分段显示时间
     */
    public void setGroupTime(boolean groupTime) {
        this.groupTime = groupTime;
    }
}
