/*
 * Prints what a three-button MyButtonMenu fires for a tap on each button, first with all buttons
 * active and then after one is hidden and another made invalid. It then paints a Card face down
 * and face up and prints the size and rectangles it chose.
 */
package com.fenvatra.other.fenvatra;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Shows the button menu and a tile at work. Not part of the test suite: the README's example
 * command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryExample {
    static void tapEach(MyButtonMenu menu) {
        // Each y lies inside one of the 60x30 buttons placed at y 0, 100 and 200, and each tap is
        // a down followed by an up at the same point.
        for (int y : new int[] {10, 110, 210}) {
            menu.penEvent(MotionEvent.ACTION_DOWN, 10, y, tag -> System.out.println("  fired " + tag));
            menu.penEvent(MotionEvent.ACTION_UP, 10, y, tag -> System.out.println("  fired " + tag));
        }
    }

    static void paint(Card card, String face) {
        card.Paint(new Canvas());
        System.out.println("tile " + card.GetName() + " " + face + ": " + card.width + "x" + card.height
                + " dst=" + card.getDST().toShortString() + " src=" + card.getSRC().toShortString());
    }

    @Test
    public void run() {
        MyButtonMenu menu = new MyButtonMenu();
        menu.AddButton(MyButtonTag.Menu_menuTAG_START, 0, 0, LibraryTest.bitmap(60, 30));
        menu.AddButton(MyButtonTag.Menu_menuTAG_SETING, 0, 100, LibraryTest.bitmap(60, 30));
        menu.AddButton(MyButtonTag.Menu_menuTAG_ABOUT, 0, 200, LibraryTest.bitmap(60, 30));
        System.out.println("tap each button:");
        tapEach(menu);
        // LibraryTest shows that a hidden or invalid button fires nothing, so the second round
        // should print only START.
        menu.setIsShowbyTag(MyButtonTag.Menu_menuTAG_SETING, false);
        menu.setValiditybyTag(MyButtonTag.Menu_menuTAG_ABOUT, false);
        System.out.println("tap each again, SETING hidden and ABOUT invalid:");
        tapEach(menu);

        Bitmap[] faces = {LibraryTest.bitmap(40, 60), LibraryTest.bitmap(36, 54), LibraryTest.bitmap(30, 45)};
        Bitmap[] backs = {LibraryTest.bitmap(40, 50), LibraryTest.bitmap(34, 44), LibraryTest.bitmap(50, 36),
                LibraryTest.bitmap(30, 40)};
        Card card = new Card(faces, backs, 1, "一万", "wan");
        card.setLocation(100, 200);
        paint(card, "face down");
        // Clearing rear moves the painted bitmap from the backs set to the faces set, as the table
        // in LibraryTest shows.
        card.rear = false;
        paint(card, "face up");
    }
}
