/*
 * Moves archive reads and writes off the caller's thread. Callers append ArchiveDiskAction nodes
 * to requestQueue and wake the notifier. A daemon thread running run(), or one of the processQueue
 * loops, then peeks the head node and either writes its data or reads the entry into it; for a
 * read it appends the node to completedQueue. drainCompleted later removes finished reads on the
 * caller's thread and hands each to its CacheArchive listener. The requestQueue monitor guards
 * both queues, while lock guards activeWorkers, which startThread, waitAndClear and the loops use
 * to decide when a thread starts and when it exits.
 */
package unnamed;

import net.runelite.rs.api.RSArchiveDiskActionHandler;

public class ArchiveDiskWorker implements Runnable, RSArchiveDiskActionHandler {
  /**
   * Pending requests, which the worker peeks at without removing. Its monitor also guards
   * completedQueue in every method here.
   */
  static final NodeDequeImpl requestQueue = new NodeDequeImpl();
  public static final int BLOCK_SIZE = 32;
  static final int QUEUE_LIMIT = 600;
  static int activeWorkers = 0;
  /**
   * Monitor for activeWorkers. waitAndClear waits on it, and each worker loop calls notifyAll on
   * it as it exits.
   */
  static final Object lock = new Object();
  /**
   * Finished reads waiting for drainCompleted; created in the static block below.
   */
  static NodeDequeImpl completedQueue;
  static final int WORKER_LIMIT = 4;
  static final int MAX_PENDING = 100;

  static {
    completedQueue = new NodeDequeImpl();
  }

  /**
   * Every field is set before the node is appended, so the worker can never peek a half-filled
   * request. data is left unset here and is filled by the worker's read.
   */
  static void enqueueTask(int hash, DiskArchive archive, CacheArchive listener) {
    ArchiveDiskAction action = new ArchiveDiskAction();
    action.type = -542388069;
    action.hash = hash;
    action.archive = archive;
    action.listener = listener;
    synchronized (requestQueue) {
      requestQueue.appendNode(action);
    }

    // Called after the queue monitor is released, so the wake happens without holding it.
    Notifier.wake(458173262);
  }

  /**
   * Each pass peeks the head without removing it and performs the write or read. It then checks
   * activeWorkers under lock, either exiting or storing a new value and looping.
   */
  @Override
  public void run() {
    try {
      try {
        while (true) {
          ArchiveDiskAction action;
          synchronized (requestQueue) {
            action = (ArchiveDiskAction) requestQueue.peekFirst();
          }

          // The disk I/O runs outside both monitors, so enqueueing and draining are not blocked
          // during a read or write.
          if (action != null) {
            if (-1776839277 * action.type == 0) {
              // Writes the whole data array and unlinks the node only afterwards. If the write
              // throws, the catch below ends the loop with the node still at the head.
              action.archive.write((int) action.hash, action.data, action.data.length, -1562597864);
              synchronized (requestQueue) {
                action.unlinkAndDetach();
              }
            } else if (-1776839277 * action.type == 1) {
              // The result is stored on the node before it is appended to completedQueue, so
              // drainCompleted sees the node and its data together.
              action.data = action.archive.read((int) action.hash, -557662410);
              synchronized (requestQueue) {
                completedQueue.appendNode(action);
              }
            }

            // When the test passes, the thread resets activeWorkers to 0, wakes any waitAndClear
            // caller blocked on lock, and returns.
            synchronized (lock) {
              if (activeWorkers * 1781915429 <= 1) {
                activeWorkers = 0;
                lock.notifyAll();
                return;
              }

              activeWorkers = -1927416456;
            }
          } else {
            // With nothing queued the thread sleeps 100 ms and then rechecks, so an idle worker
            // polls rather than blocking on the queue.
            ThreadUtils.sleep(100L);
            synchronized (lock) {
              if (activeWorkers * 1781915429 <= 1) {
                activeWorkers = 0;
                lock.notifyAll();
                return;
              }

              activeWorkers -= 254485677;
            }
          }
        }
      } catch (Exception exception) {
        // An exception from a read, a write or a queue call is logged with no message, and run
        // then returns.
        ArchiveLoader2.logCrash((String) null, exception, 1140886451);
      }

    } catch (RuntimeException runtimeException) {
      // Only a runtime exception thrown by the logging call itself reaches here. It is rethrown
      // wrapped with a label naming this method.
      throw ExceptionWrapper.wrap(runtimeException, "ol.run(" + ')');
    }
  }

