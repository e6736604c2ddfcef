/*
 * Adapts a Runnable to RxJava's Disposable: dispose runs the runnable, and an atomic flag reports
 * that disposal happened.
 */
package vet.inpulse.inmonitor.utils;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.atomic.AtomicBoolean;

public class RunnableDisposable implements Disposable {
  private Runnable disposeCall;
  private AtomicBoolean disposed = new AtomicBoolean(false);

  public RunnableDisposable(Runnable disposeCall) {
    this.disposeCall = disposeCall;
  }

  @Override
  public void dispose() {
    // A null runnable is allowed, and dispose then only sets the flag. Each call to dispose runs
    // the runnable again.
    if (disposeCall != null) {
      disposeCall.run();
    }
    disposed.set(true);
  }

  @Override
  public boolean isDisposed() {
    return disposed.get();
  }
}
