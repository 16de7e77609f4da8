/*
 * Supplies the Room open delegate for a database that holds one question table. It creates and
 * drops that table and records the identity hash in room_master_table. On open it checks that the
 * stored table matches the expected columns, turns on foreign keys and hands the connection to the
 * database implementation. Room drives these callbacks, and it reads the schema version and both
 * hashes from the superclass arguments when it decides whether to create, migrate or validate. The
 * hash written in createAllTables must equal the first hash given to the superclass, or the stored
 * identity no longer matches the schema.
 */
package app.database2

import androidx.room.RoomOpenDelegate
import androidx.room.util.TableInfo
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.lanvirix.android.mathsolver.data.database.AppDatabase_Impl

/**
 * Keeps the generated database implementation so that onOpen can pass each opened connection back
 * to it. The three superclass arguments are the schema version 1 and two identity hashes;
 * createAllTables also stores the first of these hashes.
 */
class AppDatabaseOpenCallback(
    mImpl: AppDatabase_Impl
) : RoomOpenDelegate(1, "d3c05052713bb25981c03e7622943da0", "950e89a1fb48f850c85f91b94b6c70f0") {
    /**
     * Set once in init and never replaced; it is used only to call initConnection from onOpen.
     */
    val impl: AppDatabase_Impl
    init {
        impl = mImpl
    }

    /**
     * Runs when the database file is fresh. Every statement uses IF NOT EXISTS or INSERT OR
     * REPLACE, so running it again leaves one table and one master row instead of failing.
     */
    override fun createAllTables(connection: SQLiteConnection) {
        // This DDL and the columns in onValidateSchema must describe the same table. The validated
        // name, type and NOT NULL flag come from here, so editing one without the other fails
        // validation on open.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `TblQuestion` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `Chapter` INTEGER NOT NULL, `Topic` INTEGER NOT NULL, `SubTopic` INTEGER NOT NULL, `Question` INTEGER NOT NULL, `Type` INTEGER, `Exercise` INTEGER, `Point` INTEGER, `MarkedStatus` INTEGER, `ResolveStatus` INTEGER, `ResolveStatus1` INTEGER, `CorrectCount` INTEGER, `MistakeCount` INTEGER, `ContentEn` TEXT, `ContentDe` TEXT, `Option1En` TEXT, `Option1De` TEXT, `Option2En` TEXT, `Option2De` TEXT, `Option3En` TEXT, `Option3De` TEXT, `Answer` TEXT, `ExplainEn` TEXT, `ExplainDe` TEXT, `StVO` TEXT, `B` INTEGER, `A` INTEGER, `A2` INTEGER, `A1` INTEGER, `AM` INTEGER, `C` INTEGER, `CE` INTEGER, `C1` INTEGER, `L` INTEGER, `T` INTEGER, `Mofa` INTEGER, `B_Ext` INTEGER, `A_Ext` INTEGER, `A2_Ext` INTEGER, `A1_Ext` INTEGER, `AM_Ext` INTEGER, `L_Ext` INTEGER, `T_Ext` INTEGER)")
        // The master table holds one row under the fixed id 42. INSERT OR REPLACE overwrites that
        // row, so the stored hash is always the literal in the next statement, which must match
        // the first hash passed to RoomOpenDelegate.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd3c05052713bb25981c03e7622943da0')")
    }

    /**
     * Removes only TblQuestion and leaves room_master_table in place. IF EXISTS keeps the call
     * harmless when the table is already gone.
     */
    override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `TblQuestion`")
    }

    /**
     * This hook and the migration and create hooks below are empty, so nothing is copied or seeded
     * around a migration or on first creation.
     */
    override fun onPreMigrate(connection: SQLiteConnection) {
    }

    override fun onPostMigrate(connection: SQLiteConnection) {
    }

    override fun onCreate(connection: SQLiteConnection) {
    }

    override fun onOpen(connection: SQLiteConnection) {
        connection.execSQL("PRAGMA foreign_keys = ON")
        // On every open, not only after a migration: the invalidation tracker needs its
        // tracking table on this connection before any write or observer.
        impl.initConnection(connection)
    }

    /**
     * Builds the expected shape of TblQuestion and compares it with what TableInfo.read finds on
     * the connection. A difference in any column's name, type, nullability or primary-key position
     * makes the open fail.
     */
    override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val columns = LinkedHashMap<String, TableInfo.Column>()
        // The primary-key position (fourth argument) is 1 only for id, and notNull (third) is true
        // exactly for the columns declared NOT NULL in the DDL.
        columns.put("id", TableInfo.Column("id","INTEGER",true,1,null,TableInfo.CREATED_FROM_ENTITY))
        columns.put("Chapter", TableInfo.Column("Chapter","INTEGER",true,0,null,TableInfo.CREATED_FROM_ENTITY))
        columns.put("Topic", TableInfo.Column("Topic","INTEGER",true,0,null,TableInfo.CREATED_FROM_ENTITY))
        columns.put("SubTopic", TableInfo.Column("SubTopic","INTEGER",true,0,null,TableInfo.CREATED_FROM_ENTITY))
        columns.put("Question", TableInfo.Column("Question","INTEGER",true,0,null,TableInfo.CREATED_FROM_ENTITY))
        // From here on every column is nullable, matching the DDL columns written without NOT
        // NULL; for example, Type is plain INTEGER there, so its notNull flag is false.
        columns.put("Type", TableInfo.Column("Type","INTEGER",false,0,null,TableInfo.CREATED_FROM_ENTITY))
        columns.put("Exercise", TableInfo.Column("Exercise","INTEGER",false,0,null,TableInfo.CREATED_FROM_ENTITY))
        columns.put("Point", TableInfo.Column("Point","INTEGER",false,0,null,TableInfo.CREATED_FROM_ENTITY))
        columns.put("MarkedStatus", TableInfo.Column("MarkedStatus","INTEGER",false,0,null,TableInfo.CREATED_FROM_ENTITY))
        columns.put("ResolveStatus", TableInfo.Column("ResolveStatus","INTEGER",false,0,null,TableInfo.CREATED_FROM_ENTITY))
        columns.put("ResolveStatus1", TableInfo.Column("ResolveStatus1","INTEGER",false,0,null,TableInfo.CREATED_FROM_ENTITY))
        columns.put("CorrectCount", TableInfo.Column("CorrectCount","INTEGER",false,0,null,TableInfo.CREATED_FROM_ENTITY))
        columns.put("MistakeCount", TableInfo.Column("MistakeCount","INTEGER",false,0,null,TableInfo.CREATED_FROM_ENTITY))
        columns.put("ContentEn", TableInfo.Column("ContentEn","TEXT",false,0,null,TableInfo.CREATED_FROM_ENTITY))
        columns.put("ContentDe", TableInfo.Column("ContentDe","TEXT",false,0,null,TableInfo.CREATED_FROM_ENTITY))
        columns.put("Option1En", TableInfo.Column("Option1En","TEXT",false,0,null,TableInfo.CREATED_FROM_ENTITY))
        columns.put("Option1De", TableInfo.Column("Option1De","TEXT",false,0,null,TableInfo.CREATED_FROM_ENTITY))
        columns.put("Option2En", TableInfo.Column("Option2En","TEXT",false,0,null,TableInfo.CREATED_FROM_ENTITY))
        columns.put("Option2De", TableInfo.Column("Option2De","TEXT",false,0,null,TableInfo.CREATED_FROM_ENTITY))
        columns.put("Option3En", TableInfo.Column("Option3En","TEXT",false,0,null,TableInfo.CREATED_FROM_ENTITY))
        columns.put("Option3De", TableInfo.Column("Option3De","TEXT",false,0,null,TableInfo.CREATED_FROM_ENTITY))
        columns.put("Answer", TableInfo.Column("Answer","TEXT",false,0,null,TableInfo.CREATED_FROM_ENTITY))
        columns.put("ExplainEn", TableInfo.Column("ExplainEn","TEXT",false,0,null,TableInfo.CREATED_FROM_ENTITY))
        columns.put("ExplainDe", TableInfo.Column("ExplainDe","TEXT",false,0,null,TableInfo.CREATED_FROM_ENTITY))
        columns.put("StVO", TableInfo.Column("StVO","TEXT",false,0,null,TableInfo.CREATED_FROM_ENTITY))
        // These INTEGER columns and their _Ext companions follow DDL order. The map compares by
        // key, not by order, so reordering these lines does not change the result.
        columns.put("B", TableInfo.Column("B","INTEGER",false,0,null,TableInfo.CREATED_FROM_ENTITY))
        columns.put("A", TableInfo.Column("A","INTEGER",false,0,null,TableInfo.CREATED_FROM_ENTITY))
        columns.put("A2", TableInfo.Column("A2","INTEGER",false,0,null,TableInfo.CREATED_FROM_ENTITY))
        columns.put("A1", TableInfo.Column("A1","INTEGER",false,0,null,TableInfo.CREATED_FROM_ENTITY))
        columns.put("AM", TableInfo.Column("AM","INTEGER",false,0,null,TableInfo.CREATED_FROM_ENTITY))
        columns.put("C", TableInfo.Column("C","INTEGER",false,0,null,TableInfo.CREATED_FROM_ENTITY))
        columns.put("CE", TableInfo.Column("CE","INTEGER",false,0,null,TableInfo.CREATED_FROM_ENTITY))
        columns.put("C1", TableInfo.Column("C1","INTEGER",false,0,null,TableInfo.CREATED_FROM_ENTITY))
        columns.put("L", TableInfo.Column("L","INTEGER",false,0,null,TableInfo.CREATED_FROM_ENTITY))
        columns.put("T", TableInfo.Column("T","INTEGER",false,0,null,TableInfo.CREATED_FROM_ENTITY))
        columns.put("Mofa", TableInfo.Column("Mofa","INTEGER",false,0,null,TableInfo.CREATED_FROM_ENTITY))
        columns.put("B_Ext", TableInfo.Column("B_Ext","INTEGER",false,0,null,TableInfo.CREATED_FROM_ENTITY))
        columns.put("A_Ext", TableInfo.Column("A_Ext","INTEGER",false,0,null,TableInfo.CREATED_FROM_ENTITY))
        columns.put("A2_Ext", TableInfo.Column("A2_Ext","INTEGER",false,0,null,TableInfo.CREATED_FROM_ENTITY))
        columns.put("A1_Ext", TableInfo.Column("A1_Ext","INTEGER",false,0,null,TableInfo.CREATED_FROM_ENTITY))
        columns.put("AM_Ext", TableInfo.Column("AM_Ext","INTEGER",false,0,null,TableInfo.CREATED_FROM_ENTITY))
        columns.put("L_Ext", TableInfo.Column("L_Ext","INTEGER",false,0,null,TableInfo.CREATED_FROM_ENTITY))
        columns.put("T_Ext", TableInfo.Column("T_Ext","INTEGER",false,0,null,TableInfo.CREATED_FROM_ENTITY))

        // The first empty set means no foreign keys are expected, so a foreign key on the stored
        // table makes found differ from expected and fails validation. The second set, for
        // indices, is empty as well.
        val expected = TableInfo("TblQuestion",columns, LinkedHashSet(), LinkedHashSet())
        val found = TableInfo.read(connection, "TblQuestion")
        // On a mismatch the message embeds both TableInfo strings, which shows each column's
        // expected and found form side by side. On a match the message is null.
        if (expected != found) {
            return RoomOpenDelegate.ValidationResult(false, "TblQuestion(com.lanvirix.android.mathsolver.data.models.Question).\n Expected:\n" + expected + "\n Found:\n" + found)
        } else {
            return RoomOpenDelegate.ValidationResult(true, null)
        }
    }
}
