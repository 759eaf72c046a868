/*
 * Shows an order status header with an icon, a title and a description prefixed by a live
 * countdown. startCountdown sets remainingMillis and descStr and starts a chain of handler
 * messages. Each message formats the time with getTime, and tickCountdown then lowers
 * remainingMillis and queues the next message. Attaching to a window restarts the chain while time
 * remains, and detaching stops it, so no time is subtracted while the view is detached.
 * OnTimeListener hears when the countdown runs out or starts at zero.
 */
package com.baidu.newbridge.trade.order.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.customui.baseview.BaseView;
import com.baidu.ufosdk.R;

/**
 * 订单详情头部view
 */

public class OrderDetailHeadView extends BaseView {
    public ImageView iconView;
    public TextView titleView;
    public TextView descView;
    public Handler countdownHandler;
    public long remainingMillis;
    public String descStr;
    public OnTimeListener timeListener;

    public OrderDetailHeadView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderDetailHeadView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId(Context context) {
        return com.baidu.aipurchase.buyer.R.layout.view_order_detail_head;
    }

    @Override
    public void init(Context context) {
        iconView = findViewById(R.id.image);
        titleView = findViewById(androidx.media.R.id.title);
        descView = findViewById(com.baidu.swan.map.R.id.desc);
        // Each message redraws the remaining time and schedules the next one. When under a second
        // is left, it shows 00秒, calls onCountdownTick if a listener is set and sends no further
        // message.
        countdownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // getTime returns an empty string only when less than one second remains, and that
                // is what ends the chain.
                String remainingTime = getTime();
                if (TextUtils.isEmpty(remainingTime)) {
                    showZeroCountdown();
                    if (timeListener != null) {
                        timeListener.onCountdownTick();
                    }
                } else {
                    descView.setText(remainingTime + descStr);
                    tickCountdown();
                }
            }
        };
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts only while time remains. Queued messages are removed first, so a leftover
        // message cannot start a second chain that would count down twice as fast.
        if (countdownHandler != null && !TextUtils.isEmpty(getTime())) {
            countdownHandler.removeMessages(0);
            countdownHandler.sendEmptyMessage(0);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (countdownHandler != null) {
            // Stops the chain. remainingMillis stays frozen until the view is attached again.
            countdownHandler.removeMessages(0);
        }
    }

    public final void tickCountdown() {
        // Example: 150000 ms is above the two-minute threshold, so it becomes 90000 and the next
        // message comes a minute later. From then on each message subtracts 1000 ms and arrives a
        // second apart.
        if (remainingMillis > 2 * 60 * 1000) {
            remainingMillis -= 60 * 1000;
            if (remainingMillis < 0) {
                remainingMillis = 0;
            }
            //超过两分钟不显示秒
            countdownHandler.sendEmptyMessageDelayed(0, 60 * 1000);
        } else {
            remainingMillis -= 1 * 1000;
            // Clamping keeps remainingMillis non-negative, so getTime never builds negative parts.
            if (remainingMillis < 0) {
                remainingMillis = 0;
            }
            countdownHandler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    /**
     * 开始计时
     */
    public void startCountdown(String descText, long remainingTime) {
        // Cancels any running chain first. Message.obtain() has what 0, so the removeMessages(0)
        // calls elsewhere cancel it as well.
        countdownHandler.removeMessages(0);
        descStr = descText;
        if (remainingTime < 0) {
            remainingTime = 0;
        }
        remainingMillis = remainingTime;
        // A positive time starts the chain at once. A zero or negative time with a listener shows
        // 00秒 and calls onCountdownFinish; without a listener, the description text is left
        // unchanged.
        if (remainingTime != 0) {
            countdownHandler.sendMessage(Message.obtain());
        } else if (timeListener != null) {
            showZeroCountdown();
            timeListener.onCountdownFinish();
        }
        // Visibility depends on descText alone, whatever the time.
        if (TextUtils.isEmpty(descText)) {
            descView.setVisibility(GONE);
        } else {
            descView.setVisibility(VISIBLE);
        }
    }

    /**
     * 显示零倒计时
     */
    public final void showZeroCountdown() {
        descView.setText("00秒" + descStr);
    }

    /**
     * 获取时间
     */
    private String getTime() {
        StringBuilder stringBuilder = new StringBuilder();
        // Units are cumulative: once a larger unit is non-zero, every smaller unit down to minutes
        // is shown, and seconds appear only when under a minute remains. Example: 90061000 ms
        // gives 1天1时1分, 3725000 ms gives 1时2分, 45000 ms gives 45秒, and anything under 1000 ms
        // gives an empty string.
        int day = (int) (remainingMillis / (1000 * 60 * 60 * 24));
        if (day != 0) {
            stringBuilder.append(day).append("天");
        }
        long hour = (remainingMillis % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        if (hour != 0 || day != 0) {
            stringBuilder.append(hour).append("时");
        }
        long minute = (remainingMillis % (1000 * 60 * 60)) / (1000 * 60);
        if (minute != 0 || day != 0 || hour != 0) {
            stringBuilder.append(minute).append("分");
        }
        if (TextUtils.isEmpty(stringBuilder)) {
            long sec = (remainingMillis % (1000 * 60)) / 1000;
            if (sec != 0) {
                stringBuilder.append(sec).append("秒");
            }
        }
        return stringBuilder.toString();
    }

    public OnTimeListener getOnTimeListener() {
        return timeListener;
    }

    public void setIconVisible(boolean visible) {
        if (visible) {
            iconView.setVisibility(VISIBLE);
        } else {
            iconView.setVisibility(GONE);
        }
    }

    /**
     * 设置描述
     */
    public void setDescStr(String descStr){
        // Goes through startCountdown with zero time, so it stops any running countdown. When a
        // listener is set, it also shows 00秒 before the text and calls onCountdownFinish.
        startCountdown(descStr,0);
    }

    /**
     * 设置倒计时状态监听
     */
    public void setOnTimeListener(OnTimeListener timeListener) {
        this.timeListener = timeListener;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
