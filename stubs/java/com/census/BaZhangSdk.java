// Stand-in for the statistics SDK: it collects nothing here.
package com.census;

import android.content.Context;

public class BaZhangSdk {
    public static void init(Context context) {
    }
}
