/*
 * Serves queued URL requests over HTTP and HTTPS, and holds static helpers for opening a URL on
 * the host, resetting session state and loading sprites. handleRead, handleWrite, handleStatus and
 * process share one path. Each picks an opener by the URL's protocol, hands the opened connection
 * and the request to readBodyChecked, and disconnects in a finally block. An unsupported protocol
 * and an IOException both end with the same value written to request.state. Every opener runs
 * configureConnection before returning, and the HTTPS openers swap in a socket factory from
 * SocketFactoryProvider only when verifySsl is false.
 */
package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;

import netscape.javascript.JSObject;

public class ClientConfig extends UrlRequester {
   /**
    * Set once in the constructor. When it is false, each HTTPS opener replaces the connection's
    * SSL socket factory before configuring it.
    */
   final boolean verifySsl;
   public static final int KEY_ESCAPE = 27;
   static OsInfo sessionStore;
   static Archive store;

   /**
    * Protocol names are matched exactly, so only "http" and "https" open a connection. For any
    * other, such as "ftp", no connection is opened and the finally block has nothing to
    * disconnect.
    */
   @Override
   void handleRead(UrlRequest request) throws IOException {
      URLConnection connection = null;

      try {
         String protocol = request.url.getProtocol();
         if(protocol.equals("http")) {
            connection = this.openHttpConnection(request, -1433459350);
         } else {
            if(!protocol.equals("https")) {
               request.state = UrlRequest.defaultStatus * 365659195;
               return;
            }

            connection = this.openHttpsConnection(request, -65918191);
         }

         // The read is inside the try, so an IOException from either the open or the read becomes
         // the same request.state value as an unsupported protocol instead of propagating.
         this.readBodyChecked(connection, request, -2068989510);
      } catch (IOException exception) {
         request.state = UrlRequest.defaultStatus * 365659195;
      } finally {
         // This runs on success, on failure and on the early return. An HttpsURLConnection also
         // passes the test because it extends HttpURLConnection.
         if(null != connection && connection instanceof HttpURLConnection) {
            ((HttpURLConnection)connection).disconnect();
         }

      }

   }

