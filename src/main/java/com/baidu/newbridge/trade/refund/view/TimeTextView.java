/*
 * Shows a countdown as a clock icon, an optional head, the remaining time and a trailing string,
 * redrawn each time its Handler handles a message. setTime cancels any queued message, stores the
 * duration and posts a message at once. Each handled message formats remainingMillis, then
 * scheduleTick lowers it and posts the next message, so the text shown is the value from before
 * that step. When formatting gives an empty string the listener is told and no further message is
 * posted. Detaching from the window drops a queued tick, and attaching again reposts it.
 */
package com.baidu.newbridge.trade.refund.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.newbridge.main.im.emotion.utils.SpanStringUtils;
import com.baidu.newbridge.trade.order.view.OnTimeListener;

/**
 * 带图标的剩余时间倒计时
 */

public class TimeTextView extends AppCompatTextView {
    /**
     * Optional text placed between the icon and the time; skipped when empty.
     */
    public String head;
    /**
     * Appended after the time text on every redraw.
     */
    public String prefix;
    /**
     * Called through onCountdownTick when a tick formats to an empty time; no tick follows unless
     * setTime is called again.
     */
    public OnTimeListener timeListener;
    /**
     * Milliseconds left, kept at zero or above by setTime and scheduleTick.
     */
    public long remainingMillis;
    public Handler handler;
    /**
     * Clock drawable span, 11 dp square, built once in init.
     */
    public SpannableString icon;
    /**
     * Records on detach whether a tick was queued, so attaching can resume it.
     */
    private boolean tickPending;

    public TimeTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TimeTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Days, hours and minutes each appear once any larger unit is non-zero, and seconds only when
     * the result would otherwise be empty. For 90,061,000 ms: 1 day, 3,661,000 left gives 1 hour,
     * 61,000 left gives 1 minute, so the text is "1天1小时1分" and the spare second is dropped. 45,000
     * ms gives "45秒". Under 1,000 ms gives "", which ends the countdown.
     */
    private String getTime() {
        StringBuilder builder = new StringBuilder();
        // 1天
        int day = (int) (remainingMillis / (24 * 60 * 60 * 1000));
        if (day != 0) {
            builder.append(day);
            builder.append("天");
        }
        long hour = (remainingMillis % (24 * 60 * 60 * 1000) / (60 * 60 * 1000));
        // Also shown when days are, so 2 days and 5 minutes reads "2天0小时5分".
        if (hour != 0 || day != 0) {
            builder.append(hour);
            builder.append("小时");
        }
        long min = (remainingMillis % (60 * 60 * 1000) / (60 * 1000));
        if (min != 0 || day != 0 || hour != 0) {
            builder.append(min);
            builder.append("分");
        }
        if (TextUtils.isEmpty(builder)) {
            long sec = (remainingMillis % (60 * 1000) / (1000));
            if (sec != 0) {
                builder.append(sec);
                builder.append("秒");
            }
        }
        return builder.toString();
    }

    public final void init() {
        // Created without a Looper argument, so it binds to the looper of the thread building the
        // view, and setText runs on that thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String time = getTime();
                // The countdown stops once the text is empty, notifying the listener if one is set.
                // Otherwise another tick is always scheduled.
                if (TextUtils.isEmpty(time)) {
                    if (timeListener != null) {
                        timeListener.onCountdownTick();
                    }
                } else {
                    scheduleTick();
                }
                // Rebuilt from scratch on each tick: icon, a space, head if set, the time, then
                // prefix.
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(icon);
                builder.append(" ");
                if (!TextUtils.isEmpty(head)) {
                    builder.append(head);
                }
                builder.append(time);
                builder.append(prefix);
                TimeTextView.this.setText(builder);
            }
        };
        icon = SpanStringUtils.createImageSpan(getContext(), R.drawable.icon_time, ScreenUtil.dp2px(11.0F), ScreenUtil.dp2px(11.0F));

    }

    /**
     * While more than two minutes remain, it subtracts a minute and waits a minute; below one
     * minute getTime shows seconds, so at two minutes or less it steps one second per second. For
     * example, 150,000 ms becomes 90,000 after the minute step, then 89,000, 88,000 and so on.
     */
    public final void scheduleTick() {
        // 1分钟
        long m = 60 * 1000;
        if (remainingMillis > 2 * m) {
            remainingMillis -= m;
            // 度数过后剩余时间为负数
            if (remainingMillis < 0) {
                remainingMillis = 0;
            }
            handler.sendEmptyMessageDelayed(0, m);
            return;
        }
        // 1000毫秒
        remainingMillis -= 1000;
        // 度数过后剩余时间为负数
        if (remainingMillis < 0) {
            remainingMillis = 0;
        }
        // 延迟发送一个空消息
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    /**
     * A negative duration is stored as zero, so the message posted here shows no time and notifies
     * the listener at once. The posted Message.obtain() has what 0, so a later removeMessages(0)
     * also cancels it.
     */
    public void setTime(String prefix, long remainingMillis) {
        // 发送空消息之前先移除所有空消息
        handler.removeMessages(0);
        this.prefix = prefix;
        if (remainingMillis < 0) {
            remainingMillis = 0;
        }
        this.remainingMillis = remainingMillis;
        // 显示时间
        handler.sendMessage(Message.obtain());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reposts at once only if a tick was dropped on detach and none has been queued since, for
        // example by setTime. Counting resumes from the value stored at detach.
        if (tickPending && !handler.hasMessages(0)) {
            handler.sendEmptyMessage(0);
        }
        tickPending = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        // hasMessages must be read before removeMessages empties the queue.
        tickPending = handler.hasMessages(0);
        handler.removeMessages(0);
        super.onDetachedFromWindow();
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setOnTimeListener(OnTimeListener timeListener) {
        this.timeListener = timeListener;
    }
}
