/*
 * Forwards a DatabaseConfiguration to delegate.configure and returns its result.
 */
package app.database3

class ConfigInvoker(
    val delegate: RoomBase,
) : (DatabaseConfiguration) -> Any? {

    override operator fun invoke(config: DatabaseConfiguration): Any? {
        return delegate.configure(config)
    }
}
