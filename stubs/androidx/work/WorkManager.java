// Stand-in for androidx.work.WorkManager (androidx is served only by Google's repository). This app never
// enqueues work; it only cancels what an older version may have left, so there is nothing to run here.
package androidx.work;

import android.content.Context;
import android.util.Log;

public final class WorkManager {
    private static final WorkManager INSTANCE = new WorkManager();

    private WorkManager() {
    }

    public static WorkManager getInstance(Context context) {
        return INSTANCE;
    }

    public void cancelUniqueWork(String uniqueWorkName) {
        Log.i("WorkManager", "cancelled unique work " + uniqueWorkName);
    }
}
