package app.dallevik.compraln.metering.meteringApi

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

import app.dallevik.compraln.metering.meteringModel.Data

@Dao
interface DataDao {
    @Query("SELECT * FROM id_table")
    fun getAll(): List<Data>

    @Query("SELECT id FROM id_table")
    fun getColum(): List<String>

    /**
     * Inserting an id that is already stored fails, because id is the primary key and no conflict
     * strategy is set.
     */
    @Insert
    fun insertAll(vararg data: Data)

    @Delete
    fun delete(data: Data)

    @Update
    fun updateTodo(vararg datas: Data)
    /**
     * Returns the number of stored ids as a LiveData that updates when the table changes.
     */
    @Query("SELECT COUNT(id) FROM id_table")
    fun getRowCount(): LiveData<Int>?
}
