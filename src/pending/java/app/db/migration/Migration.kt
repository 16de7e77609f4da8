package app.db.migration

abstract class Migration(
    val startVersion: Int,
    val endVersion: Int,
)  {

   // Only connections that wrap a support database can be migrated here.
   fun migrate(connection: y2.a_2) {
    // Only an s2.a_2 connection is passed on, through its A, to migrateInternal. Any other
    // connection throws.
    if (connection is s2.a_2) {
      migrateInternal(connection.A)
    } else {
      throw w8.n_2(
         "Migration functionality with a provided SQLiteDriver requires overriding the " +
            "migrate(SQLiteConnection) function.",
         0,
       )
    }
  }

  abstract fun migrateInternal(database: z2.b_2)
}
