// Stand-in for DataFixerUpper's Type (com.mojang.datafixers.types.Type): a data-fixer schema type;
// the mod passes none (BlockEntityType.Builder.build(null)).
package com.mojang.datafixers.types;

public abstract class Type<A> {
}
