/* Stand-in for Mojang's DataFixerUpper: a codec; unit() makes one that decodes to the supplied value. */
package com.mojang.serialization;

import java.util.function.Supplier;

public abstract class MapCodec<A> {
    public abstract A decode();

    public static <A> MapCodec<A> unit(Supplier<A> value) {
        return new MapCodec<>() {
            @Override
            public A decode() {
                return value.get();
            }
        };
    }
}
