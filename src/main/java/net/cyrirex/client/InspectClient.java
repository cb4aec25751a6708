/*
 * Drives held-item inspect animations on the client. Key presses handled at the end of each client
 * tick pick an animation and start it on the local player. The animation state is stored through
 * the IAnimationState cast, and once the server's handshake allows it, an AnimationPayload is sent
 * so other players see it too. After each main level render, a millisecond delta advances the
 * local player's animation, which is cancelled when the held stack changes, an item is used or the
 * player attacks. Incoming payloads set the same state on other players, and vanilla item tags are
 * cached by id string at init.
 */
package net.cyrirex.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.Arrays;
import java.util.HashMap;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.fabricmc.fabric.api.event.client.player.ClientPreAttackCallback;
import net.fabricmc.fabric.api.event.player.ItemEvents;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.cyrirex.Animation;
import net.cyrirex.AnimationPayload;
import net.cyrirex.HandshakePayload;
import net.cyrirex.IAnimationState;
import net.cyrirex.Inspect;
import org.lwjgl.glfw.GLFW;

public class InspectClient implements ClientModInitializer {

    /**
     * The animation the next inspect press starts; the mod key cycles it, and sendAnimation
     * overwrites it with the custom block animation when that option is on and a block item is
     * held.
     */
    public static Animation selectedAnimation = Animation.NONE;
    /**
     * Set when an animation starts and cleared only by cancelAnimation; resetPlayerAnimationState
     * at the end of the last loop leaves it true.
     */
    public static boolean isInspecting = false;

    /**
     * Milliseconds between the two latest END_MAIN renders, capped at InspectConfig.maxDelta;
     * lastTime 0 marks that no frame has been timed yet.
     */
    static long deltaTime = 0;
    static long lastTime = 0;

    /**
     * Taken from the server's HandshakePayload and cleared on disconnect; while false no payload
     * leaves the client, but animations still play locally.
     */
    static boolean handshake = false;

    /**
     * Keyed by the tag location's string form, filled once in onInitializeClient.
     */
    public static HashMap<String, TagKey<Item>> cachedTags = new HashMap<>();

    KeyMapping.Category CATEGORY = KeyMapping.Category.register(Inspect.id("inspect_category"));

    KeyMapping inspectKey = KeyMappingHelper.registerKeyMapping(new KeyMapping("key.inspect-animations.inspect", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_R, CATEGORY));
    KeyMapping modKey = KeyMappingHelper.registerKeyMapping(new KeyMapping("key.inspect-animations.mod", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_LEFT_SHIFT, CATEGORY));


    /**
     * Silently drops the payload without a handshake, so callers can always call it.
     */
    static void sendPayload(int playerId, int animationId, int duration, int loops){
        if(handshake) {
            ClientPlayNetworking.send(new AnimationPayload(
                playerId,
                animationId,
                duration,
                loops
            ));
        }
    }

    /**
     * Does nothing with an empty main hand or while an item is being used; otherwise resolves
     * selectedAnimation and starts it locally and remotely with the same duration and loop count.
     */
    static void sendAnimation(LocalPlayer player){
        ItemStack item = player.getItemInHand(InteractionHand.MAIN_HAND);
        if(item.isEmpty() || player.isUsingItem()){
            return;
        }

        if(InspectConfig.doCustomBlockAnimation && (item.getItem() instanceof BlockItem)) {
            selectedAnimation = InspectConfig.customBlockAnimation;
        } else {
            Animations.checkCustomItemAnimation(item);
        }

        // The loops argument is the highest loop index, so an animation runs loops+1 passes: TOSS
        // 2, TURN 7, FLIP flipLoops (3 gives index 2), FLOURISH two per configured loop (2 gives
        // index 3, four passes). Any other value starts nothing and leaves isInspecting unchanged.
        switch (selectedAnimation){
            case TOSS:
                isInspecting = true;
                sendPayload(player.getId(), selectedAnimation.getId(), InspectConfig.tossDuration, 1);
                setPlayerAnimationState(player, selectedAnimation, InspectConfig.tossDuration, 1);
                break;

            case TURN:
                isInspecting = true;
                sendPayload(player.getId(), selectedAnimation.getId(), InspectConfig.turnDuration, 6);
                setPlayerAnimationState(player, selectedAnimation, InspectConfig.turnDuration, 6);
                break;

            case FLIP:
                isInspecting = true;
                sendPayload(player.getId(), selectedAnimation.getId(), InspectConfig.flipDuration, InspectConfig.flipLoops - 1);
                setPlayerAnimationState(player, selectedAnimation, InspectConfig.flipDuration, InspectConfig.flipLoops - 1);
                break;

            case FLOURISH:
                isInspecting = true;
                sendPayload(player.getId(), selectedAnimation.getId(), InspectConfig.flourishDuration, InspectConfig.flourishLoops * 2 - 1);
                setPlayerAnimationState(player, selectedAnimation, InspectConfig.flourishDuration, InspectConfig.flourishLoops * 2 - 1);
                break;

            default: break;
        }
    }

