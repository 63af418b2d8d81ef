/* Stand-in for Minecraft: an item kind, with the item tags it belongs to. */
package net.minecraft.world.item;

import net.minecraft.tags.TagKey;

import java.util.Set;

public class Item {
    private final String name;
    private final Set<TagKey<Item>> tags;

    @SafeVarargs
    public Item(String name, TagKey<Item>... tags) {
        this.name = name;
        this.tags = Set.of(tags);
    }

    public boolean is(TagKey<Item> tag) {
        return tags.contains(tag);
    }

    @Override
    public String toString() {
        return name;
    }
}
