package com.lanvirix.android.mathsolver.data.models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row of TblQuestion, the only table of AppDatabase (see AppDatabaseOpenCallback for its DDL).
 */
@Entity(tableName = "TblQuestion")
data class Question(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val Chapter: Int,
    val Topic: Int,
    val SubTopic: Int,
    val Question: Int,
    val Type: Int? = null,
    val Exercise: Int? = null,
    val Point: Int? = null,
    val MarkedStatus: Int? = null,
    val ResolveStatus: Int? = null,
    val ResolveStatus1: Int? = null,
    val CorrectCount: Int? = null,
    val MistakeCount: Int? = null,
    val ContentEn: String? = null,
    val ContentDe: String? = null,
    val Option1En: String? = null,
    val Option1De: String? = null,
    val Option2En: String? = null,
    val Option2De: String? = null,
    val Option3En: String? = null,
    val Option3De: String? = null,
    val Answer: String? = null,
    val ExplainEn: String? = null,
    val ExplainDe: String? = null,
    val StVO: String? = null,
    val B: Int? = null,
    val A: Int? = null,
    val A2: Int? = null,
    val A1: Int? = null,
    val AM: Int? = null,
    val C: Int? = null,
    val CE: Int? = null,
    val C1: Int? = null,
    val L: Int? = null,
    val T: Int? = null,
    val Mofa: Int? = null,
    val B_Ext: Int? = null,
    val A_Ext: Int? = null,
    val A2_Ext: Int? = null,
    val A1_Ext: Int? = null,
    val AM_Ext: Int? = null,
    val L_Ext: Int? = null,
    val T_Ext: Int? = null,
)
