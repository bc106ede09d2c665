// Part of the stand-in server (not a real world): a placed or broken block, with the type a spawner spawns.
package standin;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.CreatureSpawner;
import org.bukkit.entity.EntityType;

public class StandInBlock implements Block {
	private final Material type;
	EntityType spawnedType = EntityType.PIG;

	StandInBlock(Material type) {
		this.type = type;
	}

	public Material getType() {
		return type;
	}

	/**
	 * A snapshot: the spawned type set on it reaches the block on update().
	 */
	public BlockState getState() {
		return new CreatureSpawner() {
			private EntityType spawned = spawnedType;

			public void setSpawnedType(EntityType creatureType) {
				spawned = creatureType;
			}

			public boolean update() {
				spawnedType = spawned;
				return true;
			}
		};
	}
}
