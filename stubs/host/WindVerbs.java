/* Part of the stand-in host program: the player verbs gamemode, wear and player (see README). */
package host;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import java.util.Locale;

final class WindVerbs {
    private static final String[] PIECES = {"helmet", "chestplate", "leggings", "boots"};

    private WindVerbs() {}

    static void register(Host host) {
        ServerPlayer p = host.player;
        host.verb("gamemode", a -> p.setGameMode(Player.GameMode.valueOf(a[0].toUpperCase(Locale.ROOT))));
        host.verb("wear", a -> {
            EquipmentSlot slot = EquipmentSlot.valueOf(a[0].toUpperCase(Locale.ROOT));
            String name = a[1] + "_" + PIECES[slot.ordinal()];
            p.setItemSlot(slot, switch (a[1]) {
                case "leather" -> new ItemStack(new Item(name, ItemTags.FREEZE_IMMUNE_WEARABLES));
                case "iron" -> new ItemStack(new Item(name));
                case "none" -> ItemStack.EMPTY;
                default -> throw new IllegalArgumentException("wear <slot> <leather|iron|none>");
            });
        });
        host.verb("player", a -> host.out.printf(Locale.ROOT, "player %s at %s velocity %s %s frozen %d/%d health %.1f%n",
                p.gameMode().name().toLowerCase(Locale.ROOT), p.position(), Minecraft.getInstance().player.getDeltaMovement(),
                p.onGround() ? "on ground" : "in air", p.getTicksFrozen(), p.getTicksRequiredToFreeze(), p.getHealth()));
    }
}
