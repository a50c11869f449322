// Stand-in for the Cocos2d-x engine's activity: the engine and its native game are not in this
// project, so the game's host is a plain Activity.
package org.cocos2dx.lib;

import android.app.Activity;

public abstract class Cocos2dxActivity extends Activity {
}
