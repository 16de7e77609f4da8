/*
 * Holds an immutable snapshot of an IntSet of commands and four capability flags, built from a
 * CommandsBuilder. DEFAULT fills the builder with a three-element set and sets every flag to true.
 * PlayerConfig uses DEFAULT as its seekParameters value.
 */
package player;

import java.util.Objects;

import collect.IntSet;

public final class PlayerCommands {

    public static final PlayerCommands DEFAULT;

    public final IntSet commands;

    public final boolean canSeek;

    public final boolean canPause;

    public final boolean canStop;

    public final boolean canPlay;

    static {
        CommandsBuilder builder = new CommandsBuilder();
        builder.commands = IntSet.of(2, 1, 5);
        builder.isPlaying = true;
        builder.isSeekable = true;
        builder.isPaused = true;
        builder.isStopped = true;
        DEFAULT = new PlayerCommands(builder);
    }

    public PlayerCommands(CommandsBuilder builder) {
        // The set reference is taken straight from the builder; no copy is made here.
        this.commands = builder.commands;
        // Each builder flag is copied by position, not by name: isPlaying into canSeek, isSeekable
        // into canPause, isPaused into canStop and isStopped into canPlay.
        this.canSeek = builder.isPlaying;
        this.canPause = builder.isSeekable;
        this.canStop = builder.isPaused;
        this.canPlay = builder.isStopped;
    }

    @Override
    public final boolean equals(Object obj) {
        // instanceof also rejects null, so equals(null) returns false.
        if (!(obj instanceof PlayerCommands)) {
            return false;
        }
        PlayerCommands commands = (PlayerCommands) obj;

        return this.commands.equals(commands.commands)
                && this.canPause == commands.canPause
                && this.canSeek == commands.canSeek
                && this.canStop == commands.canStop
                && this.canPlay == commands.canPlay;
    }

    @Override
    public final int hashCode() {
        // The hash covers the same set and four flags that equals compares, which keeps the two
        // methods consistent. The two null slots still feed Objects.hash, so the result differs
        // from hashing the five values alone.
        Object[] objArr = new Object[7];
        Boolean valueOf = Boolean.valueOf(this.canSeek);
        Boolean valueOf2 = Boolean.valueOf(this.canPause);
        Boolean valueOf3 = Boolean.valueOf(this.canStop);
        Boolean valueOf4 = Boolean.valueOf(this.canPlay);

        objArr[0] = this.commands;
        objArr[1] = null;
        objArr[2] = null;
        objArr[3] = valueOf;
        objArr[4] = valueOf2;
        objArr[5] = valueOf3;
        objArr[6] = valueOf4;
        return Objects.hash(objArr);
    }
}
