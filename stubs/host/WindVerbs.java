/*
 * Part of the stand-in host program: the player verbs the wind and frostbite checks use:
 * gamemode <survival|creative|spectator>, wear <head|chest|legs|feet> <leather|iron|none>, and
 * player (position, velocity, ground, frozen ticks, health).
 */
package host;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import java.util.Locale;

final class WindVerbs {
    private WindVerbs() {}

    static void register(Host host) {
        ServerPlayer p = host.player;
        host.verb("gamemode", a -> p.setGameMode(Player.GameMode.valueOf(a[0].toUpperCase(Locale.ROOT))));
        host.verb("wear", a -> {
            EquipmentSlot slot = EquipmentSlot.valueOf(a[0].toUpperCase(Locale.ROOT));
            p.setItemSlot(slot, switch (a[1]) {
                case "leather" -> new ItemStack(switch (slot) {
                    case HEAD -> Items.LEATHER_HELMET;
                    case CHEST -> Items.LEATHER_CHESTPLATE;
                    case LEGS -> Items.LEATHER_LEGGINGS;
                    case FEET -> Items.LEATHER_BOOTS;
                });
                case "iron" -> new ItemStack(switch (slot) {
                    case HEAD -> Items.IRON_HELMET;
                    case CHEST -> Items.IRON_CHESTPLATE;
                    case LEGS -> Items.IRON_LEGGINGS;
                    case FEET -> Items.IRON_BOOTS;
                });
                case "none" -> ItemStack.EMPTY;
                default -> throw new IllegalArgumentException("wear <slot> <leather|iron|none>");
            });
        });
        host.verb("player", a -> host.out.printf(Locale.ROOT,
                "player %s at %s velocity %s %s frozen %d/%d health %.1f%n",
                p.gameMode().name().toLowerCase(Locale.ROOT), p.position(), p.getDeltaMovement(),
                p.onGround() ? "on ground" : "in air", p.getTicksFrozen(), p.getTicksRequiredToFreeze(),
                p.getHealth()));
    }
}
