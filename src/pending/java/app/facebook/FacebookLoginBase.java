/*
 * Abstract BaseConnection subclass whose ReentrantLock and ConnectionClient are static, so every
 * subclass and instance shares them.
 */
package app.facebook;

import connection.BaseConnection;
import connection.ConnectionClient;

import java.util.concurrent.locks.ReentrantLock;

public abstract class FacebookLoginBase extends BaseConnection {

    public static final ReentrantLock lock = new ReentrantLock();
    public static ConnectionClient callbackManager;
}
