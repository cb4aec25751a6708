// Stand-in for Minecraft's InteractionResult: what an interaction came to (a handler's null lets it go on).
package net.minecraft.world;

public interface InteractionResult {}
