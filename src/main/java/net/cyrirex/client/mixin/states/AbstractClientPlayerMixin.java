/*
 * Adds per-player animation state to every client-side player: which animation is playing, its
 * playtime, its duration, and a loop count with its limit. The five values start at NONE and zero.
 * They are held as plain fields with getters and setters that store whatever they are given, with
 * no range checks. AvatarRendererMixin reads them from the entity on each render-state extraction
 * and copies them into the matching render state.
 */
package net.cyrirex.client.mixin.states;

import net.minecraft.client.player.AbstractClientPlayer;
import net.cyrirex.Animation;
import net.cyrirex.IAnimationState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(AbstractClientPlayer.class)
public abstract class AbstractClientPlayerMixin implements IAnimationState {
    /**
     * Defaults to Animation.NONE rather than null, so a player that has never started an animation
     * still returns a usable value.
     */
    @Unique
    Animation inspect_animations$animation = Animation.NONE;

    @Override
    public Animation inspect_animations$getAnimation() {
        return this.inspect_animations$animation;
    }

    @Override
    public void inspect_animations$setAnimation(Animation animation) {
        this.inspect_animations$animation = animation;
    }

    /**
     * The only long field; the three int counters below also start at zero.
     */
    @Unique
    long inspect_animations$playtime = 0;

    @Override
    public long inspect_animations$getPlaytime() {
        return this.inspect_animations$playtime;
    }

    @Override
    public void inspect_animations$setPlaytime(long playtime) {
        this.inspect_animations$playtime = playtime;
    }

    @Unique
    int inspect_animations$duration = 0;

    @Override
    public int inspect_animations$getDuration() {
        return this.inspect_animations$duration;
    }

    @Override
    public void inspect_animations$setDuration(int duration) {
        this.inspect_animations$duration = duration;
    }

    /**
     * Compared against maxLoops by the renderer: when loops is greater than maxLoops, the state is
     * reset.
     */
    @Unique
    int inspect_animations$loops = 0;

    @Override
    public int inspect_animations$getLoops() {
        return this.inspect_animations$loops;
    }

    @Override
    public void inspect_animations$setLoops(int loops) {
        this.inspect_animations$loops = loops;
    }

    /**
     * With both at zero, the reset fires only after loops reaches one, because the renderer's
     * comparison is strict.
     */
    @Unique
    int inspect_animations$maxLoops = 0;

    @Override
    public int inspect_animations$getMaxLoops() {
        return this.inspect_animations$maxLoops;
    }

    @Override
    public void inspect_animations$setMaxLoops(int maxLoops) {
        this.inspect_animations$maxLoops = maxLoops;
    }
}
