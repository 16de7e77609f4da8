/*
 * Collects the mutable command set and four flags that the PlayerCommands constructor copies into
 * its final fields.
 */
package player;

import collect.IntSet;

public final class CommandsBuilder {

    public IntSet commands;

    public boolean isPlaying;

    public boolean isSeekable;

    public boolean isPaused;

    public boolean isStopped;
}
