/*
 * Keeps a queue of cache group requests and streams their data over one socket. The enqueue
 * methods file each request under a key built from archive and group. The processPending methods
 * write queued requests, read the framed replies, check each reply's CRC32 and hand the bytes to
 * the owning CacheArchive. Priority requests move from priorityQueue to activeRequests, and normal
 * ones from normalQueue/pendingRequests to waitingRequests, each path with its own pair of
 * counters. A connect method must supply a socket first; it sends the handshake and requeues every
 * unanswered request. The archive 255, group 255 reply is kept in completedBuffer, and sendBlock
 * reads each registered archive's slot from it.
 */
package unnamed;

import java.io.IOException;
import java.util.zip.CRC32;

import net.runelite.rs.api.RSJagNetThread;

/**
 * All queue, counter and socket state lives in plain fields. No method here synchronizes, so every
 * caller shares it without locking.
 */
public class ResourceDownloader implements RSJagNetThread {
  /**
   * Index table reply. Once it is set, the queue methods read an archive's slot from it directly
   * instead of requesting the table again.
   */
  PacketBuffer completedBuffer;
  /**
   * Send order of unsent normal requests. Every entry appended or pushed here by this class is
   * also filed in pendingRequests under its key.
   */
  DualNodeDeque normalQueue;
  /**
   * Archives registered while the index table was missing, one slot per index 0 to 255. When the
   * table arrives, every non-null slot is passed to sendBlock; slots are not cleared afterwards.
   */
  CacheArchive[] handlers;
  /**
   * Normal requests already written to the socket and awaiting their reply; the connect methods
   * move them back to normalQueue.
   */
  NodeHashTable2 waitingRequests;
  int normalActiveCount;
  long lastTime;
  int minIndex;
  int upperBound;
  /**
   * Priority requests written to the socket and awaiting their reply, created with 32 buckets; the
   * connect methods move them back to priorityQueue.
   */
  NodeHashTable2 activeRequests;
  static final int REQUEST_NORMAL = 0;
  static final int STATUS_ACTIVE = 2;
  static final int STATUS_INACTIVE = 3;
  static final int REQUEST_SIZE = 4;
  int normalCount;
  /**
   * Unsent normal requests by key, so enqueue can find one and promote it to priority.
   */
  NodeHashTable2 pendingRequests;
  int activeCount;
  /**
   * Unsent priority requests; each send loop takes firstNode from here.
   */
  NodeHashTable2 priorityQueue;
  int priorityCount;
  SocketStream socket;
  /**
   * Time since bytes last arrived. Each pass adds the elapsed time, any successful read resets it
   * to zero, and past the limit the pass treats the socket as broken.
   */
  int idleCycles;
  /**
   * Eight-byte scratch buffer for the reply header (archive byte, group short, compression byte,
   * size int) and later for the one-byte block marker.
   */
  PacketBuffer header;
  /**
   * Reply being assembled for currentRequest; its last currentRequest.flags bytes are never filled
   * from the socket.
   */
  PacketBuffer responseBuffer;
  /**
   * Position inside the current block of a reply; when it is zero with a reply in progress, the
   * next read expects a marker byte.
   */
  int currentProgress;
  /**
   * Entry whose reply is being read, or null while the next bytes are a new header.
   */
  ResourceEntry currentRequest;
  /**
   * Set while parsing a header to whether the entry came from activeRequests. It decides which
   * in-flight counter the finished reply lowers and is passed on to writeData.
   */
  boolean isPriority;
  /**
   * Zero disables masking; otherwise every incoming header and body byte is XORed with it. A CRC
   * mismatch picks a new value, and the connect methods write it to the socket.
   */
  byte xorKey;
  /**
   * Raised on each CRC mismatch and cleared by the next good reply, so it shows consecutive bad
   * replies.
   */
  public int crcFailures;
  /**
   * Raised on each socket failure and also cleared by the next good reply.
   */
  public int ioFailures;
  /**
   * One CRC32 reused for every reply; it is reset before each check.
   */
  CRC32 crc;

  /**
   * Follows the same filing rules as enqueue, but without the check argument or exception
   * wrapping.
   */
  void enqueueSafe(CacheArchive archive, int archiveId, int group, int expectedCrc, byte flags, boolean priority) {
    // requests are keyed by (archive << 16) + group
    long key = group + (archiveId << 16);
    // An unsent priority entry for the same key already exists, so nothing is added.
    if (null != (ResourceEntry) this.priorityQueue.takeNode(key)) {
      return;
    }

    if ((ResourceEntry) this.activeRequests.takeNode(key) != null) {
      return;
    }

    // An unsent normal entry is left alone for a normal call and moved to the priority path for a
    // priority call.
    ResourceEntry pending = (ResourceEntry) this.pendingRequests.takeNode(key);
    if (pending != null) {
      if (priority) {
        pending.unlinkFromList();
        this.priorityQueue.putNode(pending, key);
        this.normalCount -= -1975972633;
        this.priorityCount += 918294253;
      }

      return;
    }

    // Only a normal call stops at an already sent normal request.
    if (!priority && null != (ResourceEntry) this.waitingRequests.takeNode(key)) {
      return;
    }

    ResourceEntry entry = new ResourceEntry();
    entry.node = archive;
    entry.length = expectedCrc * -994136965;
    entry.flags = flags;
    if (priority) {
      this.priorityQueue.putNode(entry, key);
      this.priorityCount += 918294253;
    } else {
      this.normalQueue.appendLast(entry);
      this.pendingRequests.putNode(entry, key);
      this.normalCount -= 1975972633;
    }
  }

