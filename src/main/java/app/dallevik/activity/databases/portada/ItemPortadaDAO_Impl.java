/*
 * Implements the portada DAO on Room's runtime classes, using a prepared INSERT OR REPLACE, a
 * shared DELETE statement and a cursor-read SELECT. ItemPortadaConverter turns the list column
 * into a string when binding and back into a list when reading. Each write runs in its own
 * transaction, and every method first asserts that it is not inside a suspending transaction.
 */
package app.dallevik.activity.databases.portada;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.dallevik.activity.databases.portada.converters.ItemPortadaConverter;
import app.dallevik.activity.model.ItemPortada;

import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ItemPortadaDAO_Impl implements ItemPortadaDAO {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<ItemPortadaEntity> __insertionAdapterOfItemPortadaEntity;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ItemPortadaDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfItemPortadaEntity = new EntityInsertionAdapter<ItemPortadaEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a new key for an entity that
        // was never stored, while a nonzero id replaces the row with that key.
        return "INSERT OR REPLACE INTO `ITEM_PORTADA` (`idItemPortada`,`listItemPortada`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ItemPortadaEntity value) {
        stmt.bindLong(1, value.getIdItemPortada());
        final String _tmp;
        // A null string from the converter is bound as SQL NULL; any other string is bound as
        // text.
        _tmp = __itemPortadaConverter.fromList(value.getListItemPortada());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ITEM_PORTADA";
        return _query;
      }
    };
  }

  @Override
  public void insertPortada(ItemPortadaEntity portada) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
      // write back.
      __insertionAdapterOfItemPortadaEntity.insert(portada);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement comes from a shared pool and is released in finally, so the next call can
    // reuse it even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  public final ItemPortadaConverter __itemPortadaConverter = new ItemPortadaConverter();

  @Override
  public ItemPortadaEntity loadUltimaPortada() {
    final String _sql = "SELECT * FROM `ITEM_PORTADA`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name, and the lookup throws if the table lacks either
      // column.
      final int _cursorIndexOfIdItemPortada = CursorUtil.getColumnIndexOrThrow(_cursor, "idItemPortada");
      final int _cursorIndexOfListItemPortada = CursorUtil.getColumnIndexOrThrow(_cursor, "listItemPortada");
      final ItemPortadaEntity _result;
      // Only the first row the cursor returns is read, and an empty table gives null.
      if(_cursor.moveToFirst()) {
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfListItemPortada);
        final List<ItemPortada> _tmpListItemPortada;
        _tmpListItemPortada = __itemPortadaConverter.fromString(_tmp);
        _result = new ItemPortadaEntity(_tmpListItemPortada);
        // The id is set after construction because the constructor takes only the list.
        _result.setIdItemPortada(_cursor.getInt(_cursorIndexOfIdItemPortada));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even when reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
