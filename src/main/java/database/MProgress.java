/*
 * Wraps one non-cancelable ProgressDialog. Showing sets the message and shows the dialog on the
 * calling thread, while closing is posted to the main looper.
 */
package database;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 加载框：showProgress 显示，disProgress 关闭（可在网络线程调用）
 */
public class MProgress {
    private final ProgressDialog progressDialog;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public MProgress(Context context) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
    }

    public void showProgress(String text) {
        progressDialog.setMessage(text);
        progressDialog.show();
    }

    public void disProgress() {
        // Posting instead of dismissing directly keeps the dismiss on the main thread whichever
        // thread calls it.
        handler.post(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
            }
        });
    }
}
