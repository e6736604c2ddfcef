/*
 * Hosts the sync adapter as a bound service. onCreate builds one shared adapter, and onBind hands
 * the framework that adapter's binder.
 */
package vet.inpulse.inmonitor.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class SyncService extends Service {
  private static SyncAdapter adapter;
  private static final Object lock = new Object();

  @Override
  public IBinder onBind(Intent intent) {
    return adapter.getSyncAdapterBinder();
  }

  @Override
  public void onCreate() {
    // The adapter is static and shared by every service instance; the lock keeps its creation to
    // one time.
    synchronized (lock) {
      if (adapter == null) {
        adapter = new SyncAdapter(this, true, false);
      }
    }
  }

}
