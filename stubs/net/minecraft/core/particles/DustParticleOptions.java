// Stand-in for Minecraft's DustParticleOptions (net.minecraft.core.particles.DustParticleOptions):
// a coloured dust particle of a given scale.
package net.minecraft.core.particles;

import org.joml.Vector3f;

public class DustParticleOptions implements ParticleOptions {
    public DustParticleOptions(Vector3f color, float scale) {
    }
}
