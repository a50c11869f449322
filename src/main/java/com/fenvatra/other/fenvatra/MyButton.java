/*
 * Tracks one touchable button's rectangle and its shown, valid and pressed flags, and turns a
 * down-then-up touch inside an enlarged area into a single press. OnTouch arms isHit on a down,
 * and a later up inside the area reports true; clearing isHit after the up is left to the caller.
 */
package com.fenvatra.other.fenvatra;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

public class MyButton {
    int x, y, w, h;
    Boolean isHit = false;
    Boolean isShow = true;
    Boolean isBug = false;
    float scale;
    String name = null;
    Bitmap[] src;
    Boolean isValidity;
    MyButtonTag Tag;
    public MyButton(String name, MyButtonTag tag, int x, int y, float scale,
                    Bitmap[] src) {
        isHit = false;
        isBug = false;
        isValidity = true;
        this.name = name;
        this.scale = scale;
        this.Tag = tag;
        this.src = src;
        this.x = x;
        this.y = y;
        // Size is the first bitmap's size times scale, e.g. 100 by 40 at 1.0 gives w 100 and h 40;
        // src must hold at least one bitmap.
        w = (int) (this.src[0].getWidth() * this.scale);
        h = (int) (this.src[0].getHeight() * this.scale);
    }
    public Boolean OnTouch(int action, int x, int y) {
        if (!isShow) {
            return false;
        }
        if (!isValidity) {
            return false;
        }
        if (action == MotionEvent.ACTION_DOWN) {// 手机屏幕下触摸
            // The hit area reaches 10 px left and above and 20 px right and below; a button at x
            // 50 with w 100 accepts x from 40 to 170.
            if (x >= this.x - 10 && x <= this.x + w + 20 && y >= this.y - 10
                    && y <= this.y + h + 20) {
                isHit = true;
                // A down only arms the press and is never reported as one.
                return false;
            }
        } else if (action == MotionEvent.ACTION_UP) {
            if (x >= this.x - 10 && x <= this.x + w + 20 && y >= this.y - 10
                    && y <= this.y + h + 20) {
                // An up counts only after a down has armed isHit; an up on its own returns false.
                if (isHit)
                    return true;
            }
        }

        return false;
    }
    public void Paint(Canvas m_dc) {
        if (isShow && !isBug) {
            if (!isValidity) {
                // Dropping the armed press here keeps a stale down from firing once the button is
                // made valid again.
                isHit = false;
            } else {
                if (isHit) {

                }
            }
        }
    }
    public void SetIsBug(boolean isBug) {
        this.isBug = isBug;
    }
    public void SetIsShow(boolean isShow) {
        this.isShow = isShow;
    }
    public void SetValidity(boolean Validity) {
        this.isValidity = Validity;
    }
    public void destroy() {
        name = null;
        src = null;
    }
    /**
     * Replaces the hit rectangle outright, overriding the scaled bitmap size set in the
     * constructor.
     */
    public void setTochRect(int x, int y, int w, int h) {
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
    }
}
