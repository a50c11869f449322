/*
 * Robolectric tests for when MyButtonMenu fires a tag and which bitmap Card picks for each mix of
 * rear, direction and state. Each test gets a fresh menu and fired list, and touch records every
 * fired tag in order.
 */
package com.fenvatra.other.fenvatra;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    static final int DOWN = MotionEvent.ACTION_DOWN, UP = MotionEvent.ACTION_UP;
    final List<MyButtonTag> fired = new ArrayList<MyButtonTag>();
    final MyButtonMenu menu = new MyButtonMenu();

    static Bitmap bitmap(int w, int h) {
        return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    }

    void touch(int action, int x, int y) {
        menu.penEvent(action, x, y, fired::add);
    }

    @Test
    public void menuFiresOnlyForADownAndUpInsideAShownValidButton() {
        // The bitmap covers 100–150 by 100–120, yet a down at 90,90 and an up at 170,140 fire, so
        // the touch area reaches past the bitmap's edges.
        menu.AddButton(MyButtonTag.Menu_menuTAG_START, 100, 100, bitmap(50, 20));
        touch(DOWN, 90, 90);
        touch(UP, 170, 140);
        assertEquals(List.of(MyButtonTag.Menu_menuTAG_START), fired);
        // An up at x 171 is outside and fires nothing. The next up fires nothing either, since no
        // new down came before it. Hiding the button between down and up, or making it invalid,
        // also stops it from firing.
        touch(DOWN, 120, 110);
        touch(UP, 171, 110);
        touch(UP, 120, 110);
        touch(DOWN, 120, 110);
        menu.setIsShowbyTag(MyButtonTag.Menu_menuTAG_START, false);
        touch(UP, 120, 110);
        menu.setIsShowbyTag(MyButtonTag.Menu_menuTAG_START, true);
        menu.setValiditybyTag(MyButtonTag.Menu_menuTAG_START, false);
        touch(DOWN, 120, 110);
        touch(UP, 120, 110);
        assertEquals(1, fired.size());
    }

    @Test
    public void onlyTheFirstMatchingButtonFires() {
        // The two buttons overlap at 30,30, and only the one added first fires.
        menu.AddButton(MyButtonTag.MenuExit_menuTAG_YES, 0, 0, bitmap(50, 50));
        menu.AddButton(MyButtonTag.MenuExit_menuTAG_NO, 20, 20, bitmap(50, 50));
        touch(DOWN, 30, 30);
        touch(UP, 30, 30);
        assertEquals(List.of(MyButtonTag.MenuExit_menuTAG_YES), fired);
    }

    @Test
    public void cardSizeFollowsFaceDirectionAndState() {
        Bitmap[] faces = {bitmap(10, 11), bitmap(12, 13), bitmap(14, 15)};
        Bitmap[] backs = {bitmap(20, 21), bitmap(22, 23), bitmap(24, 25), bitmap(26, 27)};
        Card card = new Card(faces, backs, 1, "一万", "wan");
        card.setLocation(5, 6);
        // [rear][direction][State]
        Bitmap[][][] expected = {{{faces[1], faces[2], faces[2]}, {faces[0], faces[1], faces[2]}},
                {{backs[2], backs[1], backs[1]}, {backs[3], backs[0], backs[1]}}};
        // In each case the destination is the chosen bitmap's size placed at the card's location,
        // and the source is the whole bitmap. For example, rear false, direction 1 and state 0
        // pick faces[0], which is 10x11, so dst is 5,6,15,17.
        for (int rear = 0; rear < 2; rear++) {
            for (int direction = 0; direction < 2; direction++) {
                for (int state = 0; state < 3; state++) {
                    Bitmap b = expected[rear][direction][state];
                    card.rear = rear == 1;
                    card.direction = direction;
                    card.setState(state);
                    card.Paint(new Canvas());
                    assertEquals(new Rect(5, 6, 5 + b.getWidth(), 6 + b.getHeight()), card.getDST());
                    assertEquals(new Rect(0, 0, b.getWidth(), b.getHeight()), card.getSRC());
                    // width is zeroed first, so the check shows that Paint_Click sets it from the
                    // chosen bitmap.
                    card.width = 0;
                    card.Paint_Click(new Canvas());
                    assertEquals(b.getWidth(), card.width);
                }
            }
        }
    }
}
