// Stand-in for the billing SDK. Billing is not rebuilt: doBilling answers unpaid (2) unless a
// test's own call to answerForTest says otherwise; exit asks the player with a plain dialog.
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class GameInterface {
    public interface IPayCallback {
        void onResult(int resultCode, String billingIndex, Object obj);
    }

    public interface GameExitCallback {
        void onConfirmExit();

        void onCancelExit();
    }

    // 1 paid, 2 failed, 3 cancelled
    private static int answer = 2;

    public static void answerForTest(int resultCode) {
        answer = resultCode;
    }

    public static void initializeApp(Activity activity) {
    }

    public static void doBilling(Activity activity, boolean isRepeated, boolean isUseSms,
                                 String billingIndex, String cpParam, IPayCallback callback) {
        callback.onResult(answer, billingIndex, null);
    }

    public static void exit(Activity activity, final GameExitCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage("退出游戏？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onConfirmExit();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onCancelExit();
                    }
                })
                .show();
    }
}
