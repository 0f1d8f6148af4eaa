/*
 * Room's implementation of DataDao for id_table rows, each a text id and a numeric fecha. The
 * constructor builds three statement adapters. The insert, delete and update methods run them
 * inside transactions on the shared RoomDatabase. getAll and getColum read rows synchronously into
 * lists. getRowCount returns LiveData that re-runs its count whenever the invalidation tracker
 * reports a write to id_table.
 */
package app.dallevik.compraln.metering.meteringApi;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.dallevik.compraln.metering.meteringModel.Data;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DataDao_Impl implements DataDao {
  // All adapters and queries run against this shared database.
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<Data> __insertionAdapterOfData;

  public final EntityDeletionOrUpdateAdapter<Data> __deletionAdapterOfData;

  public final EntityDeletionOrUpdateAdapter<Data> __updateAdapterOfData;

  public DataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfData = new EntityInsertionAdapter<Data>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes any constraint violation throw. Because insertAll wraps the batch in one
        // transaction, the exception skips setTransactionSuccessful, and none of the batch is
        // stored.
        return "INSERT OR ABORT INTO `id_table` (`id`,`fecha`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Data value) {
        stmt.bindString(1, value.getId());
        stmt.bindLong(2, value.getFecha());
      }
    };
    this.__deletionAdapterOfData = new EntityDeletionOrUpdateAdapter<Data>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `id_table` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Data value) {
        stmt.bindString(1, value.getId());
      }
    };
    this.__updateAdapterOfData = new EntityDeletionOrUpdateAdapter<Data>(__db) {
      @Override
      public String createQuery() {
        // The id is bound twice: once as the new value and once in the WHERE clause. An update
        // finds a row by its id and cannot change that id; it only rewrites fecha.
        return "UPDATE OR ABORT `id_table` SET `id` = ?,`fecha` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Data value) {
        stmt.bindString(1, value.getId());
        stmt.bindLong(2, value.getFecha());
        stmt.bindString(3, value.getId());
      }
    };
  }

  @Override
  public void insertAll(final Data... data) {
    // These blocking methods may not run inside a coroutine's suspending transaction; Room asserts
    // this.
    __db.assertNotSuspendingTransaction();
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the work
    // back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfData.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Data data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes by id alone. A Data whose id is not in the table deletes nothing and raises no
      // error.
      __deletionAdapterOfData.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateTodo(final Data... datas) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs one UPDATE per element. Elements with unknown ids update zero rows silently.
      __updateAdapterOfData.handleMultiple(datas);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Data> getAll() {
    final String _sql = "SELECT * FROM id_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The query runs synchronously on the calling thread. Room rejects it on the main thread
    // unless the database allows main-thread queries.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, throwing if a column is absent, then reused
      // for every row.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFecha = CursorUtil.getColumnIndexOrThrow(_cursor, "fecha");
      final List<Data> _result = new ArrayList<Data>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        // Each row becomes a new Data built from its id and fecha.
        _result.add(new Data(_cursor.getString(_cursorIndexOfId), _cursor.getLong(_cursorIndexOfFecha)));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> getColum() {
    final String _sql = "SELECT id FROM id_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        // Index 0 is the only column the query selects.
        _result.add(_cursor.getString(0));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<Integer> getRowCount() {
    final String _sql = "SELECT COUNT(id) FROM id_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The callable re-runs on Room's background executor each time id_table changes while the
    // LiveData is observed.
    return __db.getInvalidationTracker().createLiveData(new String[]{"id_table"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Gives null if the cursor has no row or the count is null; otherwise gives the count as
          // an int.
          return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getInt(0) : null;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The same statement is reused on every re-run, so it is released only when the callable
        // itself is finalized.
        _statement.release();
      }
    });
  }
}
