/*
 * A hold-to-talk button that takes every touch reaching it and turns the gesture into
 * OnTouchMoveListener calls, while swapping its hint text and button background. A press records
 * its start time and window position. Moving far enough above the view marks the gesture as out,
 * and moving back marks it in. On release the gesture ends as a cancel when out, a click when held
 * under 500 ms, or an up otherwise. setForce lets outside code end the gesture early, so the rest
 * of its events are ignored until the next press.
 */
package com.baidu.newbridge.view.speech;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.customui.baseview.BaseView;

public class TouchView extends BaseView {

    public TouchView(@NonNull Context context) {
        super(context);
    }

    public TouchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Pixels the finger must go above the view's top before the gesture counts as out; stays 0
     * until setCancelDistance is called.
     */
    private int cancelDistance;
    private TextView textView;
    /**
     * True while the finger is past the cancel line; decides whether a release cancels.
     */
    private boolean isOut;
    /**
     * Press time in ms, used to tell a short tap (under 500 ms) from a held press.
     */
    private long startTime;
    private OnTouchMoveListener onTouchMoveListener;
    /**
     * Window coordinates of the view, refreshed on each press; index 1 is its top.
     */
    private int[] position = new int[2];
    private String tipMsg;
    private View touchImg;
    /**
     * Set by setForce; makes move, up, outside and cancel events return early until the next press
     * clears it.
     */
    private boolean isForce;

    @Override
    public int getLayoutId(Context context) {
        return R.layout.view_speech_touch_layout;
    }

    public void setOnTouchMoveListener(OnTouchMoveListener onTouchMoveListener){
        this.onTouchMoveListener = onTouchMoveListener;
    }

    public void setCancelDistance(int cancelDistance){
        this.cancelDistance = cancelDistance;
    }

    public void setTouchImgLight(){
        touchImg.setBackgroundResource(R.drawable.img_speech_btn_bg_normal);
    }

    /**
     * Restores the idle hint right away, since the ignored release will not do it.
     */
    public void setForce(){
        isForce = true;
        textView.setText(tipMsg == null ? "长按说出您想搜索的商品" : tipMsg);
    }

    public void setTipMsg(String tipMsg) {
        this.tipMsg = tipMsg;
        textView.setText(tipMsg);
    }

    @Override
    public void init(Context context) {
        textView = findViewById(R.id.speech_hint);
        touchImg = findViewById(R.id.touch_img);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Without a listener every event is consumed and nothing changes, not even the hint or
        // background.
        if(onTouchMoveListener == null){
            return true;
        }
        int action = event.getAction();
        switch (action){
            case MotionEvent.ACTION_DOWN:
                textView.setText("手指松开搜索");
                startTime = System.currentTimeMillis();
                isOut = false;
                isForce = false;
                onTouchMoveListener.onDown(event.getX(), event.getY());
                //position[0]、position[1]分别为控件在窗口中的X、Y坐标
                getLocationInWindow(position);
                touchImg.setBackgroundResource(R.drawable.img_speech_btn_bg_press);
                break;
            case MotionEvent.ACTION_MOVE:
                if(isForce){
                    return true;
                }
                onTouchMoveListener.onMove(event.getX(), event.getY());
                // Example: top 1000 and cancelDistance 200 make a raw Y of 799 out and 800 not.
                // onOutSize fires on every move while out, onInSize only on the move that comes
                // back.
                if(event.getRawY() < position[1] - cancelDistance){
                    isOut = true;
                    textView.setText("手指松开 取消搜索");
                    onTouchMoveListener.onOutSize(event.getX(), event.getY());
                }else if(isOut){
                    isOut = false;
                    onTouchMoveListener.onInSize(event.getX(), event.getY());
                    textView.setText("手指松开搜索");
                }else{
                    isOut = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                // The background resets before the force check, so a forced gesture still releases
                // the button visually.
                touchImg.setBackgroundResource(R.drawable.img_speech_btn_bg_normal);
                if(isForce){
                    return true;
                }
                if(isOut){
                    onTouchMoveListener.onCancel(event.getX(), event.getY());
                }else{
                    // Example: a release 300 ms after the press gives onClick, one at 800 ms gives
                    // onUp.
                    if(System.currentTimeMillis() - startTime < 500){
                        onTouchMoveListener.onClick();
                    }else{
                        onTouchMoveListener.onUp(event.getX(), event.getY());
                    }
                }
                textView.setText(tipMsg == null ? "长按说出您想搜索的商品" : tipMsg);
                break;
            case MotionEvent.ACTION_OUTSIDE:
                touchImg.setBackgroundResource(R.drawable.img_speech_btn_bg_normal);
                if(isForce){
                    return true;
                }
                isOut = true;
                onTouchMoveListener.onOutSize(event.getX(), event.getY());
                textView.setText("手指松开 取消搜索");
                break;
            case MotionEvent.ACTION_CANCEL:
                touchImg.setBackgroundResource(R.drawable.img_speech_btn_bg_normal);
                if(isForce){
                    return true;
                }
                // A system cancel reports onCancel whether or not the finger was out.
                onTouchMoveListener.onCancel(event.getX(), event.getY());
                break;
        }
        return true;
    }


}
