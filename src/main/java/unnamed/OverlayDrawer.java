package unnamed;

/**
 * Moves the projectiles of a world view along their flight, adding each to the scene for the
 * frame, and drops those that have landed.
 */
public class OverlayDrawer {
	/**
	 * Each projectile on the view's plane that has started is placed where its flight puts it at
	 * the current cycle and drawn there this frame; one past its end cycle, or on another plane,
	 * is unlinked.
	 */
	static void drawOverlay(WorldView view, byte dummy) {
		if (view == null || view.projectiles == null) {
			return;
		}
		int cycle = client.cycle * -2073252979;
		SpawnedEntity projectile = (SpawnedEntity) view.projectiles.head();
		while (projectile != null) {
			// The next node is fetched before unlinking, so the walk survives removing the current
			// projectile.
			SpawnedEntity next = (SpawnedEntity) view.projectiles.next();
			if (projectile.plane != view.plane * 1779737937 || cycle > projectile.endCycle) {
				projectile.unlinkAndDetach();
			} else if (cycle >= projectile.startCycle) {
				double elapsed = cycle - projectile.startCycle;
				projectile.isMoving = true;
				projectile.x = projectile.sourceX + projectile.speedX * elapsed;
				projectile.y = projectile.sourceY + projectile.speedY * elapsed;
				// Height is z0 + v*t + a*t*t/2; for example, t 10, speed 2 and acceleration 1 give
				// z0 + 70.
				projectile.z = projectile.sourceZ + projectile.speedZ * elapsed + 0.5D * projectile.accelerationZ * elapsed * elapsed;
				view.scene.addEntity(projectile.plane, (int) projectile.x, (int) projectile.y, (int) projectile.z, 60, projectile, 0, -1L, false);
			}
			projectile = next;
		}
	}
}
