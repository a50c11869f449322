/*
 * Holds one card's position, identity, face-up or face-down flag and orientation, and picks its
 * on-screen size from two bitmap arrays. Paint or Paint_Click must run before getDST or getSRC,
 * because those rectangles are built from width and height, which stay 0 until one of them has
 * chosen a bitmap. Callers move the card with setLocation or setX, change orientation with
 * setState, and then call Paint so the size follows the new state.
 */
package com.fenvatra.other.fenvatra;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public class Card {
    int x = 0;
    int y = 0;
    int id = 0;
    String name; // 牌的名称
    String type; // 牌的类型
    int width;// 宽
    int height;// 高
    int direction = 0;// 方向
    /**
     * Paint reads only 0, 1 and 2 here; any other value leaves width and height as they were.
     */
    int State = 0;// 假如是竖向的，1就是倒放，正常为0
    boolean rear = true;// 是否按反面显示
    boolean clicked = false;
    /**
     * Used when rear is false; indexes 0 to 2 are read, so the array needs at least three entries.
     */
    Bitmap[] bitmap;// 牌面/背面小排
    /**
     * Used when rear is true; indexes 0 to 3 are read, so the array needs at least four entries.
     */
    Bitmap[] back;// 牌面/背面大牌
    public Card(Bitmap[] bitmap, Bitmap[] back, int id, String name, String type) {
        this.bitmap = bitmap;
        this.back = back;
        this.id = id;
        this.name = name;
        this.type = type;
    }
    public int GetId() {
        return id;
    }
    public String GetName() {
        return name;
    }
    public String GetType() {
        return type;
    }
    // 只根据正反面、方向和状态更新宽高
    public void Paint(Canvas canvas) {
        if (rear) {// 背面
            if (direction == 0) {// 水平方向
                if (State == 0) {
                    width = back[2].getWidth();
                    height = back[2].getHeight();
                } else if (State == 1) {
                    width = back[1].getWidth();
                    height = back[1].getHeight();
                } else if (State == 2) {
                    width = back[1].getWidth();
                    height = back[1].getHeight();
                }
            } else if (direction == 1) {// 垂直方向
                if (State == 0) {
                    width = back[3].getWidth();
                    height = back[3].getHeight();
                } else if (State == 1) {
                    width = back[0].getWidth();
                    height = back[0].getHeight();
                } else if (State == 2) {
                    width = back[1].getWidth();
                    height = back[1].getHeight();
                }
            }
        } else {// 正面要返回正面的数据
            if (direction == 0) {// 水平方向
                if (State == 0) {
                    width = bitmap[1].getWidth();
                    height = bitmap[1].getHeight();
                } else if (State == 1) {
                    width = bitmap[2].getWidth();
                    height = bitmap[2].getHeight();
                } else if (State == 2) {
                    width = bitmap[2].getWidth();
                    height = bitmap[2].getHeight();
                }
            } else if (direction == 1) {// 垂直方向
                if (State == 0) {
                    width = bitmap[0].getWidth();
                    height = bitmap[0].getHeight();
                } else if (State == 1) {
                    width = bitmap[1].getWidth();
                    height = bitmap[1].getHeight();
                } else if (State == 2) {
                    width = bitmap[2].getWidth();
                    height = bitmap[2].getHeight();
                }
            }
        }
    }
    /**
     * Chooses the same bitmap as Paint for every rear, direction and State combination, so either
     * call leaves the same width and height.
     */
    public void Paint_Click(Canvas canvas)
    {
        if (rear) {// 背面
            if (direction == 0) {// 水平方向
                if (State == 0) {
                    width = back[2].getWidth();
                    height = back[2].getHeight();
                } else if (State == 1) {
                    width = back[1].getWidth();
                    height = back[1].getHeight();
                } else if (State == 2) {
                    width = back[1].getWidth();
                    height = back[1].getHeight();
                }
            } else if (direction == 1) {// 垂直方向
                if (State == 0) {
                    width = back[3].getWidth();
                    height = back[3].getHeight();
                } else if (State == 1) {
                    width = back[0].getWidth();
                    height = back[0].getHeight();
                } else if (State == 2) {
                    width = back[1].getWidth();
                    height = back[1].getHeight();
                }
            }
        } else {// 正面要返回正面的数据

            if (direction == 0) {// 水平方向
                if (State == 0) {
                    width = bitmap[1].getWidth();
                    height = bitmap[1].getHeight();
                } else if (State == 1) {
                    width = bitmap[2].getWidth();
                    height = bitmap[2].getHeight();
                } else if (State == 2) {
                    width = bitmap[2].getWidth();
                    height = bitmap[2].getHeight();
                }
            } else if (direction == 1) {// 垂直方向
                if (State == 0) {
                    width = bitmap[0].getWidth();
                    height = bitmap[0].getHeight();
                } else if (State == 1) {
                    width = bitmap[1].getWidth();
                    height = bitmap[1].getHeight();
                } else if (State == 2) {
                    width = bitmap[2].getWidth();
                    height = bitmap[2].getHeight();
                }

            }
        }
    }
    /**
     * Destination rectangle at the card's position; a card at (10, 20) sized 60 by 80 spans 10,20
     * to 70,100.
     */
    public Rect getDST() {
        return new Rect(x, y, x + width, y + height);
    }
    /**
     * Source rectangle from the bitmap's top-left corner, covering the size last chosen by Paint.
     */
    public Rect getSRC() {
        return new Rect(0, 0, width, height);
    }
    public void setLocation(int x, int y) {

        this.x = x;
        this.y = y;
    }
    public void setName(String name) {
        this.name = name;
    }
    /**
     * Changes the size only after the next Paint or Paint_Click.
     */
    public void setState(int m_state) {
        this.State = m_state;
    }
    public void setX(int x) {
        this.x = x;
    }
}
