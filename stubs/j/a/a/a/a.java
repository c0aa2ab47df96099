/*
 * Stand-in for the main-thread executor that ServersFragment uses, a library no registry here serves;
 * written from its caller.
 */
package j.a.a.a;

import android.os.Handler;
import android.os.Looper;

public class a {
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Runs the runnable on the main thread.
     */
    public void a(Runnable runnable) {
        handler.post(runnable);
    }
}
