// Stand-in for Ponder's MultiTagBuilder (net.createmod.ponder.api.registration.MultiTagBuilder):
// Tag adds items/blocks to one tag.
package net.createmod.ponder.api.registration;

public interface MultiTagBuilder {
    interface Tag<T> {
        Tag<T> add(T component);
    }
}
