/* Stand-in for the host program's interface package: only what the client uses. */
package net.runelite.rs.api;

import net.runelite.api.clan.ClanRank;
import net.runelite.api.hooks.Callbacks;
import net.runelite.api.hooks.DrawCallbacks;
import net.unethicalite.api.events.MenuAutomated;
import org.slf4j.Logger;

public interface RSClient {
	boolean isClientThread();
	RSPacketWriter getPacketWriter();
	RSIterableNodeHashTable createIterableNodeHashTable(int size);
	boolean isLowCpu();
	boolean isGpu();
	DrawCallbacks getDrawCallbacks();
	Callbacks getCallbacks();
	RSVarpDefinition getVarpDefinition(int id);
	RSWidget[][] getWidgets();
	Logger getLogger();
	boolean shouldRenderLoginScreenFire();
	ClanRank getClanRankFromRs(byte rank);
	RSNodeHashTable getWidgetFlags();
	int getPlane();
	RSLoginType getLoginType();
	RSFriendSystem getFriendManager();
	String getDiscordId();
	String getDiscordUsername();
	void promptCredentials(boolean clearPass);
	void runScriptEvent(RSScriptEvent event);
	RSWorldMap getWorldMap();
	int getBaseX();
	int getBaseY();
	int[][][] getTileHeights();
	int getCameraX();
	int getCameraY();
	int getCameraZ();
	int getCameraPitch();
	int getCameraYaw();
	int getScale();
	int getViewportWidth();
	int getViewportHeight();
	int getViewportXOffset();
	int getViewportYOffset();
	int getMapAngle();
	/** The minimap's centre on the canvas, where it draws the camera's focus. */
	int getMinimapX();
	int getMinimapY();
	/** The camera's focus (the local player) in local units. */
	int getCameraFocusX();
	int getCameraFocusY();
	void interact(MenuAutomated menu);
	RSUsername createName(String name, RSLoginType loginType);
}
