// Stand-in for Minecraft's ClientAvatarEntity: a client-side avatar.
package net.minecraft.client.entity;

public interface ClientAvatarEntity {}
