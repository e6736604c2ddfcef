/*
 * Declares the sync adapter that the Android sync framework calls on a worker thread with the
 * account, authority and provider client for each sync. Both constructors fetch the AccountManager
 * for their context.
 */
package vet.inpulse.inmonitor.sync;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

public class SyncAdapter extends AbstractThreadedSyncAdapter {
  private final AccountManager manager;

  public SyncAdapter(Context context, boolean autoInitialize) {
    super(context, autoInitialize);
    manager = AccountManager.get(context);
  }

  /**
   * Package-private constructor that also sets whether the framework may run syncs for different
   * accounts in parallel; SyncService passes false.
   */
  SyncAdapter(Context context, boolean autoInitialize, boolean allowParallelSyncs) {
    super(context, autoInitialize, allowParallelSyncs);
    manager = AccountManager.get(context);
  }

  @Override
  public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {

  }
}