    /**
     * Clears the local state, then sends NONE with zero duration so observers stop as well.
     */
    static void cancelAnimation(LocalPlayer player){
        setPlayerAnimationState(player, Animation.NONE, 0, 0);
        sendPayload(player.getId(), Animation.NONE.getId(), 0, 0);
        isInspecting = false;
    }

    /**
     * Playtime and the current loop always restart at 0; only the animation, duration and maximum
     * loop index come from the caller.
     */
    static void setPlayerAnimationState(AbstractClientPlayer player, Animation animation, int duration, int loops){
        ((IAnimationState)player).inspect_animations$setAnimation(animation);
        ((IAnimationState)player).inspect_animations$setPlaytime(0);
        ((IAnimationState)player).inspect_animations$setDuration(duration);
        ((IAnimationState)player).inspect_animations$setLoops(0);
        ((IAnimationState)player).inspect_animations$setMaxLoops(loops);
    }

    public static void resetPlayerAnimationState(AbstractClientPlayer player){
        ((IAnimationState)player).inspect_animations$setAnimation(Animation.NONE);
        ((IAnimationState)player).inspect_animations$setPlaytime(0);
        ((IAnimationState)player).inspect_animations$setDuration(0);
        ((IAnimationState)player).inspect_animations$setLoops(0);
        ((IAnimationState)player).inspect_animations$setMaxLoops(0);
    }

    /**
     * A frame that finds playtime at or past duration only resets it and bumps the loop counter
     * without adding deltaTime. With duration 500 and 16 ms frames, playtime reaches 512 and the
     * following frame starts the next loop. Ending the animation is left to the caller.
     */
    public static void tickAnimations(AbstractClientPlayer player){
        if(((IAnimationState)player).inspect_animations$getAnimation() == Animation.NONE){
            return;
        }
        if(((IAnimationState)player).inspect_animations$getPlaytime() >= ((IAnimationState)player).inspect_animations$getDuration()){
            ((IAnimationState)player).inspect_animations$setPlaytime(0);
            ((IAnimationState)player).inspect_animations$setLoops(((IAnimationState)player).inspect_animations$getLoops()+1);
        }else {
            ((IAnimationState)player).inspect_animations$setPlaytime(((IAnimationState)player).inspect_animations$getPlaytime() + deltaTime);
        }
    }

