package app.database2

import app.connection.ConnectionHelper
import app.database3.NamedFlag
import app.database3.RoomOpenDelegate
import app.paywall.PaywallFragmentCompanion
import app.schema.ColumnSchema
import app.schema.TableSchema
import app.sqlite.DbConnection
import com.lanvirix.android.mathsolver.data.database.AppDatabase_Impl
import com.bumptech.glide.d_2

/**
 * The first hash must equal the identity hash written into room_master_table in createAllTables;
 * the version is 1.
 */
class AppDatabaseOpenCallback(
    mImpl: AppDatabase_Impl
) : RoomOpenDelegate(1, "d3c05052713bb25981c03e7622943da0", "95500773e997a9a4a73d33d1c22ea0b7") {
    val impl: AppDatabase_Impl
    init {
        impl = mImpl
    }

    override fun createAllTables(connection: DbConnection) {
        // This DDL and the columns in onValidateTables must describe the same table. The validated
        // name, type and NOT NULL flag come from here, so editing one without the other fails
        // validation on open.
        d_2.j(connection, "CREATE TABLE IF NOT EXISTS `TblQuestion` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `Chapter` INTEGER NOT NULL, `Topic` INTEGER NOT NULL, `SubTopic` INTEGER NOT NULL, `Question` INTEGER NOT NULL, `Type` INTEGER, `Exercise` INTEGER, `Point` INTEGER, `MarkedStatus` INTEGER, `ResolveStatus` INTEGER, `ResolveStatus1` INTEGER, `CorrectCount` INTEGER, `MistakeCount` INTEGER, `ContentEn` TEXT, `ContentDe` TEXT, `Option1En` TEXT, `Option1De` TEXT, `Option2En` TEXT, `Option2De` TEXT, `Option3En` TEXT, `Option3De` TEXT, `Answer` TEXT, `ExplainEn` TEXT, `ExplainDe` TEXT, `StVO` TEXT, `B` INTEGER, `A` INTEGER, `A2` INTEGER, `A1` INTEGER, `AM` INTEGER, `C` INTEGER, `CE` INTEGER, `C1` INTEGER, `L` INTEGER, `T` INTEGER, `Mofa` INTEGER, `B_Ext` INTEGER, `A_Ext` INTEGER, `A2_Ext` INTEGER, `A1_Ext` INTEGER, `AM_Ext` INTEGER, `L_Ext` INTEGER, `T_Ext` INTEGER)")
        d_2.j(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Row 42 stores the identity hash. It must stay equal to the first hash given to the
        // constructor, or the stored schema and this code disagree.
        d_2.j(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd3c05052713bb25981c03e7622943da0')")
    }

    override fun dropAllTables(connection: DbConnection) {
        // Only TblQuestion is dropped; room_master_table is left in place and rewritten by
        // createAllTables.
        d_2.j(connection, "DROP TABLE IF EXISTS `TblQuestion`")
    }

    override fun onPreMigrate(connection: DbConnection) {
    }

    override fun onPostMigrate(connection: DbConnection) {
        impl.initConnection(connection)
    }

    override fun onValidateSchema(connection: DbConnection) {
    }

    override fun onOpen(connection: DbConnection) {
        // Foreign keys are enforced on every open, although TblQuestion declares none.
        ConnectionHelper.enforceForeignKeys(connection)
    }

    override fun onValidateTables(connection: DbConnection): NamedFlag {
        val columns = LinkedHashMap<String, ColumnSchema>()
        // The first argument is 1 only for id, the primary key, and the last is true exactly for
        // the columns declared NOT NULL in the DDL.
        columns.put("id", ColumnSchema(1,1,"id","INTEGER",null,true))
        columns.put("Chapter", ColumnSchema(0,1,"Chapter","INTEGER",null,true))
        columns.put("Topic", ColumnSchema(0,1,"Topic","INTEGER",null,true))
        columns.put("SubTopic", ColumnSchema(0,1,"SubTopic","INTEGER",null,true))
        columns.put("Question", ColumnSchema(0,1,"Question","INTEGER",null,true))
        columns.put("Type", ColumnSchema(0,1,"Type","INTEGER",null,false))
        columns.put("Exercise", ColumnSchema(0,1,"Exercise","INTEGER",null,false))
        columns.put("Point", ColumnSchema(0,1,"Point","INTEGER",null,false))
        columns.put("MarkedStatus", ColumnSchema(0,1,"MarkedStatus","INTEGER",null,false))
        columns.put("ResolveStatus", ColumnSchema(0,1,"ResolveStatus","INTEGER",null,false))
        columns.put("ResolveStatus1", ColumnSchema(0,1,"ResolveStatus1","INTEGER",null,false))
        columns.put("CorrectCount", ColumnSchema(0,1,"CorrectCount","INTEGER",null,false))
        columns.put("MistakeCount", ColumnSchema(0,1,"MistakeCount","INTEGER",null,false))
        columns.put("ContentEn", ColumnSchema(0,1,"ContentEn","TEXT",null,false))
        columns.put("ContentDe", ColumnSchema(0,1,"ContentDe","TEXT",null,false))
        columns.put("Option1En", ColumnSchema(0,1,"Option1En","TEXT",null,false))
        columns.put("Option1De", ColumnSchema(0,1,"Option1De","TEXT",null,false))
        columns.put("Option2En", ColumnSchema(0,1,"Option2En","TEXT",null,false))
        columns.put("Option2De", ColumnSchema(0,1,"Option2De","TEXT",null,false))
        columns.put("Option3En", ColumnSchema(0,1,"Option3En","TEXT",null,false))
        columns.put("Option3De", ColumnSchema(0,1,"Option3De","TEXT",null,false))
        columns.put("Answer", ColumnSchema(0,1,"Answer","TEXT",null,false))
        columns.put("ExplainEn", ColumnSchema(0,1,"ExplainEn","TEXT",null,false))
        columns.put("ExplainDe", ColumnSchema(0,1,"ExplainDe","TEXT",null,false))
        columns.put("StVO", ColumnSchema(0,1,"StVO","TEXT",null,false))
        columns.put("B", ColumnSchema(0,1,"B","INTEGER",null,false))
        columns.put("A", ColumnSchema(0,1,"A","INTEGER",null,false))
        columns.put("A2", ColumnSchema(0,1,"A2","INTEGER",null,false))
        columns.put("A1", ColumnSchema(0,1,"A1","INTEGER",null,false))
        columns.put("AM", ColumnSchema(0,1,"AM","INTEGER",null,false))
        columns.put("C", ColumnSchema(0,1,"C","INTEGER",null,false))
        columns.put("CE", ColumnSchema(0,1,"CE","INTEGER",null,false))
        columns.put("C1", ColumnSchema(0,1,"C1","INTEGER",null,false))
        columns.put("L", ColumnSchema(0,1,"L","INTEGER",null,false))
        columns.put("T", ColumnSchema(0,1,"T","INTEGER",null,false))
        columns.put("Mofa", ColumnSchema(0,1,"Mofa","INTEGER",null,false))
        columns.put("B_Ext", ColumnSchema(0,1,"B_Ext","INTEGER",null,false))
        columns.put("A_Ext", ColumnSchema(0,1,"A_Ext","INTEGER",null,false))
        columns.put("A2_Ext", ColumnSchema(0,1,"A2_Ext","INTEGER",null,false))
        columns.put("A1_Ext", ColumnSchema(0,1,"A1_Ext","INTEGER",null,false))
        columns.put("AM_Ext", ColumnSchema(0,1,"AM_Ext","INTEGER",null,false))
        columns.put("L_Ext", ColumnSchema(0,1,"L_Ext","INTEGER",null,false))
        columns.put("T_Ext", ColumnSchema(0,1,"T_Ext","INTEGER",null,false))

        // The two empty sets must also match what readTableInfo reports for the live table.
        val e = TableSchema("TblQuestion",columns, LinkedHashSet(), LinkedHashSet())
        val c = PaywallFragmentCompanion.readTableInfo(connection, "TblQuestion")
        // Any mismatch returns false with both the expected and the found schema in the message,
        // which makes differences readable.
        if (e != c) {
            return NamedFlag("TblQuestion(com.lanvirix.android.mathsolver.data.models.Question).\n Expected:\n" + e + "\n Found:\n" + c, false)
        } else {
            // A null message signals success.
            return NamedFlag(null,true)
        }
    }
}
