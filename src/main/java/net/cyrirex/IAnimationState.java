package net.cyrirex;

/**
 * Per-entity animation state; loops counts finished iterations of duration, compared against max
 * loops.
 */
public interface IAnimationState {
    Animation inspect_animations$getAnimation(); // what animation is playing
    void inspect_animations$setAnimation(Animation animation);


    long inspect_animations$getPlaytime(); // how long has it been playing
    void inspect_animations$setPlaytime(long playtime);

    int inspect_animations$getDuration(); // length of one iteration
    void inspect_animations$setDuration(int duration);

    int inspect_animations$getLoops(); // how many loops played
    void inspect_animations$setLoops(int loops);

    int inspect_animations$getMaxLoops(); // maximum number of loops
    void inspect_animations$setMaxLoops(int loops);
}
