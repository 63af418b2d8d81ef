/* Stand-in for Minecraft: a player, in survival, creative or spectator mode. */
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    /** Survival, creative or spectator. */
    public enum GameMode { SURVIVAL, CREATIVE, SPECTATOR }

    private GameMode gameMode = GameMode.SURVIVAL;
    private final String name;

    public Player(Level level, String name, double x, double y, double z) {
        super(level, x, y, z);
        this.name = name;
    }

    public String getScoreboardName() {
        return name;
    }

    public GameMode gameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode mode) {
        gameMode = mode;
    }

    public boolean isCreative() {
        return gameMode == GameMode.CREATIVE;
    }

    @Override
    public boolean isSpectator() {
        return gameMode == GameMode.SPECTATOR;
    }

    /** The client moves its player; the server does not make it fall. */
    @Override
    protected double getGravity() {
        return 0.0;
    }

    @Override
    public float getBbHeight() {
        return 1.8f;
    }
}
