package com.miteno.analytics;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One-shot task: ttBackground() runs on a worker thread, then ttDone() runs on the main thread.
 * All tasks share one worker, so they run in the order they were started.
 */
abstract class TTask {

  private static final ExecutorService sWorker = Executors.newSingleThreadExecutor();
  private static final Handler sMain = new Handler(Looper.getMainLooper());

  /** the off-main-thread part */
  protected abstract Object ttBackground();

  /** called on the main thread once ttBackground() has returned or thrown */
  protected abstract void ttDone();

  public void execute() {
    sWorker.execute(() -> {
      try {
        ttBackground();
      } catch (Exception e) {
        Core.pe("TTask", e);
      } finally {
        sMain.post(this::ttDone);
      }
    });
  }
}
