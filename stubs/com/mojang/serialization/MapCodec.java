/* Stand-in for Mojang's DataFixerUpper: a codec; nothing decodes in the host. */
package com.mojang.serialization;

import java.util.function.Supplier;

public class MapCodec<A> {
    public static <A> MapCodec<A> unit(Supplier<A> value) {
        return new MapCodec<>();
    }
}