  /**
   * Sorts AnimThreadFactory.pool from low to high inclusive in place, as a quicksort with a Lomuto
   * partition. LabeledEntry.compareOrder decides the order from the primary and secondary keys and
   * their directions.
   */
  static void quickSort(int low, int high, int sortKey, boolean ascending, int secondaryKey, boolean secondaryAscending, int check) {
    try {
      if (low < high) {
        if (check != -874772167) {
          throw new IllegalStateException();
        }

        // The middle element becomes the pivot and is parked at high, so the loop partitions low
        // to high-1. For example, low 0 and high 4 pick index 2.
        int middle = (high + low) / 2;
        int storeIndex = low;
        ByteDecoder pivot = AnimThreadFactory.pool[middle];
        AnimThreadFactory.pool[middle] = AnimThreadFactory.pool[high];
        AnimThreadFactory.pool[high] = pivot;

        // Every element that compares less than or equal to the pivot is swapped down to
        // storeIndex. After the loop, low to storeIndex-1 all sort at or before the pivot.
        for (int index = low; index < high; ++index) {
          if (check != -874772167) {
            return;
          }

          if (LabeledEntry.compareOrder(AnimThreadFactory.pool[index], pivot, sortKey, ascending, secondaryKey, secondaryAscending, (byte) 1) <= 0) {
            ByteDecoder swapped = AnimThreadFactory.pool[index];
            AnimThreadFactory.pool[index] = AnimThreadFactory.pool[storeIndex];
            AnimThreadFactory.pool[storeIndex++] = swapped;
          }
        }

        // The pivot moves into storeIndex, its final place, and each side is sorted recursively.
        // Ranges of size 0 or 1 stop at the low < high test.
        AnimThreadFactory.pool[high] = AnimThreadFactory.pool[storeIndex];
        AnimThreadFactory.pool[storeIndex] = pivot;
        quickSort(low, storeIndex - 1, sortKey, ascending, secondaryKey, secondaryAscending, -874772167);
        quickSort(storeIndex + 1, high, sortKey, ascending, secondaryKey, secondaryAscending, -874772167);
      }

    } catch (RuntimeException exception) {
      throw ExceptionWrapper.wrap(exception, "ol.ao(" + ')');
    }
  }

  /**
   * Runs the same peek, write-or-read, check-activeWorkers loop as run on the calling thread. It
   * has its own values tested and stored in activeWorkers and no outer wrapping catch.
   */
  public void processQueue() {
    try {
      while (true) {
        ArchiveDiskAction action;
        synchronized (requestQueue) {
          action = (ArchiveDiskAction) requestQueue.peekFirst();
        }

        if (action != null) {
          if (-1776839277 * action.type == 0) {
            action.archive.write((int) action.hash, action.data, action.data.length, 114695197);
            synchronized (requestQueue) {
              action.unlinkAndDetach();
            }
          } else if (-1776839277 * action.type == 1) {
            action.data = action.archive.read((int) action.hash, -557662410);
            synchronized (requestQueue) {
              completedQueue.appendNode(action);
            }
          }

          synchronized (lock) {
            if (activeWorkers * 1781915429 <= 1) {
              activeWorkers = 0;
              lock.notifyAll();
              return;
            }

            activeWorkers = 993392442;
          }
        } else {
          ThreadUtils.sleep(100L);
          synchronized (lock) {
            if (activeWorkers * 2017226940 <= 1) {
              activeWorkers = 0;
              lock.notifyAll();
              return;
            }

            activeWorkers -= -1940917502;
          }
        }
      }
    } catch (Exception exception) {
      ArchiveLoader2.logCrash((String) null, exception, -1265243086);
    }
  }

