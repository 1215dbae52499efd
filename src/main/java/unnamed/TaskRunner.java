/*
 * Runs one ProofSolver.solveDefault call on a PacketBuffer in the background and hands out its
 * result, and also holds several static client helpers. The constructor stores input and resolver,
 * then submitTask gives a ResultTask to a single-thread executor and keeps its Future in pending.
 * The done-checks poll that Future without blocking, the result getters block on it and turn any
 * failure into null, and the shutdown methods stop the executor and drop the reference. The
 * statics do not touch that task: updateMovement steps an actor along its path, toCp1252Byte maps
 * a char to one byte, loadCollisionInfo fills a pending spawn from a scene tag, and the rest
 * forward to other classes.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class TaskRunner {
   final ProofSolver resolver;
   static int frameCount;
   public static final int defaultPriority = 5;
   final PacketBuffer input;
   /**
    * Initialised with the field, which runs before the constructor body, so submitTask already has
    * an executor when the constructor calls it. With a single thread, submitted tasks run one
    * after another and off the caller's thread.
    */
   ExecutorService executor = Executors.newSingleThreadExecutor();
   /**
    * Future of the last submitted ResultTask. It is null until submitTask runs, and every
    * done-check and result getter dereferences it.
    */
   Future pending;
   static final int bufferSize = 2000;
   static int pollCounter;
   static int tickCount;

   /**
    * Moves an actor one tick toward the last entry of its path, or snaps it there when that entry
    * is out of reach. The movement sequence is first reset to the idle one, and an empty path ends
    * the call after clearing catchUpSteps. Callers must pass a guard above -85752940; at or below
    * it, the method throws or returns at the first check it meets, possibly leaving the actor half
    * updated.
    */
   static final void updateMovement(ActorHooks actor, int guard) {
      try {
         actor.movementSequence = actor.idleSequence * -112453975;
         if (0 == actor.pathLength * -1820678361) {
            actor.catchUpSteps = 0;
         } else {
            // A playing animation with no delay can hold the actor in place. The definition's
            // precedence for the queued case (queued steps above zero) or the idle case decides,
            // and a zero precedence ends the call without moving.
            if (-1 != actor.animation * 1400873349) {
               if (guard <= -85752940) {
                  throw new IllegalStateException();
               }

               if (actor.animationDelay * -103666323 == 0) {
                  if (guard <= -85752940) {
                     throw new IllegalStateException();
                  }

                  UiStateHolder sequenceDef = AnimationLoader.load(actor.animation * 1400873349, -1651520514);
                  if (-1595780475 * actor.queuedSequenceSteps > 0) {
                     if (guard <= -85752940) {
                        return;
                     }

                     if (-1180378393 * sequenceDef.precedenceWhileQueued == 0) {
                        if (guard <= -85752940) {
                           throw new IllegalStateException();
                        }

                        // Changes catchUpSteps in the opposite direction to the change made when a
                        // catch-up step is spent further down.
                        actor.catchUpSteps -= 137085081;
                        return;
                     }
                  }

                  if (-1595780475 * actor.queuedSequenceSteps <= 0) {
                     if (guard <= -85752940) {
                        throw new IllegalStateException();
                     }

                     if (0 == -1691171973 * sequenceDef.precedenceWhileIdle) {
                        if (guard <= -85752940) {
                           throw new IllegalStateException();
                        }

                        actor.catchUpSteps -= 137085081;
                        return;
                     }
                  }
               }
            }

            // Only the last path entry is used as the target: its tile coordinate times 128 plus a
            // size-based offset, compared directly against x and y.
            int currentX = actor.x * -2138138423;
            int currentY = -1494548179 * actor.y;
            int targetX = -742859456 * actor.size + 128 * actor.pathX[-1820678361 * actor.pathLength - 1];
            int targetY = 128 * actor.pathY[-1820678361 * actor.pathLength - 1] + -742859456 * actor.size;
            // Target orientation depends only on the signs of the x and y differences, giving
            // eight cases. When the actor already stands on the target point no case matches, and
            // the previous target orientation stays.
            if (currentX < targetX) {
               if (guard <= -85752940) {
                  throw new IllegalStateException();
               }

               if (currentY < targetY) {
                  actor.targetOrientation = 1183477504;
               } else if (currentY > targetY) {
                  actor.targetOrientation = -920111872;
               } else {
                  actor.targetOrientation = -2015800832;
               }
            } else if (currentX > targetX) {
               if (guard <= -85752940) {
                  return;
               }

               if (currentY < targetY) {
                  if (guard <= -85752940) {
                     return;
                  }

                  actor.targetOrientation = -1007900416;
               } else if (currentY > targetY) {
                  if (guard <= -85752940) {
                     throw new IllegalStateException();
                  }

                  actor.targetOrientation = 1095688960;
               } else {
                  actor.targetOrientation = -2103589376;
               }
            } else if (currentY < targetY) {
               if (guard <= -85752940) {
                  throw new IllegalStateException();
               }

               actor.targetOrientation = 87788544;
            } else if (currentY > targetY) {
               actor.targetOrientation = 0;
            }

            // Speed type of the waypoint being walked to; it later doubles or halves the step
            // size.
            PackedValue speedType = actor.pathSpeeds[actor.pathLength * -1820678361 - 1];
            // The actor walks to the target only when it lies within 256 units on both axes. A
            // larger gap on either axis skips to the snap at the end of the method.
            if (targetX - currentX <= 256) {
               if (guard <= -85752940) {
                  throw new IllegalStateException();
               }

               if (targetX - currentX >= -256) {
                  if (guard <= -85752940) {
                     throw new IllegalStateException();
                  }

                  if (targetY - currentY <= 256) {
                     if (guard <= -85752940) {
                        throw new IllegalStateException();
                     }

                     if (targetY - currentY >= -256) {
                        // Masking with 2047 wraps the orientation difference onto an 11-bit
                        // circle, and the check below shifts it into -1023..1024. Example: target
                        // 100 and current 1900 give -1800 & 2047 = 248, a forward walk; swapped,
                        // 1800 becomes -248.
                        int angleDelta = actor.targetOrientation * 1117284043 - -605676703 * actor.orientation & 2047;
                        if (angleDelta > 1024) {
                           if (guard <= -85752940) {
                              throw new IllegalStateException();
                           }

                           angleDelta -= 2048;
                        }

                        // pick the walk animation matching the direction of travel relative to facing
                        int nextSequence = -329573829 * actor.walkBackSequence;
                        // A difference within 256 either way picks walkSequence. 256 < delta < 768
                        // picks walkRight, -768..-256 picks walkLeft, and any larger turn keeps
                        // walkBack. Example: 600 gives right, -600 gives left, 900 gives back.
                        selectWalk: {
                           if (angleDelta >= -256 && angleDelta <= 256) {
                              nextSequence = 2067872323 * actor.walkSequence;
                           } else {
                              if (angleDelta >= 256) {
                                 if (guard <= -85752940) {
                                    throw new IllegalStateException();
                                 }

                                 if (angleDelta < 768) {
                                    if (guard <= -85752940) {
                                       return;
                                    }

                                    nextSequence = actor.walkRightSequence * 556962821;
                                    break selectWalk;
                                 }
                              }

                              if (angleDelta >= -768) {
                                 if (guard <= -85752940) {
                                    throw new IllegalStateException();
                                 }

                                 if (angleDelta <= -256) {
                                    if (guard <= -85752940) {
                                       throw new IllegalStateException();
                                    }

                                    nextSequence = actor.walkLeftSequence * 903596675;
                                 }
                              }
                           }
                        }

                        // An actor that lacks the chosen direction's animation, marked -1, falls
                        // back to the forward walk.
                        if (-1 == nextSequence) {
                           if (guard <= -85752940) {
                              return;
                           }

                           nextSequence = actor.walkSequence * 2067872323;
                        }

                        actor.movementSequence = nextSequence * 1734659191;
                        // The base step is 4 units per call. The rules below raise it for longer
                        // paths or catch-up and lower it while turning, and the waypoint's speed
                        // type then scales the result.
                        int stepSize = 4;
                        boolean smoothMovement = true;
                        // Actors that are not Renderable always use the smooth rules; Renderable
                        // ones take the flag from their definition.
                        if (actor instanceof Renderable) {
                           if (guard <= -85752940) {
                              throw new IllegalStateException();
                           }

                           smoothMovement = ((Renderable)actor).definition.followsPathSmoothly;
                        }

                        if (smoothMovement) {
                           if (guard <= -85752940) {
                              throw new IllegalStateException();
                           }

                           // Turning drops the step to 2 only when targetIndex is -1 and turnSpeed
                           // is non-zero. A longer path then overrides it.
                           if (actor.targetOrientation * 1117284043 != actor.orientation * -605676703) {
                              if (guard <= -85752940) {
                                 throw new IllegalStateException();
                              }

                              if (-1245972765 * actor.targetIndex == -1) {
                                 if (guard <= -85752940) {
                                    throw new IllegalStateException();
                                 }

                                 if (actor.turnSpeed * 1990161443 != 0) {
                                    stepSize = 2;
                                 }
                              }
                           }

                           // With smooth movement, path length 3 gives 6 and 4 or more gives 8.
                           // Non-smooth thresholds are one lower, so length 2 gives 6 and 3 gives
                           // 8.
                           if (-1820678361 * actor.pathLength > 2) {
                              if (guard <= -85752940) {
                                 throw new IllegalStateException();
                              }

                              stepSize = 6;
                           }

                           if (actor.pathLength * -1820678361 > 3) {
                              if (guard <= -85752940) {
                                 throw new IllegalStateException();
                              }

                              stepSize = 8;
                           }

                           // Pending catch-up steps force a step of 8 while more than one path
                           // entry remains. Each use changes catchUpSteps opposite to the no-move
                           // early return above.
                           if (-2104923049 * actor.catchUpSteps > 0) {
                              if (guard <= -85752940) {
                                 throw new IllegalStateException();
                              }

                              if (actor.pathLength * -1820678361 > 1) {
                                 if (guard <= -85752940) {
                                    throw new IllegalStateException();
                                 }

                                 stepSize = 8;
                                 actor.catchUpSteps -= -137085081;
                              }
                           }
                        } else {
                           if (actor.pathLength * -1820678361 > 1) {
                              stepSize = 6;
                           }

                           if (-1820678361 * actor.pathLength > 2) {
                              if (guard <= -85752940) {
                                 throw new IllegalStateException();
                              }

                              stepSize = 8;
                           }

                           if (-2104923049 * actor.catchUpSteps > 0) {
                              if (guard <= -85752940) {
                                 throw new IllegalStateException();
                              }

                              if (actor.pathLength * -1820678361 > 1) {
                                 stepSize = 8;
                                 actor.catchUpSteps -= -137085081;
                              }
                           }
                        }

                        // Example: smooth path length 4 with TWO gives 16, and the base 4 with
                        // HALF gives 2, which then selects a crawl sequence.
                        if (speedType == PackedValue.TWO) {
                           if (guard <= -85752940) {
                              throw new IllegalStateException();
                           }

                           stepSize <<= 1;
                        } else if (PackedValue.HALF == speedType) {
                           if (guard <= -85752940) {
                              throw new IllegalStateException();
                           }

                           stepSize >>= 1;
                        }

                        // fast steps use the run animations, slow steps the crawl animations
                        selectSpeed: {
                           // Steps of 8 or more switch to a run sequence, and steps of 2 or less
                           // to a crawl sequence. The switch happens only when the current
                           // sequence equals one of the walk sequences and the matching
                           // alternative is not -1. Steps of 3 to 7 keep the walk sequence, and
                           // only the first matching direction is switched.
                           if (stepSize >= 8) {
                              if (guard <= -85752940) {
                                 return;
                              }

                              if (2067872323 * actor.walkSequence == 590400839 * actor.movementSequence) {
                                 if (guard <= -85752940) {
                                    throw new IllegalStateException();
                                 }

                                 if (actor.runSequence * 1343291871 != -1) {
                                    if (guard <= -85752940) {
                                       throw new IllegalStateException();
                                    }

                                    actor.movementSequence = actor.runSequence * 964793001;
                                    break selectSpeed;
                                 }
                              }

                              if (actor.movementSequence * 590400839 == -329573829 * actor.walkBackSequence) {
                                 if (guard <= -85752940) {
                                    throw new IllegalStateException();
                                 }

                                 if (actor.runBackSequence * 1519581381 != -1) {
                                    if (guard <= -85752940) {
                                       return;
                                    }

                                    actor.movementSequence = actor.runBackSequence * -1467834477;
                                    break selectSpeed;
                                 }
                              }

                              if (actor.walkLeftSequence * 903596675 == actor.movementSequence * 590400839) {
                                 if (guard <= -85752940) {
                                    throw new IllegalStateException();
                                 }

                                 if (-416433321 * actor.runLeftSequence != -1) {
                                    if (guard <= -85752940) {
                                       throw new IllegalStateException();
                                    }

                                    actor.movementSequence = actor.runLeftSequence * 377973105;
                                    break selectSpeed;
                                 }
                              }

                              if (actor.walkRightSequence * 556962821 == 590400839 * actor.movementSequence) {
                                 if (guard <= -85752940) {
                                    throw new IllegalStateException();
                                 }

                                 if (actor.runRightSequence * -846575233 != -1) {
                                    if (guard <= -85752940) {
                                       throw new IllegalStateException();
                                    }

                                    actor.movementSequence = -1938465271 * actor.runRightSequence;
                                 }
                              }
                           } else if (stepSize <= 2) {
                              if (guard <= -85752940) {
                                 throw new IllegalStateException();
                              }

                              if (actor.walkSequence * 2067872323 == 590400839 * actor.movementSequence) {
                                 if (guard <= -85752940) {
                                    throw new IllegalStateException();
                                 }

                                 if (-1 != -535340637 * actor.crawlSequence) {
                                    if (guard <= -85752940) {
                                       throw new IllegalStateException();
                                    }

                                    actor.movementSequence = 1593085637 * actor.crawlSequence;
                                    break selectSpeed;
                                 }
                              }

                              if (590400839 * actor.movementSequence == actor.walkBackSequence * -329573829) {
                                 if (guard <= -85752940) {
                                    throw new IllegalStateException();
                                 }

                                 if (actor.crawlBackSequence * 34060063 != -1) {
                                    actor.movementSequence = actor.crawlBackSequence * 413061993;
                                    break selectSpeed;
                                 }
                              }

                              if (actor.walkLeftSequence * 903596675 == 590400839 * actor.movementSequence) {
                                 if (guard <= -85752940) {
                                    throw new IllegalStateException();
                                 }

                                 if (-1 != 157614889 * actor.crawlLeftSequence) {
                                    if (guard <= -85752940) {
                                       return;
                                    }

                                    actor.movementSequence = -1753406449 * actor.crawlLeftSequence;
                                    break selectSpeed;
                                 }
                              }

                              if (actor.movementSequence * 590400839 == actor.walkRightSequence * 556962821) {
                                 if (guard <= -85752940) {
                                    throw new IllegalStateException();
                                 }

                                 if (-1 != -676843339 * actor.crawlRightSequence) {
                                    actor.movementSequence = 531816483 * actor.crawlRightSequence;
                                 }
                              }
                           }
                        }

                        stepTowardsTarget: {
                           // Each axis moves by stepSize toward the target and is clamped so it
                           // never passes it. Both axes move in the same call, so a diagonal step
                           // covers stepSize on each. Nothing moves when the actor is already on
                           // the target.
                           if (targetX == currentX) {
                              if (guard <= -85752940) {
                                 throw new IllegalStateException();
                              }

                              if (targetY == currentY) {
                                 break stepTowardsTarget;
                              }

                              if (guard <= -85752940) {
                                 return;
                              }
                           }

                           if (currentX < targetX) {
                              if (guard <= -85752940) {
                                 return;
                              }

                              actor.x += 1064894841 * stepSize;
                              if (-2138138423 * actor.x > targetX) {
                                 if (guard <= -85752940) {
                                    throw new IllegalStateException();
                                 }

                                 actor.x = 1064894841 * targetX;
                              }
                           } else if (currentX > targetX) {
                              if (guard <= -85752940) {
                                 throw new IllegalStateException();
                              }

                              actor.x -= 1064894841 * stepSize;
                              if (actor.x * -2138138423 < targetX) {
                                 actor.x = targetX * 1064894841;
                              }
                           }

                           if (currentY < targetY) {
                              if (guard <= -85752940) {
                                 throw new IllegalStateException();
                              }

                              actor.y += -1889274203 * stepSize;
                              if (actor.y * -1494548179 > targetY) {
                                 if (guard <= -85752940) {
                                    return;
                                 }

                                 actor.y = -1889274203 * targetY;
                              }
                           } else if (currentY > targetY) {
                              if (guard <= -85752940) {
                                 return;
                              }

                              actor.y -= -1889274203 * stepSize;
                              if (actor.y * -1494548179 < targetY) {
                                 if (guard <= -85752940) {
                                    throw new IllegalStateException();
                                 }

                                 actor.y = targetY * -1889274203;
                              }
                           }
                        }

                        // Only an exact arrival on both axes adjusts pathLength, along with
                        // queuedSequenceSteps while that is above zero. A target not yet reached
                        // leaves both for the next call.
                        if (actor.x * -2138138423 == targetX) {
                           if (guard <= -85752940) {
                              throw new IllegalStateException();
                           }

                           if (targetY == actor.y * -1494548179) {
                              if (guard <= -85752940) {
                                 throw new IllegalStateException();
                              }

                              actor.pathLength -= 1283348631;
                              if (-1595780475 * actor.queuedSequenceSteps > 0) {
                                 if (guard <= -85752940) {
                                    throw new IllegalStateException();
                                 }

                                 actor.queuedSequenceSteps -= 1993004621;
                              }
                           }
                        }

                        return;
                     }

                     if (guard <= -85752940) {
                        throw new IllegalStateException();
                     }
                  }
               }
            }

            // target too far away: snap to it
            actor.x = 1064894841 * targetX;
            actor.y = targetY * -1889274203;
            // Snapping updates pathLength and queuedSequenceSteps the same way as arriving by
            // steps. The movement sequence stays the idle one set at the start.
            actor.pathLength -= 1283348631;
            if (-1595780475 * actor.queuedSequenceSteps > 0) {
               actor.queuedSequenceSteps -= 1993004621;
            }

         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "av.it(" + ')');
      }
   }

   /**
    * Non-blocking. Future.isDone is true once the task finished, failed or was cancelled, so true
    * does not promise a usable result. The guard is not read.
    */
   public boolean isTaskDone(int guard) {
      try {
         return this.pending.isDone();
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "av.ab(" + ')');
      }
   }

   /**
    * ExecutorService.shutdown lets the already submitted task finish, so the result getters still
    * work afterwards. The field is then null, so a second call to this or any other shutdown
    * method throws a NullPointerException, which is wrapped here.
    */
   public void shutdownExecutor(int guard) {
      try {
         this.executor.shutdown();
         this.executor = null;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "av.aw(" + ')');
      }
   }

   /**
    * Blocks until the task ends. A solver exception, an interruption or a result that is not a
    * PacketBuffer is swallowed and returns null, the same as a solver that returns null.
    */
   public PacketBuffer getResult(byte guard) {
      try {
         try {
            return (PacketBuffer)this.pending.get();
         } catch (Exception ignored) {
            return null;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "av.at(" + ')');
      }
   }

   /**
    * Reads input and resolver, so they must be set before this runs. A second call replaces
    * pending without cancelling the earlier task, and a call after shutdown fails on the null
    * executor.
    */
   void submitTask(int guard) {
      try {
         this.pending = this.executor.submit(new ResultTask(this, this.input, this.resolver));
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "av.ae(" + ')');
      }
   }

   /**
    * Same check as isTaskDone, without the guard or exception wrapping; a null pending surfaces as
    * a plain NullPointerException.
    */
   public boolean checkDone() {
      return this.pending.isDone();
   }

   /**
    * Same as getResult without the guard; the single catch already turns every exception, runtime
    * ones included, into null.
    */
   public PacketBuffer getResultOrNull() {
      try {
         return (PacketBuffer)this.pending.get();
      } catch (Exception e) {
         return null;
      }
   }

   /**
    * Same as shutdownExecutor without the wrapping. After this method, or terminateExecutor or
    * releaseExecutor, any of the three throws on the null executor.
    */
   public void closeExecutor() {
      this.executor.shutdown();
      this.executor = null;
   }

   /**
    * Behaves exactly like getResultOrNull.
    */
   public PacketBuffer fetchResult() {
      try {
         return (PacketBuffer)this.pending.get();
      } catch (Exception e) {
         return null;
      }
   }

   /**
    * Behaves exactly like closeExecutor.
    */
   public void terminateExecutor() {
      this.executor.shutdown();
      this.executor = null;
   }

   /**
    * Behaves exactly like getResultOrNull.
    */
   public PacketBuffer awaitResult() {
      try {
         return (PacketBuffer)this.pending.get();
      } catch (Exception e) {
         return null;
      }
   }

   /**
    * Behaves exactly like closeExecutor.
    */
   public void releaseExecutor() {
      this.executor.shutdown();
      this.executor = null;
   }

   /**
    * Behaves exactly like checkDone.
    */
   public boolean isComplete() {
      return this.pending.isDone();
   }

   /**
    * Passes the cache entry at index and the six arguments to Storage.renderEntry, with -1 as the
    * second argument. An index that cache.isValid rejects does nothing, and entries is indexed
    * only after that check passes.
    */
   static final void dispatchEvent(int index, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6, byte guard) {
      try {
         if (!ClientUtils.cache.isValid(index, 2009565481)) {
            return;
         }

         Storage.renderEntry(ClientUtils.cache.entries[index], -1, arg1, arg2, arg3, arg4, arg5, arg6, (byte)6);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "av.ni(" + ')');
      }
   }

   /**
    * Builds a new 17-element array on each call, KIND_0 through KIND_16 in order, so a caller can
    * change its copy without affecting others.
    */
   static SceneKind[] getAllTypes(int guard) {
      try {
         return new SceneKind[]{SceneKind.KIND_0, SceneKind.KIND_1, SceneKind.KIND_2, SceneKind.KIND_3, SceneKind.KIND_4, SceneKind.KIND_5, SceneKind.KIND_6, SceneKind.KIND_7, SceneKind.KIND_8, SceneKind.KIND_9, SceneKind.KIND_10, SceneKind.KIND_11, SceneKind.KIND_12, SceneKind.KIND_13, SceneKind.KIND_14, SceneKind.KIND_15, SceneKind.KIND_16};
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "av.ab(" + ')');
      }
   }

   /**
    * input and resolver are set before submitTask because the ResultTask it creates reads them.
    * The task starts at once, so constructing a TaskRunner already begins the work.
    */
   public TaskRunner(PacketBuffer input, ProofSolver resolver) {
      this.input = input;
      this.resolver = resolver;
      this.submitTask(-1702507763);
   }

   /**
    * Maps a char to one byte. Codes 1..127 and 160..255 keep their value, and those from 128 up
    * come out negative after the cast (233 gives -23). Each listed character gets a fixed byte
    * between -128 and -97. Anything else, including 0 and 128..159, gives 63. A guard of
    * -192640175 throws for any char outside 1..127.
    */
   public static byte toCp1252Byte(char c, int guard) {
      try {
         if (c > 0) {
            if (c < 128) {
               return (byte)c;
            }

            if (guard == -192640175) {
               throw new IllegalStateException();
            }
         }

         if (c >= 160) {
            if (guard == -192640175) {
               throw new IllegalStateException();
            }

            if (c <= 255) {
               if (guard == -192640175) {
                  throw new IllegalStateException();
               }

               return (byte)c;
            }
         }

         // Example: char 8364 gives -128, while a char such as 'ł', which is above 255 and not
         // listed, gives 63.
         if (c == 8364) {
            if (guard == -192640175) {
               throw new IllegalStateException();
            }

            return -128;
         } else if (c == 8218) {
            if (guard == -192640175) {
               throw new IllegalStateException();
            }

            return -126;
         } else if ('ƒ' == c) {
            if (guard == -192640175) {
               throw new IllegalStateException();
            }

            return -125;
         } else if ('„' == c) {
            if (guard == -192640175) {
               throw new IllegalStateException();
            }

            return -124;
         } else if ('…' == c) {
            if (guard == -192640175) {
               throw new IllegalStateException();
            }

            return -123;
         } else if ('†' == c) {
            return -122;
         } else if ('‡' == c) {
            if (guard == -192640175) {
               throw new IllegalStateException();
            }

            return -121;
         } else if ('ˆ' == c) {
            if (guard == -192640175) {
               throw new IllegalStateException();
            }

            return -120;
         } else if (c == 8240) {
            if (guard == -192640175) {
               throw new IllegalStateException();
            }

            return -119;
         } else if (c == 352) {
            return -118;
         } else if ('‹' == c) {
            if (guard == -192640175) {
               throw new IllegalStateException();
            }

            return -117;
         } else if (c == 338) {
            if (guard == -192640175) {
               throw new IllegalStateException();
            }

            return -116;
         } else if ('Ž' == c) {
            if (guard == -192640175) {
               throw new IllegalStateException();
            }

            return -114;
         } else if (c == 8216) {
            if (guard == -192640175) {
               throw new IllegalStateException();
            }

            return -111;
         } else if ('’' == c) {
            if (guard == -192640175) {
               throw new IllegalStateException();
            }

            return -110;
         } else if (c == 8220) {
            if (guard == -192640175) {
               throw new IllegalStateException();
            }

            return -109;
         } else if ('”' == c) {
            if (guard == -192640175) {
               throw new IllegalStateException();
            }

            return -108;
         } else if (c == 8226) {
            if (guard == -192640175) {
               throw new IllegalStateException();
            }

            return -107;
         } else if ('–' == c) {
            if (guard == -192640175) {
               throw new IllegalStateException();
            }

            return -106;
         } else if ('—' == c) {
            return -105;
         } else if (c == 732) {
            return -104;
         } else if ('™' == c) {
            if (guard == -192640175) {
               throw new IllegalStateException();
            }

            return -103;
         } else if (c == 353) {
            if (guard == -192640175) {
               throw new IllegalStateException();
            }

            return -102;
         } else if ('›' == c) {
            return -101;
         } else if (c == 339) {
            if (guard == -192640175) {
               throw new IllegalStateException();
            }

            return -100;
         } else if (c == 382) {
            if (guard == -192640175) {
               throw new IllegalStateException();
            }

            return -98;
         } else if (c == 376) {
            if (guard == -192640175) {
               throw new IllegalStateException();
            }

            return -97;
         } else {
            // 63 is the byte for '?', returned for every char without a mapping.
            return 63;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "av.ab(" + ')');
      }
   }

   /**
    * Finds the scene object at the spawn's uid, level and tileX and records its id, type and
    * rotation on the spawn. tileY values 0 to 3 select one of four tag lookups. Any other value,
    * or an empty slot, leaves the tag 0, and the spawn then gets id -1 with type and rotation 0.
    * Selectors 1 to 3 need a guard below -804275472; otherwise the method returns or throws.
    */
   static final void loadCollisionInfo(ClientPlayer player, PendingSpawn spawn, int guard) {
      try {
         MenuUtils scene = player.scene;
         long tag = 0L;
         int objectId = -1;
         int objectType = 0;
         int rotation = 0;
         if (0 == -514825559 * spawn.tileY) {
            tag = scene.getBoundaryTag(spawn.uid * 1423598727, -1049010619 * spawn.level, spawn.tileX * 1650497557);
         }

         if (-514825559 * spawn.tileY == 1) {
            if (guard >= -804275472) {
               return;
            }

            tag = scene.getBoundaryDecorTag(1423598727 * spawn.uid, -1049010619 * spawn.level, spawn.tileX * 1650497557);
         }

         if (-514825559 * spawn.tileY == 2) {
            if (guard >= -804275472) {
               throw new IllegalStateException();
            }

            tag = scene.getInteractiveTag(1423598727 * spawn.uid, -1049010619 * spawn.level, spawn.tileX * 1650497557);
         }

         if (3 == spawn.tileY * -514825559) {
            if (guard >= -804275472) {
               throw new IllegalStateException();
            }

            tag = scene.getFloorDecorTag(spawn.uid * 1423598727, -1049010619 * spawn.level, 1650497557 * spawn.tileX);
         }

         // The low 5 flag bits give the type (0..31) and bits 6 and 7 give the rotation (0..3);
         // bit 5 is not read. Example: flags 202 give type 10 and rotation 3.
         if (0L != tag) {
            if (guard >= -804275472) {
               throw new IllegalStateException();
            }

            int flags = scene.getTagFlags(spawn.uid * 1423598727, -1049010619 * spawn.level, spawn.tileX * 1650497557, tag);
            objectId = SegmentTable.shiftBits(tag);
            objectType = flags & 31;
            rotation = flags >> 6 & 3;
         }

         // Every path that reaches here overwrites typeId, delay and slot, found object or not.
         spawn.typeId = objectId * 1794738705;
         spawn.delay = -1555655075 * objectType;
         spawn.slot = rotation * -1438009563;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "av.lf(" + ')');
      }
   }

   /**
    * Forwards to toCp1252Byte with the same guard, so results and the guard rule match it exactly;
    * mapChar below does the same.
    */
   static byte charToByte(char c, int guard) {
      return toCp1252Byte(c, guard);
   }

   static byte mapChar(char c, int guard) {
      return toCp1252Byte(c, guard);
   }
}
