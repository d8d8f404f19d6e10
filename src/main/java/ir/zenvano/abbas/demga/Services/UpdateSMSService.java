package ir.zenvano.abbas.demga.Services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import ir.zenvano.abbas.demga.SharePerf.SharePerfService;

/**
 * Started after every sent command, while the "sms" flag is false. Once 15 seconds have passed it
 * stores the flag as true again, so the next command may go out, and stops itself.
 */
public class UpdateSMSService extends Service {
    static final long PAUSE_MS = 15000;
    Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                new SharePerfService(UpdateSMSService.this).updateSMS(true);
                stopSelf();
            }
        }, PAUSE_MS);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
