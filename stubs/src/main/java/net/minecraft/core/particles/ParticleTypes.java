// Stand-in for Minecraft's ParticleTypes: particles are named, not drawn.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final String END_ROD = "end_rod";
    public static final String SPLASH = "splash";

    private ParticleTypes() {
    }
}