  /**
   * Matches run step for step, apart from the pass-through arguments to write and logCrash, and it
   * has no outer wrapping catch.
   */
  public void processQueueAlt() {
    try {
      while (true) {
        ArchiveDiskAction action;
        synchronized (requestQueue) {
          action = (ArchiveDiskAction) requestQueue.peekFirst();
        }

        if (action != null) {
          if (-1776839277 * action.type == 0) {
            action.archive.write((int) action.hash, action.data, action.data.length, -1098285865);
            synchronized (requestQueue) {
              action.unlinkAndDetach();
            }
          } else if (-1776839277 * action.type == 1) {
            action.data = action.archive.read((int) action.hash, -557662410);
            synchronized (requestQueue) {
              completedQueue.appendNode(action);
            }
          }

          synchronized (lock) {
            if (activeWorkers * 1781915429 <= 1) {
              activeWorkers = 0;
              lock.notifyAll();
              return;
            }

            activeWorkers = -1927416456;
          }
        } else {
          ThreadUtils.sleep(100L);
          synchronized (lock) {
            if (activeWorkers * 1781915429 <= 1) {
              activeWorkers = 0;
              lock.notifyAll();
              return;
            }

            activeWorkers -= 254485677;
          }
        }
      }
    } catch (Exception exception) {
      ArchiveLoader2.logCrash((String) null, exception, 900958066);
    }
  }

  /**
   * Under lock, starts a new daemon worker only when the test yields zero, as it does once a
   * worker has reset activeWorkers to 0 on exit. Either way it then stores a fresh value that the
   * worker loops read.
   */
  static void startThread() {
    synchronized (lock) {
      if (activeWorkers * 497032640 == 0) {
        SceneRefresher.workerThread = new Thread(new ArchiveDiskWorker());
        // As a daemon, the worker never keeps the JVM alive on its own.
        SceneRefresher.workerThread.setDaemon(true);
        SceneRefresher.workerThread.start();
        // Priority 5 is Thread.NORM_PRIORITY.
        SceneRefresher.workerThread.setPriority(5);
      }
      activeWorkers = -1927416456;
    }
  }

  ArchiveDiskWorker() {
  }

  /**
   * If activeWorkers tests nonzero, this stores a new value and blocks on lock until a worker loop
   * calls notifyAll on its way out. With activeWorkers at 0 it skips the wait. It then empties
   * both queues, dropping pending and finished requests alike.
   */
  public static void waitAndClear() {
    synchronized (lock) {
      if (activeWorkers * 342733463 != 0) {
        activeWorkers = 254485677;

        try {
          // An interrupt ends the wait early and is swallowed, so the queues are cleared possibly
          // before the worker has exited.
          lock.wait();
        } catch (InterruptedException exception) {
        }
      }
    }

    // Both queues are cleared under a single monitor hold, so no worker can move a node between
    // them midway.
    synchronized (requestQueue) {
      requestQueue.unlinkAll();
      completedQueue.unlinkAll();
    }
  }

  /**
   * Removes finished reads one at a time and returns once completedQueue is empty. The monitor is
   * held only for each removal, so listener callbacks run without it.
   */
  public static void drainCompleted() {
    while (true) {
      ArchiveDiskAction action;
      synchronized (requestQueue) {
        action = (ArchiveDiskAction) completedQueue.removeFirst();
      }

      if (action == null) {
        return;
      }

      // A read of an entry already verified on disk was asked for by a load, which keeps it.
      CacheArchive listener = action.listener;
      // A read from listener.dataDisk never counts as a load, and a null entryValid array also
      // gives false.
      boolean load = action.archive != listener.dataDisk && listener.entryValid != null && listener.entryValid[(int) action.hash];
      listener.onFileReceived(action.archive, (int) action.hash, action.data, load, -794770026);
    }
  }

  /**
   * The same drain loop, but every result is passed with the load flag false, whatever archive it
   * came from.
   */
  public static void drainCompletedAlt() {
    while (true) {
      ArchiveDiskAction action;
      synchronized (requestQueue) {
        action = (ArchiveDiskAction) completedQueue.removeFirst();
      }

      if (action == null) {
        return;
      }

      action.listener.onFileReceived(action.archive, (int) action.hash, action.data, false, -794770026);
    }
  }

