// Stand-in for DataFixerUpper's MapCodec (com.mojang.serialization.MapCodec): the mod only returns
// its codecs, so this one just keeps the function that builds the value.
package com.mojang.serialization;

import java.util.function.Function;

public class MapCodec<A> {
    private final Function<?, ? extends A> factory;

    public MapCodec(Function<?, ? extends A> factory) {
        this.factory = factory;
    }
}
