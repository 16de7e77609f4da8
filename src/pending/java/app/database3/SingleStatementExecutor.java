package app.database3;

import androidx.appcompat.view.menu.e_2;

import app.sqlite.i_2;

/**
 * Runs a single acquired statement after binding an object to it.
 */
public abstract class SingleStatementExecutor extends e_2 {

    public SingleStatementExecutor(RoomBase database) {
        super(database);
    }

    /**
     * bind always runs before M, and f receives the statement in finally, so f runs even when bind
     * or M throws.
     */
    public final void execute(Object model) {
        i_2 statement = this.c();
        try {
            bind(statement, model);
            statement.M();
        } finally {
            f(statement);
        }
    }

    /**
     * Binds the given object to the acquired statement.
     *
     * @param statement The acquired statement
     * @param model      The object to bind into the statement
     */
    public abstract void bind(i_2 statement, Object model);
}
