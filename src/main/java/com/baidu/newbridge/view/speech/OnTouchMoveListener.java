/*
 * Touch callbacks with empty default bodies, so a subclass overrides only the events it needs;
 * TouchView calls them as a press changes.
 */
package com.baidu.newbridge.view.speech;

public abstract class OnTouchMoveListener {

    public void onClick(){

    }

    public void onDown(float x, float y){

    }

    public void onUp(float x, float y){

    }

    public void onMove(float x, float y){

    }

    public void onOutSize(float x, float y){

    }

    public void onInSize(float x, float y){

    }

    public void onCancel(float x, float y){

    }
}
