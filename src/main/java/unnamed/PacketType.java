package unnamed;

import net.runelite.rs.api.RSClientPacket;

/**
 * Shared state that the client's classes read and write.
 */
public class PacketType implements RSClientPacket {
	public static Object CHAT;
	public static Object CHAT_FILTER;
	public static Object CLAN_ACTION;
	public static Object CLAN_MEMBER_ACTION;
	public static Object CLIENT_COMMAND;
	public static Object DIALOG_RESPONSE;
	public static Object FRIEND_ACTION;
	public static Object FRIEND_ADD;
	public static Object FRIEND_REMOVE;
	public static Object IGNORE_REMOVE;
	public static Object INT_INPUT;
	public static Object INT_SUBMIT;
	public static Object LOGOUT;
	public static Object MINIMAP_WALK;
	public static Object NAMED_REQUEST;
	public static Object PLAYER_OPTION_A;
	public static Object PLAYER_OPTION_B;
	public static Object PLAYER_OPTION_C;
	public static Object PLAYER_OPTION_D;
	public static Object PLAYER_REQUEST;
	public static Object PRIVATE_MESSAGE;
	public static Object RESIZE_REQUEST;
	public static Object SEND_STRING;
	public static Object STRING_INPUT;
	public static Object STRING_PAIR_INPUT;
	public static Object STRING_SUBMIT;
	public static Object WHISPER;
	public static Object WIDGET_OPTION_1;
	public static Object WIDGET_OPTION_10;
	public static Object WIDGET_OPTION_2;
	public static Object WIDGET_OPTION_3;
	public static Object WIDGET_OPTION_4;
	public static Object WIDGET_OPTION_5;
	public static Object WIDGET_OPTION_6;
	public static Object WIDGET_OPTION_7;
	public static Object WIDGET_OPTION_8;
	public static Object WIDGET_OPTION_9;
	public static Object WIDGET_SETTINGS;
	public static Object WIDGET_SUB_OPTION;
	public static Object WINDOW_MODE;
	public int bits;
	public int size;
	public static Object stringPacket;
	public static Object windowStatus;
}