   /**
    * Same flow as handleRead, gated by check: a value of 243075456 or more throws
    * IllegalStateException before a connection is opened. RuntimeExceptions are rethrown through
    * ExceptionWrapper.wrap with a fixed tag string.
    */
   @Override
   void process(UrlRequest request, int check) throws IOException {
      try {
         URLConnection connection = null;

         try {
            String protocol = request.url.getProtocol();
            if(protocol.equals("http")) {
               if(check >= 243075456) {
                  throw new IllegalStateException();
               }

               connection = this.openHttpConnection(request, -479621481);
            } else {
               if(!protocol.equals("https")) {
                  request.state = UrlRequest.defaultStatus * 365659195;
                  return;
               }

               if(check >= 243075456) {
                  throw new IllegalStateException();
               }

               connection = this.openHttpsConnection(request, 783769497);
            }

            this.readBodyChecked(connection, request, -1661714496);
         } catch (IOException exception) {
            request.state = UrlRequest.defaultStatus * 365659195;
            return;
         } finally {
            if(null != connection && connection instanceof HttpURLConnection) {
               if(check >= 243075456) {
                  throw new IllegalStateException();
               }

               ((HttpURLConnection)connection).disconnect();
            }

         }

      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "eq.ab(" + ')');
      }
   }

   /**
    * The thread count goes to UrlRequester. The SSL flag applies to every HTTPS connection this
    * instance opens later.
    */
   public ClientConfig(boolean verifySsl, int threads) {
      super(threads);
      this.verifySsl = verifySsl;
   }

   /**
    * URL.openConnection creates the connection object without connecting, and configureConnection
    * is applied to it before it is returned. The int argument is not read.
    */
   URLConnection openHttpConnection(UrlRequest request, int unused) throws IOException {
      try {
         URLConnection connection = request.url.openConnection();
         this.configureConnection(connection, -1586944327);
         return connection;
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "eq.ap(" + ')');
      }
   }

   /**
    * Delegates base-10 parsing to Group.parseInt. The byte argument is not read.
    */
   public static int parseDecimal(CharSequence sequence, byte unused) {
      try {
         return Group.parseInt(sequence, 10, true, (byte)1);
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "eq.ae(" + ')');
      }
   }

   @Override
   void handleWrite(UrlRequest request) throws IOException {
      URLConnection connection = null;

      try {
         String protocol = request.url.getProtocol();
         if(protocol.equals("http")) {
            connection = this.openHttpConnection(request, -1642722516);
         } else {
            if(!protocol.equals("https")) {
               request.state = UrlRequest.defaultStatus * 365659195;
               return;
            }

            connection = this.openHttpsConnection(request, -1157798739);
         }

         this.readBodyChecked(connection, request, -1753928895);
      } catch (IOException exception) {
         request.state = UrlRequest.defaultStatus * 365659195;
      } finally {
         if(null != connection && connection instanceof HttpURLConnection) {
            ((HttpURLConnection)connection).disconnect();
         }

      }

   }

   @Override
   void handleStatus(UrlRequest request) throws IOException {
      URLConnection connection = null;

      try {
         String protocol = request.url.getProtocol();
         if(protocol.equals("http")) {
            connection = this.openHttpConnection(request, 1065837684);
         } else {
            if(!protocol.equals("https")) {
               request.state = UrlRequest.defaultStatus * 365659195;
               return;
            }

            connection = this.openHttpsConnection(request, 755451105);
         }

         this.readBodyChecked(connection, request, -1924677316);
      } catch (IOException exception) {
         request.state = UrlRequest.defaultStatus * 365659195;
      } finally {
         if(null != connection && connection instanceof HttpURLConnection) {
            ((HttpURLConnection)connection).disconnect();
         }

      }

   }

   /**
    * Same steps as openHttpConnection, without the RuntimeException wrapping.
    */
   URLConnection openPlainConnection(UrlRequest request) throws IOException {
      URLConnection connection = request.url.openConnection();
      this.configureConnection(connection, -1864571958);
      return connection;
   }

   /**
    * Same as openHttpsConnection apart from the byte passed to SocketFactoryProvider.getFactory
    * and the absent check argument. The cast throws ClassCastException unless the URL yields an
    * HttpsURLConnection, so callers must pass an https URL.
    */
   URLConnection openSecureConnectionA(UrlRequest request) throws IOException {
      HttpsURLConnection connection = (HttpsURLConnection)request.url.openConnection();
      if(!this.verifySsl) {
         connection.setSSLSocketFactory(SocketFactoryProvider.getFactory((byte)106));
      }

      this.configureConnection(connection, -2062399186);
      return connection;
   }

   URLConnection openSecureConnectionB(UrlRequest request) throws IOException {
      HttpsURLConnection connection = (HttpsURLConnection)request.url.openConnection();
      if(!this.verifySsl) {
         connection.setSSLSocketFactory(SocketFactoryProvider.getFactory((byte)35));
      }

      this.configureConnection(connection, -1782084297);
      return connection;
   }

   /**
    * Opens url on the host in the way chosen by mode and reports whether the hand-off was made.
    * Mode 0 runs the Windows start command, 1 calls the page's JavaScript function named by
    * function, 2 opens a new browser window, and 3 calls loggedout and then replaces the whole
    * page. Any other mode throws a wrapped IllegalArgumentException. In modes 1 to 3, a check
    * other than 572337262 throws a wrapped IllegalStateException; in mode 0 it just yields false.
    */
   static boolean launchUrl(String url, int mode, String function, int check) {
      try {
         if(mode == 0) {
            try {
               if(!ConditionCheck.label.startsWith("win")) {
                  // Every throw inside this try, the IllegalStateExceptions included, lands in the
                  // catch of Throwable and becomes a false return, so these throws act as early
                  // exits.
                  throw new Exception();
               } else if(!url.startsWith("http://") && !url.startsWith("https://")) {
                  if(check != 572337262) {
                     throw new IllegalStateException();
                  } else {
                     throw new Exception();
                  }
               } else {
                  // Spaces and double quotes are absent from this set, so the URL cannot end the
                  // quoted argument of the cmd line. A URL containing a space, for example, fails
                  // the loop and returns false.
                  String allowed = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789?&=,.%+-_#:/*";

                  for(int index = 0; index < url.length(); ++index) {
                     if(check != 572337262) {
                        throw new IllegalStateException();
                     }

                     if(allowed.indexOf(url.charAt(index)) == -1) {
                        if(check != 572337262) {
                           throw new IllegalStateException();
                        }

                        throw new Exception();
                     }
                  }

                  // start takes the first quoted argument, "j", as the window title, so the quoted
                  // URL that follows is what it opens.
                  Runtime.getRuntime().exec("cmd /c start \"j\" \"" + url + "\"");
                  return true;
               }
            } catch (Throwable ignored) {
               return false;
            }
         } else if(mode == 1) {
            if(check != 572337262) {
               throw new IllegalStateException();
            } else {
               try {
                  boolean opened;
                  // A relative url is resolved against the applet's code base before being passed
                  // as the single argument. A null result from the call counts as not opened.
                  if(JsBridge.invokeWindowChecked(ChatMode.applet, function, new Object[]{(new URL(ChatMode.applet.getCodeBase(), url)).toString()}, -765106581) != null) {
                     if(check != 572337262) {
                        throw new IllegalStateException();
                     }

                     opened = true;
                  } else {
                     opened = false;
                  }

                  return opened;
               } catch (Throwable ignored) {
                  return false;
               }
            }
         } else if(mode == 2) {
            if(check != 572337262) {
               throw new IllegalStateException();
            } else {
               try {
                  // showDocument returns nothing, so true here only means no exception was thrown.
                  ChatMode.applet.getAppletContext().showDocument(new URL(ChatMode.applet.getCodeBase(), url), "_blank");
                  return true;
               } catch (Exception ignored) {
                  return false;
               }
            }
         } else if(3 == mode) {
            if(check != 572337262) {
               throw new IllegalStateException();
            } else {
               try {
                  // The loggedout call is best-effort: any failure is ignored, so the page
                  // navigation below still happens.
                  JsBridge.getWindow(ChatMode.applet).call("loggedout", (Object[])null);
               } catch (Throwable ignored) {
                  ;
               }

               try {
                  // The "_top" target replaces the whole page that holds the applet, unlike the
                  // "_blank" of mode 2.
                  ChatMode.applet.getAppletContext().showDocument(new URL(ChatMode.applet.getCodeBase(), url), "_top");
                  return true;
               } catch (Exception ignored) {
                  return false;
               }
            }
         } else {
            throw new IllegalArgumentException();
         }
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "eq.ae(" + ')');
      }
   }

   /**
    * The HTTPS opener used by the request handlers, which test the protocol before calling it, so
    * the cast sees https URLs. The check guard applies only when verifySsl is false.
    */
   URLConnection openHttpsConnection(UrlRequest request, int check) throws IOException {
      try {
         HttpsURLConnection connection = (HttpsURLConnection)request.url.openConnection();
         if(!this.verifySsl) {
            if(check == -2053998488) {
               throw new IllegalStateException();
            }

            connection.setSSLSocketFactory(SocketFactoryProvider.getFactory((byte)31));
         }

         this.configureConnection(connection, -2122884822);
         return connection;
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "eq.ah(" + ')');
      }
   }

   /**
    * Resets the packet writer, menu, camera, varp map and chat mode, and marks the first 100
    * entries of client.dirtyFlags. When isaacCipher is present, it then queues a windowStatus
    * packet. The buffer is cleared first, so that packet is the first one queued after the reset.
    */
   static void resetClientState(int check) {
      try {
         client.packetWriter.clearBuffer((byte)-114);
         client.packetWriter.bufferSize = 0;
         client.packetWriter.packetBuffer.offset = 0;
         client.packetWriter.serverPacket = null;
         client.packetWriter.previousPacket = null;
         client.packetWriter.secondPreviousPacket = null;
         client.packetWriter.thirdPreviousPacket = null;
         client.packetWriter.packetSize = 0;
         client.packetWriter.idleCounter = 0;
         client.stateTimer = 0;
         client.menu.count = 0;
         client.menu.onMenuOptionsChanged(-1);
         client.menuOpen = false;
         client.pendingCount = 0;
         client.pendingIndex = 0;
         GameState.camera.reset(-2087759733);
         VarpMapping.map = new NodeHashTable2(32);
         ChatMode.setChatMode(30, (byte)72);

         // The check test sits inside the loop, so a check other than 2137825429 throws only after
         // all the resets above have been applied.
         for(int index = 0; index < 100; ++index) {
            if(check != 2137825429) {
               throw new IllegalStateException();
            }

            client.dirtyFlags[index] = true;
         }

         if(null != client.packetWriter) {
            if(check != 2137825429) {
               throw new IllegalStateException();
            }

            // createPacket is given the cipher, so without one the packet step is skipped, while
            // the fields above are reset either way.
            if(null != client.packetWriter.isaacCipher) {
               // The payload is one byte from PlayMode.getDisplayMode, then a short from
               // GameStateManager.displayWidth and a short from AlphaConfig.value, each scaled by
               // its constant before writing.
               OutgoingPacket packet = PacketBuilder.createPacket(PacketType.windowStatus, client.packetWriter.isaacCipher, -2108554614);
               packet.buffer.putByte(PlayMode.getDisplayMode(-603508572), 1773066290);
               packet.buffer.writeShort(GameStateManager.displayWidth * -646372875, -1627249595);
               packet.buffer.writeShort(803297283 * AlphaConfig.value, -1627249595);
               client.packetWriter.addPacket(packet, 31833196);
            }
         }

      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "eq.hx(" + ')');
      }
   }

   /**
    * Clears the packet writer, menu and camera state, as on logout.
    */
   static void resetConfig(int dummy) {
      resetClientState(2137825429);
   }

   /**
    * Queues the script event for the client's loop to run.
    */
   static void configure(ScriptEvent event, int maxOps, int warnOps, byte dummy) {
      NetworkHolder.instance(-524038202).dispatch(event);
   }

   static int baseSpeed;
   static int dragParentY;
   static CacheArchive archive;
   static PcmStreamMixer soundMixer;

   /**
    * Forwards to SpriteDecoder.loadSprite and drops the dummy argument.
    */
   static Sprite load(Archive archive, int group, int file, int dummy) {
      return SpriteDecoder.loadSprite(archive, group, file);
   }

   /**
    * A second entry point to the same load.
    */
   static Sprite loadSprite(Archive archive, int group, int file, int dummy) {
      return load(archive, group, file, dummy);
   }

   /**
    * Reads a chat text of at most 32767 bytes.
    */
   static String decodeString(PacketBuffer buffer, int dummy) {
      return TextCodec.readLongString(buffer);
   }

   /**
    * Script opcodes 4100 to 4199. No opcode of this range is known to the client, so each one
    * comes back as unknown (2).
    */
   static int runClientConfigOp(int opcode, ScriptContext context, boolean primary, short dummy) {
      return 2;
   }
}
