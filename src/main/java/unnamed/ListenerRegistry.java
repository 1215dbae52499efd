package unnamed;

import java.util.HashMap;
import java.util.Map;

import net.runelite.rs.api.RSMessages;

public class ListenerRegistry implements RSMessages {
   static int counter;
   static final int TYPE_ALPHA = 4;
   static final DualNodeDeque linkQueue = MessageRegistry.linkQueue;
   public static final int MAX_ENTRIES = 105;
   static final int TYPE_NONE = 0;
   static String pendingText = null;
   static final Map groups = MessageRegistry.groups;
   static final int TYPE_BETA = 2;
   static final NodeHashTable idCache = MessageRegistry.idCache;

   static void addMessage(int type, String sender, String text, String prefix) {
      ChatLineBuffer buffer = (ChatLineBuffer)groups.get(type);
      if(buffer == null) {
         buffer = new ChatLineBuffer();
         groups.put(type, buffer);
      }

      PacketFactory message = buffer.addMessageChecked(type, sender, prefix, text, (byte)41);
      idCache.insertNode(message, message.indexA * 2036755855);
      MessageRegistry.linkQueue.appendTail(message);
      client.messageCycle = 2010971409 * client.cycle;
      client.runChatListeners();
   }

   static int nextSerial() {
      counter += 122710365;
      return counter * 1994601205 - '\u0001';
   }

   static void sendMessage(int type, String sender, String text) {
      CharTable.appendMessage(type, sender, text, (String)null, 1196526193);
   }

   static int getEntryCount(int type) {
      ChatLineBuffer buffer = (ChatLineBuffer)groups.get(type);
      return null == buffer?0:buffer.getLineCountChecked(-1310692488);
   }

   static PacketFactory getEntry(int type, int index) {
      return ((ChatLineBuffer)groups.get(type)).getLineAt(index, 1602662009);
   }

   static void sendNotice(int type, String sender, String text) {
      CharTable.appendMessage(type, sender, text, (String)null, -811364830);
   }

   static PacketFactory getMessageById(int id) {
      return (PacketFactory)idCache.findNode(id);
   }

   static PacketFactory getMessageByIndex(int id) {
      return (PacketFactory)idCache.findNode(id);
   }

   ListenerRegistry() throws Throwable {
      throw new Error();
   }

   static PacketFactory getEntryAt(int type, int index) {
      return ((ChatLineBuffer)groups.get(type)).getLineAt(index, 1627382265);
   }

   static int getLinkedId(int id) {
      PacketFactory message = (PacketFactory)idCache.findNode(id);
      if(message == null) {
         return -1;
      } else {
         return message.nextNode == linkQueue.head?-1:((PacketFactory)message.nextNode).indexA * 2036755855;
      }
   }

   static int getLinkedIdB(int id) {
      PacketFactory message = (PacketFactory)idCache.findNode(id);
      if(message == null) {
         return -1;
      } else {
         return message.nextNode == linkQueue.head?-1:((PacketFactory)message.nextNode).indexA * 2036755855;
      }
   }

   static int getLinkedIdC(int id) {
      PacketFactory message = (PacketFactory)idCache.findNode(id);
      if(message == null) {
         return -1;
      } else {
         return message.nextNode == linkQueue.head?-1:((PacketFactory)message.nextNode).indexA * 2036755855;
      }
   }

   static int getLinkedIdD(int id) {
      PacketFactory message = (PacketFactory)idCache.findNode(id);
      if(message == null) {
         return -1;
      } else {
         return message.nextNode == linkQueue.head?-1:((PacketFactory)message.nextNode).indexA * 2036755855;
      }
   }

   static int getPreviousIdAlt(int id) {
      PacketFactory message = (PacketFactory)idCache.findNode(id);
      if(null == message) {
         return -1;
      } else {
         return linkQueue.head == message.previousNode?-1:((PacketFactory)message.previousNode).indexA * 2036755855;
      }
   }

   static int getPreviousId(int id) {
      PacketFactory message = (PacketFactory)idCache.findNode(id);
      if(null == message) {
         return -1;
      } else {
         return linkQueue.head == message.previousNode?-1:((PacketFactory)message.previousNode).indexA * 2036755855;
      }
   }

   static void addFormattedMessage(int type, String sender, String text, String prefix) {
      addMessage(type, sender, text, prefix);
   }

   static int getEntryCountAlt(int type) {
      ChatLineBuffer buffer = (ChatLineBuffer)groups.get(type);
      return null == buffer?0:buffer.getLineCountChecked(-1159270240);
   }
}
