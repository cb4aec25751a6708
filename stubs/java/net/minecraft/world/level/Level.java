// Stand-in for Minecraft's Level: a world that entities live in.
package net.minecraft.world.level;

public abstract class Level {}
