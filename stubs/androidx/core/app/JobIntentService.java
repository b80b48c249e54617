/* Stand-in for androidx.core.app.JobIntentService (not served by the registries here): enqueueWork
   makes the service on the given context and runs onHandleWork for the intent on the main
   looper. */
package androidx.core.app;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

public abstract class JobIntentService extends Service {

    public static void enqueueWork(Context context, Class<?> cls, int jobId, final Intent work) {
        final JobIntentService service;
        try {
            service = (JobIntentService) cls.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create service " + cls.getName(), e);
        }
        Context app = context.getApplicationContext();
        service.attachBaseContext(app != null ? app : context);
        service.onCreate();
        // Here onHandleWork runs on the main looper and jobId is ignored; the library runs the
        // work on a background thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    service.onHandleWork(work);
                } finally {
                    service.onDestroy();
                }
            }
        });
    }

    protected abstract void onHandleWork(Intent intent);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