  /**
   * Files a request for archiveId/group unless the key is already tracked. The order of checks is:
   * unsent or sent priority ends the call; an unsent normal entry is promoted when priority is
   * asked; a sent normal entry ends a normal call; otherwise a new entry is made. Any other check
   * value than the one callers here pass raises an IllegalStateException, which is wrapped.
   */
  void enqueue(CacheArchive archive, int archiveId, int group, int expectedCrc, byte flags, boolean priority, int check) {
    try {
      // For example, archiveId 2 and group 10 give 2 << 16 = 131072, plus 10, which is 131082. A
      // group of 65536 or more would overlap the archive bits.
      long key = group + (archiveId << 16);
      if (null != (ResourceEntry) this.priorityQueue.takeNode(key)) {
        if (check != -1566802529) {
          throw new IllegalStateException();
        }

        return;
      }

      // A priority request already sent and still awaiting its reply needs no second copy.
      if ((ResourceEntry) this.activeRequests.takeNode(key) != null) {
        if (check != -1566802529) {
          throw new IllegalStateException();
        }

        return;
      }

      ResourceEntry pending = (ResourceEntry) this.pendingRequests.takeNode(key);
      if (pending != null) {
        if (check != -1566802529) {
          throw new IllegalStateException();
        }

        if (priority) {
          if (check != -1566802529) {
            throw new IllegalStateException();
          }

          // The entry is unlinked from normalQueue so the normal send loop no longer reaches it,
          // then filed under the same key in priorityQueue. The normal and priority counters are
          // adjusted to match.
          pending.unlinkFromList();
          this.priorityQueue.putNode(pending, key);
          this.normalCount -= -1975972633;
          this.priorityCount += 918294253;
        }

        return;
      }

      // A priority call for a key already sent as normal goes past this point and files a separate
      // priority entry.
      if (!priority && null != (ResourceEntry) this.waitingRequests.takeNode(key)) {
        if (check != -1566802529) {
          throw new IllegalStateException();
        }

        return;
      }

      ResourceEntry entry = new ResourceEntry();
      // node receives the finished bytes. length holds the expected CRC, compared with the CRC32
      // of the reply body. flags is the number of trailing bytes reserved in the reply buffer.
      entry.node = archive;
      entry.length = expectedCrc * -994136965;
      entry.flags = flags;
      if (priority) {
        if (check != -1566802529) {
          throw new IllegalStateException();
        }

        this.priorityQueue.putNode(entry, key);
        this.priorityCount += 918294253;
      } else {
        // A normal entry lives in both the deque (send order) and pendingRequests (lookup by key).
        this.normalQueue.appendLast(entry);
        this.pendingRequests.putNode(entry, key);
        this.normalCount -= 1975972633;
      }
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "pl.ac(" + ')');
    }
  }

  /**
   * Follows the same filing rules as enqueue without a check argument.
   */
  void enqueueDeferred(CacheArchive archive, int archiveId, int group, int expectedCrc, byte flags, boolean priority) {
    long key = group + (archiveId << 16);
    if (null != (ResourceEntry) this.priorityQueue.takeNode(key)) {
      return;
    }

    if ((ResourceEntry) this.activeRequests.takeNode(key) != null) {
      return;
    }

    ResourceEntry pending = (ResourceEntry) this.pendingRequests.takeNode(key);
    if (pending != null) {
      if (priority) {
        pending.unlinkFromList();
        this.priorityQueue.putNode(pending, key);
        this.normalCount -= -1308633292;
        this.priorityCount += 918294253;
      }

      return;
    }

    if (!priority && null != (ResourceEntry) this.waitingRequests.takeNode(key)) {
      return;
    }

    ResourceEntry entry = new ResourceEntry();
    entry.node = archive;
    entry.length = expectedCrc * -994136965;
    entry.flags = flags;
    if (priority) {
      this.priorityQueue.putNode(entry, key);
      this.priorityCount += 918294253;
    } else {
      this.normalQueue.appendLast(entry);
      this.pendingRequests.putNode(entry, key);
      this.normalCount -= 676364349;
    }
  }

  /**
   * Moves the unsent normal entry for the key to the front of normalQueue, so the next pass sends
   * it before the others. A key with no such entry changes nothing, unless check equals the
   * guarded value, which throws.
   */
  void removeRequest(int archiveId, int group, int check) {
    try {
      ResourceEntry entry = (ResourceEntry) this.pendingRequests.takeNode(group + (archiveId << 16));
      if (null == entry) {
        if (check == 1763681251) {
          throw new IllegalStateException();
        }

      } else {
        this.normalQueue.pushFront(entry);
      }
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "pl.aj(" + ')');
    }
  }

  /**
   * Same as removeRequest without a check: pushes the unsent normal entry for the key to the front
   * of normalQueue, if there is one.
   */
  void removeActive(int archiveId, int group) {
    ResourceEntry entry = (ResourceEntry) this.pendingRequests.takeNode(group + (archiveId << 16));
    if (null == entry) {
      return;
    }

    this.normalQueue.pushFront(entry);
  }

  /**
   * Returns 0 unless the key belongs to the reply being read. Otherwise it returns 1 plus
   * responseBuffer.offset times the constant, divided by the body length (array length minus the
   * reserved flags bytes), so the value rises as the body fills. Before a header is parsed,
   * currentRequest is null and the result is 0.
   */
  int getProgressAt(int archiveId, int group) {
    long key = group + (archiveId << 16);
    return null != this.currentRequest && this.currentRequest.hash == key ? 1 + this.responseBuffer.offset * 1637943244 / (this.responseBuffer.array.length - this.currentRequest.flags) : 0;
  }

  /**
   * Same calculation as getProgressAt with its own scaling constant.
   */
  int getProgress(int archiveId, int group) {
    long key = group + (archiveId << 16);
    return null != this.currentRequest && this.currentRequest.hash == key ? 1 + this.responseBuffer.offset * 1661467430 / (this.responseBuffer.array.length - this.currentRequest.flags) : 0;
  }

  /**
   * Checked form of the progress query: 0 when no reply is in progress or the key differs, else 1
   * plus the scaled fraction of body bytes received.
   */
  int getProgressChecked(int archiveId, int group, int check) {
    try {
      long key = group + (archiveId << 16);
      if (null != this.currentRequest) {
        if (check != 895056112) {
          throw new IllegalStateException();
        }

        if (this.currentRequest.hash == key) {
          return 1 + this.responseBuffer.offset * -1811601387 / (this.responseBuffer.array.length - this.currentRequest.flags);
        }

        if (check != 895056112) {
          throw new IllegalStateException();
        }
      }

      return 0;
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "pl.av(" + ')');
    }
  }

  /**
   * Same progress calculation, differing only in its scaling constant.
   */
  int getProgressFor(int archiveId, int group) {
    long key = group + (archiveId << 16);
    return null != this.currentRequest && this.currentRequest.hash == key ? 1 + this.responseBuffer.offset * 1050791561 / (this.responseBuffer.array.length - this.currentRequest.flags) : 0;
  }

  /**
   * Same progress calculation as getProgressChecked, without the check argument.
   */
  int getProgressCheck(int archiveId, int group) {
    long key = group + (archiveId << 16);
    return null != this.currentRequest && this.currentRequest.hash == key ? 1 + this.responseBuffer.offset * -1811601387 / (this.responseBuffer.array.length - this.currentRequest.flags) : 0;
  }

  /**
   * Counts requests per path. includePriority adds unsent and awaiting priority requests, and
   * includeNormal adds unsent and awaiting normal ones; with both false the result is 0.
   */
  public int getTotalQueued(boolean includePriority, boolean includeNormal) {
    int total = 0;
    if (includePriority) {
      total += this.priorityCount * -1469677851 + 318539251 * this.activeCount;
    }

    if (includeNormal) {
      total += -1038530857 * this.normalCount + 2116174113 * this.normalActiveCount;
    }

    return total;
  }

  /**
   * Same totals as getTotalQueued, with the priority terms summed in the other order.
   */
  public int getTotalPending(boolean includePriority, boolean includeNormal) {
    int total = 0;
    if (includePriority) {
      total += 318539251 * this.activeCount + this.priorityCount * -1469677851;
    }

    if (includeNormal) {
      total += -1038530857 * this.normalCount + 2116174113 * this.normalActiveCount;
    }

    return total;
  }

  /**
   * Sums the same four counters as getTotalQueued, with different scaling constants on some terms.
   */
  public int getTotalWaiting(boolean includePriority, boolean includeNormal) {
    int total = 0;
    if (includePriority) {
      total += 318539251 * this.activeCount + this.priorityCount * -1752938788;
    }

    if (includeNormal) {
      total += this.normalCount * 1601460063 + -298134340 * this.normalActiveCount;
    }

    return total;
  }

  /**
   * Checked form of getTotalQueued; a check at or above the guarded value throws once either flag
   * is set.
   */
  public int getPendingCount(boolean includePriority, boolean includeNormal, int check) {
    try {
      int total = 0;
      if (includePriority) {
        if (check >= -16711936) {
          throw new IllegalStateException();
        }

        total += 318539251 * this.activeCount + this.priorityCount * -1469677851;
      }

      if (includeNormal) {
        if (check >= -16711936) {
          throw new IllegalStateException();
        }

        total += -1038530857 * this.normalCount + 2116174113 * this.normalActiveCount;
      }

      return total;
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "pl.au(" + ')');
    }
  }

  /**
   * Switches to newSocket and restarts the transfer state. The old socket is dropped, the
   * handshake is sent, any half-read reply is discarded, and every sent but unanswered request is
   * queued again so it is resent on the new connection.
   */
  public void connect(SocketStream newSocket, boolean active, byte check) {
    try {
      // The old socket gets setTimeout((short) 255), any exception from that is ignored, and the
      // field is cleared.
      if (this.socket != null) {
        if (check >= 1) {
          throw new IllegalStateException();
        }

        try {
          this.socket.setTimeout((short) 255);
        } catch (Exception e) {
          ;
        }

        this.socket = null;
      }

      this.socket = newSocket;
      this.sendHandshake(active, (byte) -10);
      // Bytes from the old connection are no longer expected, so the next bytes read are parsed as
      // a fresh 8-byte header.
      this.header.offset = 0;
      this.currentRequest = null;
      this.responseBuffer = null;
      this.currentProgress = 0;

      ResourceEntry entry;
      // Every awaiting priority request returns to priorityQueue under its own key, and the
      // counters move it from in-flight back to unsent.
      while (true) {
        entry = (ResourceEntry) this.activeRequests.firstNode();
        if (null == entry) {
          if (check >= 1) {
            throw new IllegalStateException();
          }

          break;
        }

        this.priorityQueue.putNode(entry, entry.hash);
        this.priorityCount += 918294253;
        this.activeCount -= 1749130043;
      }

      while (true) {
        entry = (ResourceEntry) this.waitingRequests.firstNode();
        if (null == entry) {
          if (check >= 1) {
            throw new IllegalStateException();
          } else {
            // With a nonzero key, the key is announced in a 4-byte message: a 4, the key byte,
            // then a zero short. A write failure drops the socket and counts an I/O failure.
            if (this.xorKey != 0) {
              if (check >= 1) {
                throw new IllegalStateException();
              }

              try {
                PacketBuffer request = new PacketBuffer(4);
                request.writeByte(4, 1433630547);
                request.writeByte(this.xorKey, 1986363502);
                request.writeShort(0, -1627249595);
                this.socket.writeFrom(request.array, 0, 4, 1531255849);
              } catch (IOException e) {
                try {
                  this.socket.setTimeout((short) 255);
                } catch (Exception ignored) {
                  ;
                }

                this.ioFailures += 1701943461;
                this.socket = null;
              }
            }

            // Resetting the idle time and the timestamp keeps the gap before the new connection
            // from counting toward the idle limit on the next pass.
            this.idleCycles = 0;
            this.lastTime = Resampler.getAdjustedTime(-196892166) * -2659198786094275511L;
            return;
          }
        }

        // Awaiting normal requests go back to the front of normalQueue and into pendingRequests.
        // Pushing each one to the front puts them ahead of requests never sent.
        this.normalQueue.pushFront(entry);
        this.pendingRequests.putNode(entry, entry.hash);
        this.normalCount -= 1975972633;
        this.normalActiveCount -= 1519551201;
      }
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "pl.at(" + ')');
    }
  }

  /**
   * Same sequence as connect without the check argument: drop the old socket, handshake, clear the
   * partial reply, requeue unanswered requests and announce a nonzero xorKey.
   */
  public void reconnect(SocketStream newSocket, boolean active) {
    if (this.socket != null) {
      try {
        this.socket.setTimeout((short) 255);
      } catch (Exception e) {
        ;
      }

      this.socket = null;
    }

    this.socket = newSocket;
    this.sendHandshake(active, (byte) -67);
    this.header.offset = 0;
    this.currentRequest = null;
    this.responseBuffer = null;
    this.currentProgress = 0;

    ResourceEntry entry;
    while (true) {
      entry = (ResourceEntry) this.activeRequests.firstNode();
      if (null == entry) {
        break;
      }

      this.priorityQueue.putNode(entry, entry.hash);
      this.priorityCount += 918294253;
      this.activeCount -= 1749130043;
    }

    while (true) {
      entry = (ResourceEntry) this.waitingRequests.firstNode();
      if (null == entry) {
        if (this.xorKey != 0) {
          try {
            PacketBuffer request = new PacketBuffer(4);
            request.writeByte(4, 2081588078);
            request.writeByte(this.xorKey, 1943523678);
            request.writeShort(0, -1627249595);
            this.socket.writeFrom(request.array, 0, 4, -313943526);
          } catch (IOException e) {
            try {
              this.socket.setTimeout((short) 255);
            } catch (Exception ignored) {
              ;
            }

            this.ioFailures += 1701943461;
            this.socket = null;
          }
        }

        this.idleCycles = 0;
        this.lastTime = Resampler.getAdjustedTime(-1797850060) * -2659198786094275511L;
        return;
      }

      this.normalQueue.pushFront(entry);
      this.pendingRequests.putNode(entry, entry.hash);
      this.normalCount -= 1975972633;
      this.normalActiveCount -= 1519551201;
    }
  }

  /**
   * A third copy of the connect sequence. Unanswered priority requests return to priorityQueue,
   * and normal ones to the front of normalQueue.
   */
  public void setSocket(SocketStream newSocket, boolean active) {
    if (this.socket != null) {
      try {
        this.socket.setTimeout((short) 255);
      } catch (Exception e) {
        ;
      }

      this.socket = null;
    }

    this.socket = newSocket;
    this.sendHandshake(active, (byte) -121);
    this.header.offset = 0;
    this.currentRequest = null;
    this.responseBuffer = null;
    this.currentProgress = 0;

    ResourceEntry entry;
    while (true) {
      entry = (ResourceEntry) this.activeRequests.firstNode();
      if (null == entry) {
        break;
      }

      this.priorityQueue.putNode(entry, entry.hash);
      this.priorityCount += 918294253;
      this.activeCount -= 1749130043;
    }

    while (true) {
      entry = (ResourceEntry) this.waitingRequests.firstNode();
      if (null == entry) {
        if (this.xorKey != 0) {
          try {
            PacketBuffer request = new PacketBuffer(4);
            request.writeByte(4, 1257719883);
            request.writeByte(this.xorKey, 1706344171);
            request.writeShort(0, -1627249595);
            this.socket.writeFrom(request.array, 0, 4, 622897188);
          } catch (IOException e) {
            try {
              this.socket.setTimeout((short) 255);
            } catch (Exception ignored) {
              ;
            }

            this.ioFailures += 1701943461;
            this.socket = null;
          }
        }

        this.idleCycles = 0;
        this.lastTime = Resampler.getAdjustedTime(-864799212) * -2659198786094275511L;
        return;
      }

      this.normalQueue.pushFront(entry);
      this.pendingRequests.putNode(entry, entry.hash);
      this.normalCount -= 1975972633;
      this.normalActiveCount -= 1519551201;
    }
  }

  /**
   * One download pass, meant to be called repeatedly, since it stops whenever the socket has no
   * bytes. It returns true at once when nothing is queued or in flight, and false with no socket.
   * Otherwise it writes queued requests and then takes up to 100 read steps. It returns false
   * after a socket failure or a CRC mismatch, each of which drops the socket, and true otherwise.
   */
  public boolean processPending() {
    long now = Resampler.getAdjustedTime(-684128019);
    int elapsed = (int) (now - this.lastTime * -6158876889406648839L);
    this.lastTime = now * -2659198786094275511L;
    if (elapsed > 97956903) {
      elapsed = 200;
    }

    this.idleCycles += -1780374537 * elapsed;
    // Nothing queued or in flight on either path, so it reports success without touching the
    // socket.
    if (0 == -1425212608 * this.normalActiveCount && 1402014004 * this.activeCount == 0 && 856047359 * this.normalCount == 0 && 0 == this.priorityCount * -1924614712) {
      return true;
    } else if (null == this.socket) {
      return false;
    } else {
      try {
        // Too long without incoming bytes counts as a broken connection and goes through the
        // IOException handler below.
        if (-645083327 * this.idleCycles > 1300852269) {
          throw new IOException();
        } else {
          // Each priority request is 4 bytes: a 1, then the key as a medium (archive byte and
          // group short). Sent entries are filed in activeRequests until their reply arrives.
          while (-1975328388 * this.activeCount < 200 && -29513400 * this.priorityCount > 0) {
            ResourceEntry entry = (ResourceEntry) this.priorityQueue.firstNode();
            PacketBuffer request = new PacketBuffer(4);
            request.writeByte(1, 1492896781);
            request.writeMedium((int) entry.hash, -1993599509);
            this.socket.writeFrom(request.array, 0, 4, 262514082);
            this.activeRequests.putNode(entry, entry.hash);
            this.priorityCount -= 918294253;
            this.activeCount += 968168284;
          }

          // Normal requests start with a 0. Each is unlinked from normalQueue before going into
          // waitingRequests, so the deque's head is always the next unsent one.
          while (753796783 * this.normalActiveCount < 200 && -1038530857 * this.normalCount > 0) {
            ResourceEntry entry = (ResourceEntry) this.normalQueue.peekFirstNode();
            PacketBuffer request = new PacketBuffer(4);
            request.writeByte(0, 2027310049);
            request.writeMedium((int) entry.hash, -2012591758);
            this.socket.writeFrom(request.array, 0, 4, 1599372836);
            entry.unlinkFromList();
            this.waitingRequests.putNode(entry, entry.hash);
            this.normalCount -= -1975972633;
            this.normalActiveCount += 594735569;
          }

          // The pass ends after a bounded number of steps even if data keeps arriving.
          for (int attempt = 0; attempt < 100; ++attempt) {
            // available is the count readable now: a negative value means the stream ended, and
            // zero ends the pass successfully.
            int available = this.socket.readWithMode((byte) 35);
            if (available < 0) {
              throw new IOException();
            }

            if (available == 0) {
              return true;
            }

            this.idleCycles = 0;
            int needed = 0;
            // There are three read states: no current reply needs the 8-byte header, a reply at a
            // block boundary needs a 1-byte marker, and otherwise body bytes are read.
            if (this.currentRequest == null) {
              needed = 8;
            } else if (-118442719 * this.currentProgress == 0) {
              needed = 1;
            }

            if (needed > 0) {
              // The header may arrive in pieces. header.offset keeps how much is already in, and
              // the pass returns until the rest is readable.
              int count = needed - -1189653721 * this.header.offset;
              if (count > available) {
                count = available;
              }

              this.socket.readInto(this.header.array, this.header.offset * -1189653721, count, -1817161468);
              // Only the bytes just read are unmasked, starting at the old offset, so no byte is
              // XORed twice.
              if (this.xorKey != 0) {
                for (int i = 0; i < count; ++i) {
                  this.header.array[i + -1189653721 * this.header.offset] ^= this.xorKey;
                }
              }

              this.header.offset += count * -1773672686;
              if (this.header.offset * -1189653721 < needed) {
                return true;
              }

              if (null != this.currentRequest) {
                // A marker of -1 (0xFF) continues the reply in a new block. Any other value clears
                // currentRequest, so the next bytes are read as a new header.
                if (0 == this.currentProgress * 2127388589) {
                  if (this.header.array[0] == -1) {
                    this.currentProgress = -1138176658;
                    this.header.offset = 0;
                  } else {
                    this.currentRequest = null;
                  }
                }
              } else {
                this.header.offset = 0;
                // The key rebuilt from the header must match a sent request, looked up on the
                // priority path first and then the normal one.
                int archiveId = this.header.readUnsignedByte(-2141278525);
                int group = this.header.readUnsignedShort(-2146411869);
                int compression = this.header.readUnsignedByte(-1915861171);
                int size = this.header.readInt(564299041);
                long key = group + (archiveId << 16);
                ResourceEntry entry = (ResourceEntry) this.activeRequests.takeNode(key);
                this.isPriority = true;
                if (entry == null) {
                  entry = (ResourceEntry) this.waitingRequests.takeNode(key);
                  this.isPriority = false;
                }

                // A reply for a key with no awaiting entry resets the connection through the
                // IOException path.
                if (entry == null) {
                  throw new IOException();
                }

                // The buffer starts with the 5 prefix bytes written below; a compressed reply has
                // 4 more prefix bytes read from the stream. The long sum rejects lengths that
                // would overflow int. For example, size 1000, compression 1 and flags 2 give a
                // 1011-byte buffer: 1009 body bytes, of which 5 are written here and 1004 read
                // from the socket.
                int headerSize = compression == 0 ? 5 : 9;
                if (size < 0 || (long) size + headerSize + entry.flags > Integer.MAX_VALUE) {
                  throw new IOException();
                }

                this.currentRequest = entry;
                this.responseBuffer = new PacketBuffer(size + headerSize + this.currentRequest.flags);
                this.responseBuffer.writeByte(compression, 1716324091);
                this.responseBuffer.writeInt(size, -231937842);
                this.currentProgress = -36770856;
                this.header.offset = 0;
              }
            } else {
              // Each body read is capped by the rest of the block, the rest of the body and the
              // bytes available.
              int dataLength = this.responseBuffer.array.length - this.currentRequest.flags;
              int chunk = -58494294 - this.currentProgress * -1175530204;
              if (chunk > dataLength - -1189653721 * this.responseBuffer.offset) {
                chunk = dataLength - -1189653721 * this.responseBuffer.offset;
              }

              if (chunk > available) {
                chunk = available;
              }

              this.socket.readInto(this.responseBuffer.array, 244944502 * this.responseBuffer.offset, chunk, -1817161468);
              if (0 != this.xorKey) {
                for (int i = 0; i < chunk; ++i) {
                  this.responseBuffer.array[i + -1113124869 * this.responseBuffer.offset] ^= this.xorKey;
                }
              }

              this.responseBuffer.offset += chunk * -25498473;
              this.currentProgress += chunk * 532274555;
              // When the body is complete, the index table is kept without a CRC check, and any
              // other reply must pass the CRC first.
              if (this.responseBuffer.offset * -942228453 == dataLength) {
                // archive 255, group 255 holds the index table for all archives
                if (16711935L == this.currentRequest.hash) {
                  this.completedBuffer = this.responseBuffer;

                  // Every archive registered while the table was missing now gets its slot values
                  // through sendBlock.
                  for (int index = 0; index < 256; ++index) {
                    CacheArchive handler = this.handlers[index];
                    if (null != handler) {
                      this.sendBlock(handler, index, 1698940307);
                    }
                  }
                } else {
                  // The CRC32 covers the whole body, including the 5 or 9 prefix bytes but not the
                  // reserved trailing bytes.
                  this.crc.reset();
                  this.crc.update(this.responseBuffer.array, 0, dataLength);
                  int checksum = (int) this.crc.getValue();
                  // A mismatch drops the socket and picks a new xorKey from 1 to 255. As a byte,
                  // values above 127 become negative but never zero, and the next connect
                  // announces the key.
                  if (703222451 * this.currentRequest.length != checksum) {
                    try {
                      this.socket.setTimeout((short) 255);
                    } catch (Exception e) {
                      ;
                    }

                    this.crcFailures += 326334471;
                    this.socket = null;
                    this.xorKey = (byte) (int) (Math.random() * 255.0D + 1.0D);
                    return false;
                  }

                  // A good reply clears both failure counters. writeData gets the group from the
                  // low 16 bits of the key, the body, whether the key's archive part is 255, and
                  // which path the reply came from.
                  this.crcFailures = 0;
                  this.ioFailures = 0;
                  this.currentRequest.node.writeData((int) (this.currentRequest.hash & 65535L), this.responseBuffer.array, 16711680L == (this.currentRequest.hash & 16711680L), this.isPriority, 1072319565);
                }

                // The finished entry is detached, and its path's in-flight counter is lowered,
                // which frees a slot for that path's send loop.
                this.currentRequest.unlinkAndDetach();
                if (this.isPriority) {
                  this.activeCount -= 1749130043;
                } else {
                  this.normalActiveCount -= 1519551201;
                }

                this.responseBuffer = null;
                this.currentRequest = null;
                this.currentProgress = 0;
              } else {
                if (1404905171 != 73793011 * this.currentProgress) {
                  return true;
                }

                this.currentProgress = 0;
              }
            }
          }

          return true;
        }
      } catch (IOException e) {
        // Any I/O failure drops the socket and counts an I/O failure; this includes the idle
        // timeout, a stream end, an unknown key and a bad size. The queued entries stay for the
        // next connect.
        try {
          this.socket.setTimeout((short) 255);
        } catch (Exception ignored) {
          ;
        }

        this.ioFailures += 1701943461;
        this.socket = null;
        return false;
      }
    }
  }

  /**
   * The same pass as processPending, with its limits written as plain numbers: up to 200 requests
   * in flight per path, an idle limit of 30000, and 512-byte blocks each followed by a marker
   * byte. A check equal to the guarded value raises an IllegalStateException, which is wrapped.
   */
  public boolean processPendingLoop(int check) {
    try {
      long now = Resampler.getAdjustedTime(1098524801);
      int elapsed = (int) (now - this.lastTime * -6158876889406648839L);
      this.lastTime = now * -2659198786094275511L;
      // Capping elapsed at 200 means one long gap between passes adds at most 200 to idleCycles.
      if (elapsed > 200) {
        elapsed = 200;
      }

      this.idleCycles += -1364737855 * elapsed;
      if (0 == 2116174113 * this.normalActiveCount) {
        if (check == -456271041) {
          throw new IllegalStateException();
        }

        if (318539251 * this.activeCount == 0 && -1038530857 * this.normalCount == 0) {
          if (check == -456271041) {
            throw new IllegalStateException();
          }

          if (0 == this.priorityCount * -1469677851) {
            if (check == -456271041) {
              throw new IllegalStateException();
            }

            return true;
          }
        }
      }

      if (null == this.socket) {
        if (check == -456271041) {
          throw new IllegalStateException();
        } else {
          return false;
        }
      } else {
        try {
          if (-645083327 * this.idleCycles > 30000) {
            throw new IOException();
          } else {
            // Priority requests are written until 200 are in flight or priorityQueue is empty.
            while (318539251 * this.activeCount < 200) {
              if (check == -456271041) {
                throw new IllegalStateException();
              }

              if (-1469677851 * this.priorityCount <= 0) {
                break;
              }

              if (check == -456271041) {
                throw new IllegalStateException();
              }

              ResourceEntry entry = (ResourceEntry) this.priorityQueue.firstNode();
              PacketBuffer request = new PacketBuffer(4);
              request.writeByte(1, 1672735133);
              request.writeMedium((int) entry.hash, -1825228871);
              this.socket.writeFrom(request.array, 0, 4, 1976196201);
              this.activeRequests.putNode(entry, entry.hash);
              this.priorityCount -= 918294253;
              this.activeCount += 1749130043;
            }

            // The normal path has its own limit of 200 in flight, so a long normal backlog never
            // holds back priority requests.
            while (2116174113 * this.normalActiveCount < 200 && -1038530857 * this.normalCount > 0) {
              if (check == -456271041) {
                throw new IllegalStateException();
              }

              ResourceEntry entry = (ResourceEntry) this.normalQueue.peekFirstNode();
              PacketBuffer request = new PacketBuffer(4);
              request.writeByte(0, 2123129169);
              request.writeMedium((int) entry.hash, -1946434867);
              this.socket.writeFrom(request.array, 0, 4, 833375740);
              entry.unlinkFromList();
              this.waitingRequests.putNode(entry, entry.hash);
              this.normalCount -= -1975972633;
              this.normalActiveCount += 1519551201;
            }

            for (int attempt = 0; attempt < 100; ++attempt) {
              if (check == -456271041) {
                throw new IllegalStateException();
              }

              int available = this.socket.readWithMode((byte) 30);
              if (available < 0) {
                if (check == -456271041) {
                  throw new IllegalStateException();
                }

                throw new IOException();
              }

              if (available == 0) {
                if (check == -456271041) {
                  throw new IllegalStateException();
                }

                return true;
              }

              this.idleCycles = 0;
              int needed = 0;
              if (this.currentRequest == null) {
                if (check == -456271041) {
                  throw new IllegalStateException();
                }

                needed = 8;
              } else if (-140412493 * this.currentProgress == 0) {
                if (check == -456271041) {
                  throw new IllegalStateException();
                }

                needed = 1;
              }

              if (needed > 0) {
                if (check == -456271041) {
                  throw new IllegalStateException();
                }

                // For example, if 3 of the 8 header bytes arrived last pass and 10 are available
                // now, count is 5, and the header is complete after this read.
                int count = needed - -1189653721 * this.header.offset;
                if (count > available) {
                  if (check == -456271041) {
                    throw new IllegalStateException();
                  }

                  count = available;
                }

                this.socket.readInto(this.header.array, this.header.offset * -1189653721, count, -1817161468);
                if (this.xorKey != 0) {
                  if (check == -456271041) {
                    throw new IllegalStateException();
                  }

                  for (int i = 0; i < count; ++i) {
                    if (check == -456271041) {
                      throw new IllegalStateException();
                    }

                    this.header.array[i + -1189653721 * this.header.offset] ^= this.xorKey;
                  }
                }

                this.header.offset += count * -25498473;
                if (this.header.offset * -1189653721 < needed) {
                  if (check == -456271041) {
                    throw new IllegalStateException();
                  }

                  return true;
                }

                if (null != this.currentRequest) {
                  if (0 == this.currentProgress * -140412493) {
                    if (check == -456271041) {
                      throw new IllegalStateException();
                    }

                    // A -1 marker starts the next 512-byte block. Any other byte abandons the
                    // reply and reads a new header next.
                    if (this.header.array[0] == -1) {
                      if (check == -456271041) {
                        throw new IllegalStateException();
                      }

                      this.currentProgress = 532274555;
                      this.header.offset = 0;
                    } else {
                      this.currentRequest = null;
                    }
                  }
                } else {
                  this.header.offset = 0;
                  int archiveId = this.header.readUnsignedByte(-1873867170);
                  int group = this.header.readUnsignedShort(-123556572);
                  int compression = this.header.readUnsignedByte(-2121548894);
                  int size = this.header.readInt(2097094336);
                  long key = group + (archiveId << 16);
                  ResourceEntry entry = (ResourceEntry) this.activeRequests.takeNode(key);
                  this.isPriority = true;
                  if (entry == null) {
                    if (check == -456271041) {
                      throw new IllegalStateException();
                    }

                    entry = (ResourceEntry) this.waitingRequests.takeNode(key);
                    this.isPriority = false;
                  }

                  if (entry == null) {
                    throw new IOException();
                  }

                  int headerSize;
                  if (compression == 0) {
                    if (check == -456271041) {
                      throw new IllegalStateException();
                    }

                    headerSize = 5;
                  } else {
                    headerSize = 9;
                  }

                  int prefixSize = headerSize;
                  // Negative sizes and buffer lengths past Integer.MAX_VALUE are rejected before
                  // any allocation.
                  if (size < 0 || (long) size + prefixSize + entry.flags > Integer.MAX_VALUE) {
                    throw new IOException();
                  }

                  this.currentRequest = entry;
                  this.responseBuffer = new PacketBuffer(size + prefixSize + this.currentRequest.flags);
                  this.responseBuffer.writeByte(compression, 1549148051);
                  this.responseBuffer.writeInt(size, 337320430);
                  this.currentProgress = -36770856;
                  this.header.offset = 0;
                }
              } else {
                int dataLength = this.responseBuffer.array.length - this.currentRequest.flags;
                // For example, with currentProgress at 0 after a marker, chunk starts at 512. If
                // only 300 body bytes remain, chunk drops to 300, and if 100 bytes are available,
                // 100 are read.
                int chunk = 512 - this.currentProgress * -140412493;
                if (chunk > dataLength - -1189653721 * this.responseBuffer.offset) {
                  if (check == -456271041) {
                    throw new IllegalStateException();
                  }

                  chunk = dataLength - -1189653721 * this.responseBuffer.offset;
                }

                if (chunk > available) {
                  chunk = available;
                }

                this.socket.readInto(this.responseBuffer.array, -1189653721 * this.responseBuffer.offset, chunk, -1817161468);
                if (0 != this.xorKey) {
                  if (check == -456271041) {
                    throw new IllegalStateException();
                  }

                  for (int i = 0; i < chunk; ++i) {
                    if (check == -456271041) {
                      throw new IllegalStateException();
                    }

                    this.responseBuffer.array[i + -1189653721 * this.responseBuffer.offset] ^= this.xorKey;
                  }
                }

                this.responseBuffer.offset += chunk * -25498473;
                this.currentProgress += chunk * 532274555;
                if (this.responseBuffer.offset * -1189653721 == dataLength) {
                  if (check == -456271041) {
                    throw new IllegalStateException();
                  }

                  // archive 255, group 255 holds the index table for all archives
                  if (16711935L == this.currentRequest.hash) {
                    if (check == -456271041) {
                      throw new IllegalStateException();
                    }

                    this.completedBuffer = this.responseBuffer;

                    for (int index = 0; index < 256; ++index) {
                      if (check == -456271041) {
                        throw new IllegalStateException();
                      }

                      CacheArchive handler = this.handlers[index];
                      if (null != handler) {
                        this.sendBlock(handler, index, 1291290342);
                      }
                    }
                  } else {
                    this.crc.reset();
                    this.crc.update(this.responseBuffer.array, 0, dataLength);
                    int checksum = (int) this.crc.getValue();
                    // A mismatch drops the socket, counts a CRC failure and picks a new random
                    // xorKey, and the pass returns false.
                    if (703222451 * this.currentRequest.length != checksum) {
                      if (check == -456271041) {
                        throw new IllegalStateException();
                      }

                      try {
                        this.socket.setTimeout((short) 255);
                      } catch (Exception e) {
                        ;
                      }

                      this.crcFailures += 326334471;
                      this.socket = null;
                      this.xorKey = (byte) (int) (Math.random() * 255.0D + 1.0D);
                      return false;
                    }

                    this.crcFailures = 0;
                    this.ioFailures = 0;
                    CacheArchive target = this.currentRequest.node;
                    int groupId = (int) (this.currentRequest.hash & 65535L);
                    byte[] data = this.responseBuffer.array;
                    boolean isIndex;
                    // isIndex is true when the key's archive part is 255, matching the archive of
                    // the index table key.
                    if (16711680L == (this.currentRequest.hash & 16711680L)) {
                      if (check == -456271041) {
                        throw new IllegalStateException();
                      }

                      isIndex = true;
                    } else {
                      isIndex = false;
                    }

                    target.writeData(groupId, data, isIndex, this.isPriority, -726253757);
                  }

                  this.currentRequest.unlinkAndDetach();
                  if (this.isPriority) {
                    this.activeCount -= 1749130043;
                  } else {
                    this.normalActiveCount -= 1519551201;
                  }

                  this.responseBuffer = null;
                  this.currentRequest = null;
                  this.currentProgress = 0;
                } else {
                  // A block short of 512 bytes means the socket ran dry, so the pass ends. At
                  // exactly 512, currentProgress returns to 0 so the next step reads a marker
                  // byte.
                  if (512 != -140412493 * this.currentProgress) {
                    return true;
                  }

                  if (check == -456271041) {
                    throw new IllegalStateException();
                  }

                  this.currentProgress = 0;
                }
              }
            }

            return true;
          }
        } catch (IOException e) {
          try {
            this.socket.setTimeout((short) 255);
          } catch (Exception ignored) {
            ;
          }

          this.ioFailures += 1701943461;
          this.socket = null;
          return false;
        }
      }
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "pl.ab(" + ')');
    }
  }

  /**
   * Another copy of the same download pass without a check argument: send queued requests, read
   * headers, blocks and markers, check the CRC and deliver finished replies.
   */
  public boolean processPendingRetry() {
    long now = Resampler.getAdjustedTime(723537201);
    int elapsed = (int) (now - this.lastTime * -6158876889406648839L);
    this.lastTime = now * -2659198786094275511L;
    if (elapsed > 200) {
      elapsed = -1242941600;
    }

    this.idleCycles += -1364737855 * elapsed;
    if (0 == 433254457 * this.normalActiveCount && 318539251 * this.activeCount == 0 && -1038530857 * this.normalCount == 0 && 0 == this.priorityCount * -1469677851) {
      return true;
    } else if (null == this.socket) {
      return false;
    } else {
      try {
        if (-645083327 * this.idleCycles > -593429071) {
          throw new IOException();
        } else {
          while (-1460510253 * this.activeCount < -580793890 && -1469677851 * this.priorityCount > 0) {
            ResourceEntry entry = (ResourceEntry) this.priorityQueue.firstNode();
            PacketBuffer request = new PacketBuffer(4);
            request.writeByte(1, 1398703567);
            request.writeMedium((int) entry.hash, -1940439982);
            this.socket.writeFrom(request.array, 0, 4, 1579725955);
            this.activeRequests.putNode(entry, entry.hash);
            this.priorityCount -= -1733795620;
            this.activeCount += 735291128;
          }

          while (-649006803 * this.normalActiveCount < 200 && -1038530857 * this.normalCount > 0) {
            ResourceEntry entry = (ResourceEntry) this.normalQueue.peekFirstNode();
            PacketBuffer request = new PacketBuffer(4);
            request.writeByte(0, 1863892672);
            request.writeMedium((int) entry.hash, -1685209179);
            this.socket.writeFrom(request.array, 0, 4, 1881528203);
            entry.unlinkFromList();
            this.waitingRequests.putNode(entry, entry.hash);
            this.normalCount -= -1001328522;
            this.normalActiveCount += 1519551201;
          }

          // The read steps match processPendingLoop: a header when no reply is in progress, a
          // marker at block boundaries, and body bytes otherwise.
          for (int attempt = 0; attempt < 100; ++attempt) {
            int available = this.socket.readWithMode((byte) 125);
            if (available < 0) {
              throw new IOException();
            }

            if (available == 0) {
              return true;
            }

            this.idleCycles = 0;
            int needed = 0;
            if (this.currentRequest == null) {
              needed = 8;
            } else if (-140412493 * this.currentProgress == 0) {
              needed = 1;
            }

            if (needed > 0) {
              int count = needed - -1429509122 * this.header.offset;
              if (count > available) {
                count = available;
              }

              this.socket.readInto(this.header.array, this.header.offset * -1189653721, count, -1817161468);
              if (this.xorKey != 0) {
                for (int i = 0; i < count; ++i) {
                  this.header.array[i + -1189653721 * this.header.offset] ^= this.xorKey;
                }
              }

              this.header.offset += count * -1740065559;
              if (this.header.offset * -345566295 < needed) {
                return true;
              }

              if (null != this.currentRequest) {
                if (0 == this.currentProgress * -410276666) {
                  if (this.header.array[0] == -1) {
                    this.currentProgress = 532274555;
                    this.header.offset = 0;
                  } else {
                    this.currentRequest = null;
                  }
                }
              } else {
                this.header.offset = 0;
                int archiveId = this.header.readUnsignedByte(-2098991511);
                int group = this.header.readUnsignedShort(-1675403937);
                int compression = this.header.readUnsignedByte(-1799437085);
                int size = this.header.readInt(371151204);
                long key = group + (archiveId << 16);
                // Priority path first, as in the other passes; isPriority records which table held
                // the entry.
                ResourceEntry entry = (ResourceEntry) this.activeRequests.takeNode(key);
                this.isPriority = true;
                if (entry == null) {
                  entry = (ResourceEntry) this.waitingRequests.takeNode(key);
                  this.isPriority = false;
                }

                if (entry == null) {
                  throw new IOException();
                }

                int headerSize = compression == 0 ? 5 : 9;
                if (size < 0 || (long) size + headerSize + entry.flags > Integer.MAX_VALUE) {
                  throw new IOException();
                }

                this.currentRequest = entry;
                this.responseBuffer = new PacketBuffer(size + headerSize + this.currentRequest.flags);
                this.responseBuffer.writeByte(compression, 1714643470);
                this.responseBuffer.writeInt(size, -1852055201);
                this.currentProgress = -36770856;
                this.header.offset = 0;
              }
            } else {
              int dataLength = this.responseBuffer.array.length - this.currentRequest.flags;
              int chunk = -706807132 - this.currentProgress * 1826293184;
              if (chunk > dataLength - -1189653721 * this.responseBuffer.offset) {
                chunk = dataLength - -12222404 * this.responseBuffer.offset;
              }

              if (chunk > available) {
                chunk = available;
              }

              this.socket.readInto(this.responseBuffer.array, -1189653721 * this.responseBuffer.offset, chunk, -1817161468);
              if (0 != this.xorKey) {
                for (int i = 0; i < chunk; ++i) {
                  this.responseBuffer.array[i + -1189653721 * this.responseBuffer.offset] ^= this.xorKey;
                }
              }

              this.responseBuffer.offset += chunk * -25498473;
              this.currentProgress += chunk * 1546745409;
              if (this.responseBuffer.offset * -1189653721 == dataLength) {
                // archive 255, group 255 holds the index table for all archives
                if (16711935L == this.currentRequest.hash) {
                  this.completedBuffer = this.responseBuffer;

                  for (int index = 0; index < 256; ++index) {
                    CacheArchive handler = this.handlers[index];
                    if (null != handler) {
                      this.sendBlock(handler, index, 1857334598);
                    }
                  }
                } else {
                  // The CRC check and delivery are the same as in processPending.
                  this.crc.reset();
                  this.crc.update(this.responseBuffer.array, 0, dataLength);
                  int checksum = (int) this.crc.getValue();
                  if (395516177 * this.currentRequest.length != checksum) {
                    try {
                      this.socket.setTimeout((short) 255);
                    } catch (Exception e) {
                      ;
                    }

                    this.crcFailures += 2014875879;
                    this.socket = null;
                    this.xorKey = (byte) (int) (Math.random() * 255.0D + 1.0D);
                    return false;
                  }

                  this.crcFailures = 0;
                  this.ioFailures = 0;
                  this.currentRequest.node.writeData((int) (this.currentRequest.hash & 65535L), this.responseBuffer.array, 16711680L == (this.currentRequest.hash & 16711680L), this.isPriority, -198042779);
                }

                this.currentRequest.unlinkAndDetach();
                if (this.isPriority) {
                  this.activeCount -= 1560022156;
                } else {
                  this.normalActiveCount -= 1519551201;
                }

                this.responseBuffer = null;
                this.currentRequest = null;
                this.currentProgress = 0;
              } else {
                if (512 != -140412493 * this.currentProgress) {
                  return true;
                }

                this.currentProgress = 0;
              }
            }
          }

          return true;
        }
      } catch (IOException e) {
        try {
          this.socket.setTimeout((short) 255);
        } catch (Exception ignored) {
          ;
        }

        this.ioFailures += 1701943461;
        this.socket = null;
        return false;
      }
    }
  }

  /**
   * Writes a 4-byte status message: a 2 when active, a 3 otherwise, followed by a zero medium.
   * Without a socket nothing is sent, and a write failure drops the socket and counts an I/O
   * failure instead of throwing.
   */
  public void sendHandshake(boolean active, byte check) {
    try {
      if (null == this.socket) {
        if (check >= 0) {
          throw new IllegalStateException();
        }

      } else {
        try {
          PacketBuffer request = new PacketBuffer(4);
          int status;
          if (active) {
            if (check >= 0) {
              throw new IllegalStateException();
            }

            status = 2;
          } else {
            status = 3;
          }

          request.writeByte(status, 2104180055);
          request.writeMedium(0, -2022840452);
          this.socket.writeFrom(request.array, 0, 4, -352337518);
        } catch (IOException e) {
          try {
            this.socket.setTimeout((short) 255);
          } catch (Exception ignored) {
            ;
          }

          this.ioFailures += 1701943461;
          this.socket = null;
        }

      }
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "pl.aw(" + ')');
    }
  }

  /**
   * Drops the socket the same way closeSocket does. A check at or below the guarded value leaves
   * it open.
   */
  public void disconnectIfIdle(int check) {
    try {
      if (this.socket != null) {
        if (check <= -51196819) {
          return;
        }

        try {
          this.socket.setTimeout((short) 255);
        } catch (Exception e) {
          ;
        }

        this.socket = null;
      }
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "pl.an(" + ')');
    }
  }

  /**
   * Drops the socket after calling setTimeout((short) 255) on it and ignoring any exception. The
   * queues are kept, and the next connect requeues any unanswered requests.
   */
  public void closeSocket() {
    if (this.socket != null) {
      try {
        this.socket.setTimeout((short) 255);
      } catch (Exception e) {
        ;
      }

      this.socket = null;
    }
  }

  /**
   * Same as closeSocket: setTimeout((short) 255), ignore failures, clear the field.
   */
  public void closeSocketQuietly() {
    if (this.socket != null) {
      try {
        this.socket.setTimeout((short) 255);
      } catch (Exception e) {
        ;
      }

      this.socket = null;
    }
  }

  /**
   * Same as closeSocket; the queues and the partial reply state are not touched until a connect
   * method runs.
   */
  public void closeConnection() {
    if (this.socket != null) {
      try {
        this.socket.setTimeout((short) 255);
      } catch (Exception e) {
        ;
      }

      this.socket = null;
    }
  }

  /**
   * Same slot read as sendBlock without the check argument.
   */
  void sendFromBuffer(CacheArchive archive, int index) {
    this.completedBuffer.offset = -203987784 * index - 127492365;
    if (this.completedBuffer.offset * -1189653721 >= this.completedBuffer.array.length) {
      if (archive.compressed) {
        archive.clearState((byte) -11);
      } else  {
        throw new RuntimeException("");
      }
    } else {
      archive.setExpected(this.completedBuffer.readInt(-325552787), this.completedBuffer.readInt(1156134681), 517405850);
    }
  }

  /**
   * Same slot read as sendBlock without the check argument.
   */
  void sendMatching(CacheArchive archive, int index) {
    this.completedBuffer.offset = -203987784 * index - 127492365;
    if (this.completedBuffer.offset * -1189653721 >= this.completedBuffer.array.length) {
      if (archive.compressed) {
        archive.clearState((byte) -72);
      } else {
        throw new RuntimeException("");
      }
    } else {
      archive.setExpected(this.completedBuffer.readInt(1241420423), this.completedBuffer.readInt(773650448), 517405850);
    }
  }

  /**
   * Slot read like sendBlock, with a different constant in the offset calculation.
   */
  void sendOther(CacheArchive archive, int index) {
    this.completedBuffer.offset = -255016842 * index - 127492365;
    if (this.completedBuffer.offset * -1189653721 >= this.completedBuffer.array.length) {
      if (archive.compressed) {
        archive.clearState((byte) -64);
      } else {
        throw new RuntimeException("");
      }
    } else {
      archive.setExpected(this.completedBuffer.readInt(-201232268), this.completedBuffer.readInt(1016125976), 517405850);
    }
  }

  /**
   * Reads the index table slot for index from completedBuffer, passing two consecutive ints to
   * archive.setExpected. A slot at or past the end of the table resets a compressed archive
   * through clearState and makes any other archive throw a RuntimeException.
   */
  void sendBlock(CacheArchive archive, int index, int check) {
    try {
      // The shared read offset is set directly, so each call starts from the slot for its own
      // index whatever the previous read left behind.
      this.completedBuffer.offset = -203987784 * index - 127492365;
      if (this.completedBuffer.offset * -1189653721 >= this.completedBuffer.array.length) {
        if (check <= 333529656) {
          throw new IllegalStateException();
        }

        if (archive.compressed) {
          archive.clearState((byte) 14);
        } else {
          throw new RuntimeException("");
        }
      } else {
        archive.setExpected(this.completedBuffer.readInt(938375100), this.completedBuffer.readInt(697642867), 517405850);
      }

    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "pl.ao(" + ')');
    }
  }

  /**
   * Registers archive under index. It first enforces the index order against minIndex and
   * upperBound. If the index table is already downloaded, the archive's values are applied at
   * once; otherwise the table is requested at priority and the archive waits in handlers until a
   * pass finishes the table.
   */
  void queueChecked(CacheArchive archive, int index, int check) {
    try {
      bounds: {
        if (archive.compressed) {
          if (check >= -1075164746) {
            return;
          }

          if (!archive.dirty) {
            if (check >= -1075164746) {
              return;
            }

            // A compressed archive that is not dirty must sit above every index held in minIndex,
            // and the lowest such index becomes upperBound.
            if (index <= minIndex * 16062153) {
              throw new RuntimeException("");
            }

            if (index < 1890843457 * upperBound) {
              if (check >= -1075164746) {
                throw new IllegalStateException();
              }

              upperBound = 1569625281 * index;
            }

            break bounds;
          }
        }

        // Every other archive must sit below upperBound, and the highest such index is kept in
        // minIndex. Registering in the wrong order throws a RuntimeException.
        if (index >= 1890843457 * upperBound) {
          if (check >= -1075164746) {
            throw new IllegalStateException();
          }

          throw new RuntimeException("");
        }

        if (index > 16062153 * minIndex) {
          if (check >= -1075164746) {
            throw new IllegalStateException();
          }

          minIndex = 1196745593 * index;
        }
      }

      // Once the index table has arrived, no request is needed and the slot is read now.
      if (completedBuffer != null) {
        sendBlock(archive, index, 1520387106);
        return;
      }

      // Archives registered before the table arrives share one request, because enqueue finds the
      // existing priority entry for the same key and returns.
      enqueue(null, ActionKind.MAX.value * -934304413, 255, 0, (byte)0, true, -1566802529);
      handlers[index] = archive;
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "pl.ae(" + ')');
    }
  }

  /**
   * Same registration as queueChecked without the check argument: order check, then apply the slot
   * now or request the index table and park the archive in handlers.
   */
  void queueLow(CacheArchive archive, int index) {
    if (archive.compressed && !archive.dirty) {
      if (index <= minIndex * 16062153) {
        throw new RuntimeException("");
      }

      if (index < 1890843457 * upperBound) {
        upperBound = 1569625281 * index;
      }
    } else {
      if (index >= 1890843457 * upperBound) {
        throw new RuntimeException("");
      }

      if (index > 16062153 * minIndex) {
        minIndex = 1196745593 * index;
      }
    }

    if (completedBuffer != null) {
      sendBlock(archive, index, 1953331804);
    } else {
      enqueue(null, ActionKind.MAX.value * -934304413, 255, 0, (byte)0, true, -1566802529);
      handlers[index] = archive;
    }

  }

  /**
   * A copy of queueLow whose order checks and index table request use different constants.
   */
  void queueHigh(CacheArchive archive, int index) {
    if (archive.compressed && !archive.dirty) {
      if (index <= minIndex * 16062153) {
        throw new RuntimeException("");
      }

      if (index < -409983967 * upperBound) {
        upperBound = 1569625281 * index;
      }
    } else {
      if (index >= 1890843457 * upperBound) {
        throw new RuntimeException("");
      }

      if (index > -1712460559 * minIndex) {
        minIndex = -2063876881 * index;
      }
    }

    if (completedBuffer != null) {
      sendBlock(archive, index, 980458197);
    } else {
      enqueue(null, ActionKind.MAX.value * -934304413, 1237087973, 0, (byte)0, true, -1566802529);
      handlers[index] = archive;
    }

  }

  /**
   * A copy of queueLow with different constants in the branch for other archives.
   */
  void queueUrgent(CacheArchive archive, int index) {
    if (archive.compressed && !archive.dirty) {
      if (index <= minIndex * 16062153) {
        throw new RuntimeException("");
      }

      if (index < 1890843457 * upperBound) {
        upperBound = 1569625281 * index;
      }
    } else {
      if (index >= -305854101 * upperBound) {
        throw new RuntimeException("");
      }

      if (index > 1866354071 * minIndex) {
        minIndex = 2015202705 * index;
      }
    }

    if (completedBuffer != null) {
      sendBlock(archive, index, 887287900);
    } else {
      enqueue(null, ActionKind.MAX.value * -934304413, 255, 0, (byte)0, true, -1566802529);
      handlers[index] = archive;
    }

  }

  /**
   * A copy of queueLow with different constants throughout its checks and its index table request.
   */
  void queueNormal(CacheArchive archive, int index) {
    if (archive.compressed && !archive.dirty) {
      if (index <= minIndex * -1814022166) {
        throw new RuntimeException("");
      }

      if (index < 1890843457 * upperBound) {
        upperBound = 738524284 * index;
      }
    } else {
      if (index >= 1361862647 * upperBound) {
        throw new RuntimeException("");
      }

      if (index > 16062153 * minIndex) {
        minIndex = -696611231 * index;
      }
    }

    if (completedBuffer != null) {
      sendBlock(archive, index, 1083838517);
    } else {
      enqueue(null, ActionKind.MAX.value * 379195887, 137233800, 0, (byte)0, true, -1566802529);
      handlers[index] = archive;
    }

  }

  /**
   * A copy of queueLow with different constants in the minIndex comparisons and the requested
   * group.
   */
  void queueHeld(CacheArchive archive, int index) {
    if (archive.compressed && !archive.dirty) {
      if (index <= minIndex * 324825104) {
        throw new RuntimeException("");
      }

      if (index < 1890843457 * upperBound) {
        upperBound = 1569625281 * index;
      }
    } else {
      if (index >= 1890843457 * upperBound) {
        throw new RuntimeException("");
      }

      if (index > 1409500186 * minIndex) {
        minIndex = 1196745593 * index;
      }
    }

    if (completedBuffer != null) {
      sendBlock(archive, index, 803732923);
    } else {
      enqueue(null, ActionKind.MAX.value * -934304413, 741385679, 0, (byte)0, true, -1566802529);
      handlers[index] = archive;
    }

  }

  /**
   * The unsent and awaiting-normal tables get 4096 buckets, and the in-flight priority table gets
   * 32. The header holds 8 bytes, and handlers has one slot per archive byte value. No socket is
   * set, so processPending returns false until a connect method supplies one, unless nothing is
   * queued.
   */
  public ResourceDownloader() {
    this.idleCycles = 0;
    this.priorityQueue = new NodeHashTable2(4096);
    this.priorityCount = 0;
    this.activeRequests = new NodeHashTable2(32);
    this.activeCount = 0;
    this.normalQueue = new DualNodeDeque();
    this.pendingRequests = new NodeHashTable2(4096);
    this.normalCount = 0;
    this.waitingRequests = new NodeHashTable2(4096);
    this.normalActiveCount = 0;
    this.header = new PacketBuffer(8);
    this.currentProgress = 0;
    this.crc = new CRC32();
    this.handlers = new CacheArchive[256];
    this.minIndex = -1196745593;
    this.upperBound = 822488127;
    this.xorKey = 0;
    this.crcFailures = 0;
    this.ioFailures = 0;
  }

  /**
   * Drops the socket through closeSocket; dummy is not used.
   */
  public void shutdown(int dummy) {
    this.closeSocket();
  }
}
