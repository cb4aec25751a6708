// Stand-in for Minecraft's EntityRendererProvider: makes an entity's renderer.
package net.minecraft.client.renderer.entity;

public interface EntityRendererProvider {
	class Context {}
}
