package games.brennan.dungeontrain.mixin;

import net.minecraft.server.network.ServerGamePacketListenerImpl;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Exposes a setter for the vanilla "floating player" tick counter,
 * {@code aboveGroundTickCount}, so it can be reset from outside the listener.
 */
@Mixin(ServerGamePacketListenerImpl.class)
public interface ServerGamePacketListenerFloatAccessor {

    /**
     * The string must be the exact vanilla field name, or the accessor cannot be applied when the
     * mixin loads.
     */
    @Accessor("aboveGroundTickCount")
    void dungeontrain$setAboveGroundTickCount(int value);
}
