/*
 * Immutable bundle of player settings, filled once by the constructor: autoplay, looping, speed,
 * mode, muting, a data string, layout, a DataSource and an animation id.
 */
package lottie.config;

import com.welverio.dlplayer.Layout;
import com.welverio.dlplayer.Mode;

import player.DataSource;

public final class PlayerConfig {

    public final boolean autoPlay;
    public final boolean loop;
    public final float speed;
    public final Mode mode;
    public final boolean muted;
    public final String data;
    public final Layout layout;
    public final DataSource renderConfig;
    public final String animationId;

    /**
     * Nothing is checked, so nulls and any speed, zero or negative included, are stored exactly as
     * passed.
     */
    public PlayerConfig(boolean autoPlay, boolean loop, float speed, Mode mode, boolean muted, String data, Layout layout, DataSource renderConfig, String animationId) {
        this.autoPlay = autoPlay;
        this.loop = loop;
        this.speed = speed;
        this.mode = mode;
        this.muted = muted;
        this.data = data;
        this.layout = layout;
        this.renderConfig = renderConfig;
        this.animationId = animationId;
    }
}
