/*
 * Keeps an ordered list of buttons, builds them from bitmaps, forwards paint and touch calls to
 * each, and tells a callback which tag was pressed. The tag setters find a button by walking the
 * list in order.
 */
package com.fenvatra.other.fenvatra;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.LinkedList;
import java.util.List;

public class MyButtonMenu {
    List<MyButton> ButtonList = new LinkedList<MyButton>();
    public MyButtonMenu() {
        ButtonList.clear();
    }

    public void AddButton(MyButtonTag Tag, int x, int y, Bitmap... src) {
        // The varargs are copied into a new array of the same length; with no bitmaps, the
        // MyButton constructor fails when it reads src[0].
        int length = 0;
        for (Bitmap s : src) {
            length++;
        }
        Bitmap[] m_src = new Bitmap[length];
        int index = 0;
        for (Bitmap s : src) {
            m_src[index] = s;
            index++;
        }
        MyButton b = new MyButton(null, Tag, x, y, 1.0f, m_src);
        ButtonList.add(b);
    }
    public void destroy() {
        for (int i = 0; i < ButtonList.size(); i++) {
            ButtonList.get(i).destroy();
        }
        ButtonList.clear();
    }
    public void paint(Canvas c) {
        for (int i = 0; i < ButtonList.size(); i++) {
            ButtonList.get(i).Paint(c);
        }
    }
    // 触摸事件
    public void penEvent(int action, int x, int y, MyButtonMenuCallback m) {
        for (int i = 0; i < ButtonList.size(); i++) {
            // Only the first button in list order that reports a press triggers the callback.
            if (ButtonList.get(i).OnTouch(action, x, y)) {
                m.Callback(ButtonList.get(i).Tag);
                break;
            }
        }
        // This reset runs after dispatch because OnTouch reads isHit on the up; every button is
        // disarmed, so the next press needs a fresh down.
        if (action == MotionEvent.ACTION_UP) {
            for (int i = 0; i < ButtonList.size(); i++) {
                ButtonList.get(i).isHit = false;
            }
        }
    }
    public void setIsBugbyTag(MyButtonTag Tag, boolean isBug) {
        // Only the first button with this tag is changed; later buttons with the same tag keep
        // their flags.
        for (int i = 0; i < ButtonList.size(); i++) {
            if (Tag == ButtonList.get(i).Tag) {
                ButtonList.get(i).SetIsBug(isBug);
                break;
            }
        }
    }
    public void setIsShowbyTag(MyButtonTag Tag, boolean isShow) {
        // Same first-match rule as setIsBugbyTag.
        for (int i = 0; i < ButtonList.size(); i++) {
            if (Tag == ButtonList.get(i).Tag) {
                ButtonList.get(i).SetIsShow(isShow);
                break;
            }
        }
    }
    public void setValiditybyTag(MyButtonTag Tag, boolean Validity) {
        for (int i = 0; i < ButtonList.size(); i++) {
            if (Tag == ButtonList.get(i).Tag) {
                ButtonList.get(i).SetValidity(Validity);
                break;
            }
        }
    }
}