  /**
   * Same as startThread apart from the values used in the test and stored afterwards; a zero
   * activeWorkers still passes the test.
   */
  static void startThreadAlt() {
    synchronized (lock) {
      if (activeWorkers * -1804238761 == 0) {
        SceneRefresher.workerThread = new Thread(new ArchiveDiskWorker());
        SceneRefresher.workerThread.setDaemon(true);
        SceneRefresher.workerThread.start();
        SceneRefresher.workerThread.setPriority(5);
      }
      activeWorkers = -76751539;
    }
  }

  /**
   * Matches processQueueAlt step for step apart from the pass-through arguments to write and
   * logCrash.
   */
  public void processQueueAltTwo() {
    try {
      while (true) {
        ArchiveDiskAction action;
        synchronized (requestQueue) {
          action = (ArchiveDiskAction) requestQueue.peekFirst();
        }

        if (action != null) {
          if (-1776839277 * action.type == 0) {
            action.archive.write((int) action.hash, action.data, action.data.length, -787502098);
            synchronized (requestQueue) {
              action.unlinkAndDetach();
            }
          } else if (-1776839277 * action.type == 1) {
            action.data = action.archive.read((int) action.hash, -557662410);
            synchronized (requestQueue) {
              completedQueue.appendNode(action);
            }
          }

          synchronized (lock) {
            if (activeWorkers * 1781915429 <= 1) {
              activeWorkers = 0;
              lock.notifyAll();
              return;
            }

            activeWorkers = -1927416456;
          }
        } else {
          ThreadUtils.sleep(100L);
          synchronized (lock) {
            if (activeWorkers * 1781915429 <= 1) {
              activeWorkers = 0;
              lock.notifyAll();
              return;
            }

            activeWorkers -= 254485677;
          }
        }
      }
    } catch (Exception exception) {
      ArchiveLoader2.logCrash((String) null, exception, 1907941247);
    }
  }

  /**
   * Builds the same request as enqueueTask; only the argument passed to Notifier.wake differs.
   */
  static void enqueueTaskAlt(int hash, DiskArchive archive, CacheArchive listener) {
    ArchiveDiskAction action = new ArchiveDiskAction();
    action.type = -542388069;
    action.hash = hash;
    action.archive = archive;
    action.listener = listener;
    synchronized (requestQueue) {
      requestQueue.appendNode(action);
    }

    Notifier.wake(1035513203);
  }

  /**
   * Same as waitAndClear apart from the constant in the test; a zero activeWorkers still skips the
   * wait.
   */
  public static void waitAndClearAlt() {
    synchronized (lock) {
      if (activeWorkers * -869930993 != 0) {
        activeWorkers = 254485677;

        try {
          lock.wait();
        } catch (InterruptedException exception) {
        }
      }
    }

    synchronized (requestQueue) {
      requestQueue.unlinkAll();
      completedQueue.unlinkAll();
    }
  }

  static String buildUrl(String host, boolean secure, byte check) {
    try {
      String protocol = secure ? "https://" : "http://";
      // environment-specific host suffix
      if (1002718857 * client.environment == 1) {
        if (check != 1) {
          throw new IllegalStateException();
        }

        host = host + "-wtrc";
      } else if (1002718857 * client.environment == 2) {
        host = host + "-wtqa";
      } else if (1002718857 * client.environment == 3) {
        if (check != 1) {
          throw new IllegalStateException();
        }

        host = host + "-wtwip";
      } else if (1002718857 * client.environment == 5) {
        if (check != 1) {
          throw new IllegalStateException();
        }

        host = host + "-wti";
      } else if (4 == 1002718857 * client.environment) {
        if (check != 1) {
          throw new IllegalStateException();
        }

        host = "local";
      }

      String pathSuffix;
      // With osName null the /p= segment is left out entirely.
      if (RotationUtil.osName != null) {
        pathSuffix = "/p=" + RotationUtil.osName;
      } else {
        pathSuffix = "";
      }

      return protocol + host + "." + "runescape.com" + "/l=" + EventDispatcher.hostHandle + "/a=" + 820025783 * ScriptSlot.affiliateId + pathSuffix + "/";
    } catch (RuntimeException exception) {
      throw ExceptionWrapper.wrap(exception, "ol.ob(" + ')');
    }
  }
}
