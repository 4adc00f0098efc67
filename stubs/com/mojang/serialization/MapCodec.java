// Stand-in for DataFixerUpper's MapCodec (com.mojang.serialization.MapCodec): the mod only returns
// its codecs, so this one holds nothing.
package com.mojang.serialization;

import java.util.function.Function;

public class MapCodec<A> {
    public MapCodec(Function<?, ? extends A> factory) {
    }
}