    @Override
    public void onInitializeClient() {
        // Config must be loaded before defaultAnimation is read.
        InspectConfig.HANDLER.load();
        selectedAnimation = InspectConfig.defaultAnimation;

        // Using an item on a block or in the air cancels a running inspection; the instanceof
        // check also skips a null or non-local player.
        ItemEvents.UseOnCallback onItemUsedOnBlock = ctx -> {
            if(isInspecting){
                Player player = ctx.getPlayer();
                if(player instanceof LocalPlayer localPlayer) cancelAnimation(localPlayer);
            }
            return null;
        };
        ItemEvents.UseCallback onItemUsed = (l, p, h) -> {
            if(isInspecting && p instanceof LocalPlayer player) cancelAnimation(player);
            return null;
        };

        ItemEvents.USE_ON.register(onItemUsedOnBlock);
        ItemEvents.USE.register(onItemUsed);

        // Attacking cancels the inspection; returning false lets the attack go ahead.
        ClientPreAttackCallback.EVENT.register(((m, p, i) -> {
            if(isInspecting){
                cancelAnimation(p);
            }
            return false;
        }));

        // Applies another player's animation as sent; the payload is ignored with no level loaded
        // or when the id is not a client player.
        ClientPlayNetworking.registerGlobalReceiver(AnimationPayload.TYPE, ((animationPayload, context) -> {
            ClientLevel world = context.client().level;
            if(world == null){
                return;
            }
            Entity target = world.getEntity(animationPayload.entityId());
            if(target instanceof AbstractClientPlayer player) {
                Inspect.log.debug("Client received animation payload for {}", target.getName().getString());
                setPlayerAnimationState(player, Animation.getById(animationPayload.animation()), animationPayload.duration(), animationPayload.loops());
            }
        }));

        // Frames at 1000 and 1016 ms give a delta of 16; a long stall is capped at maxDelta so the
        // animation does not jump ahead.
        LevelRenderEvents.END_MAIN.register(l -> {
            long msTime = System.currentTimeMillis();

            if(lastTime == 0) {
                lastTime = msTime;
                deltaTime = 1;
            } else {
                deltaTime = Math.min((msTime - lastTime), InspectConfig.maxDelta);
                lastTime = msTime;
            }

            final LocalPlayer player = Minecraft.getInstance().player;
            if(player == null){
                return;
            }
            // The held stack is compared by reference to the one stored on the key press. While it
            // matches and is not empty, the animation ticks and is reset after the last loop. Any
            // other stack is remembered and cancels the inspection.
            if(isInspecting && ((IAnimationState)player).inspect_animations$getAnimation() != Animation.NONE){
                ItemStack item = player.getItemInHand(InteractionHand.MAIN_HAND);
                if(item == Animations.lastHeldItem && !item.isEmpty()){
                    tickAnimations(player);
                    // Reset happens once the loop counter passes the maximum index, after the
                    // final pass has finished.
                    if(((IAnimationState)player).inspect_animations$getLoops() > ((IAnimationState)player).inspect_animations$getMaxLoops()){
                        resetPlayerAnimationState(player);
                    }
                    return;
                }
                Animations.lastHeldItem = item;
                cancelAnimation(player);
            }
        });

        ClientTickEvents.END_CLIENT_TICK.register((minecraft) -> {
            // Each queued press is handled in turn; a return here also drops any presses still
            // queued.
            while (inspectKey.consumeClick()) {
                if(minecraft.player == null){
                    return;
                }
                if(modKey.isDown()){	//Mod key use case
                    // The new choice is shown in the overlay, and a running inspection is
                    // cancelled so it does not carry on as the old animation.
                    selectedAnimation = Animation.cycle(selectedAnimation);
                    minecraft.player.sendOverlayMessage(Component.translatable("text.inspect-animations.switch_animation").append(Component.translatable(selectedAnimation.getTranslationKey())));
                    if(isInspecting) cancelAnimation(minecraft.player);
                    Inspect.log.debug("Reset: Selected Animation Changed");
                }else {							//Inspect key use case
                    ItemStack item = minecraft.player.getItemInHand(InteractionHand.MAIN_HAND);
                    if(item.isEmpty()){
                        return;
                    }
                    // Stored before starting so the render check sees the same stack object.
                    Animations.lastHeldItem = item;
                    sendAnimation(minecraft.player);
                    Inspect.log.debug("Send Animation: Inspect Key Pressed");
                }
            }
        });

        ClientPlayNetworking.registerGlobalReceiver(HandshakePayload.TYPE, (handshakePayload, context) -> {
            Inspect.log.debug("Client received handshake from server");
            // Outgoing payloads are enabled only when the server says it forwards inspections.
            handshake = handshakePayload.forwardInspections();
        });

        ClientPlayConnectionEvents.DISCONNECT.register((c, mc) -> {
            Inspect.log.debug("Disconnecting from server: resetting handshake");
            handshake = false;
        });

        // Reads every public ItemTags field of type TagKey by reflection; the fields are static,
        // so get(null) is used. A failure aborts client init with a RuntimeException.
        Arrays.stream(ItemTags.class.getFields()).forEach(field -> {
            if (field.getType() == TagKey.class) {
                try {
                    TagKey<Item> tag = (TagKey<Item>) field.get(null);
                    cachedTags.put(tag.location().toString(), tag);
                } catch (IllegalAccessException e) {
                    Inspect.log.error("Could not get field while loading tags: {}", field);
                    throw new RuntimeException(e);
                }
            }
        });
        Inspect.log.info("Cached vanilla tags: {}", cachedTags.size());
    }
}
