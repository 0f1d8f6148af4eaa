/*
 * Runs the BLOQUE_MENU operations against a RoomDatabase, turning rows into BloqueMenuEntity
 * objects and back. The constructor builds two adapters once, one for insert and one for delete,
 * and each write runs inside its own transaction. The blocking reads bind the version, take the
 * first cursor row and turn the stored bloquesMenu text into a list through the shared
 * BloqueMenuConverter. The observable read hands a Callable to the invalidation tracker, which
 * runs it again after the table changes.
 */
package app.dallevik.activity.databases.menu;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.dallevik.activity.databases.menu.converters.BloqueMenuConverter;
import app.dallevik.activity.model.menu.BloqueMenu;

import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BloqueMenuDAO_Impl implements BloqueMenuDAO {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<BloqueMenuEntity> __insertionAdapterOfBloqueMenuEntity;

  public final EntityDeletionOrUpdateAdapter<BloqueMenuEntity> __deletionAdapterOfBloqueMenuEntity;

  // A single converter serves both directions: the insert binder uses it and so does each of the
  // three readers.
  public final BloqueMenuConverter __bloqueMenuConverter = new BloqueMenuConverter();

  public BloqueMenuDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBloqueMenuEntity = new EntityInsertionAdapter<BloqueMenuEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite assigns a fresh key. A new entity with
        // idBloque 0 therefore gets the next rowid, while one with idBloque 5 replaces row 5
        // through OR REPLACE.
        return "INSERT OR REPLACE INTO `BLOQUE_MENU` (`idBloque`,`bloquesMenu`,`versionMenu`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BloqueMenuEntity value) {
        stmt.bindLong(1, value.getIdBloque());
        // The whole list is stored as one string column, and a null result from the converter is
        // bound as SQL NULL rather than passed to bindString.
        final String _tmp = __bloqueMenuConverter.fromList(value.getBloquesMenu());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        if (value.getVersionMenu() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getVersionMenu());
        }
      }
    };
    this.__deletionAdapterOfBloqueMenuEntity = new EntityDeletionOrUpdateAdapter<BloqueMenuEntity>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by primary key alone, so an entity whose list or version differs from
        // the stored row still deletes that row.
        return "DELETE FROM `BLOQUE_MENU` WHERE `idBloque` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BloqueMenuEntity value) {
        stmt.bindLong(1, value.getIdBloque());
      }
    };
  }

  @Override
  public long insertBloque(final BloqueMenuEntity bloque) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws before setTransactionSuccessful, the endTransaction call in the
      // finally block rolls the work back.
      long _result = __insertionAdapterOfBloqueMenuEntity.insertAndReturnId(bloque);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteBloquesMenu(final BloqueMenuEntity... bloque) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete once per entity and adds up the affected rows. Passing
      // three entities of which one is not stored gives 2, and an empty array gives 0.
      _total +=__deletionAdapterOfBloqueMenuEntity.handleMultiple(bloque);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public BloqueMenuEntity loadMenuByVersion(final String versionNum) {
    final String _sql = "SELECT * FROM `BLOQUE_MENU` WHERE versionMenu = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null version is bound as SQL NULL, and `versionMenu = NULL` is never true in SQL, so such
    // a call returns null even when rows with a null version exist.
    if (versionNum == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, versionNum);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so the column order of SELECT * does not matter here; a missing
      // column throws.
      final int _cursorIndexOfIdBloque = CursorUtil.getColumnIndexOrThrow(_cursor, "idBloque");
      final int _cursorIndexOfBloquesMenu = CursorUtil.getColumnIndexOrThrow(_cursor, "bloquesMenu");
      final int _cursorIndexOfVersionMenu = CursorUtil.getColumnIndexOrThrow(_cursor, "versionMenu");
      final BloqueMenuEntity _result;
      // LIMIT 1 allows at most one row, and when there is none the method returns null instead of
      // throwing.
      if(_cursor.moveToFirst()) {
        final List<BloqueMenu> _tmpBloquesMenu;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfBloquesMenu);
        _tmpBloquesMenu = __bloqueMenuConverter.fromString(_tmp);
        final String _tmpVersionMenu;
        _tmpVersionMenu = _cursor.getString(_cursorIndexOfVersionMenu);
        // The id is not a constructor argument, so it is set after the entity is built.
        _result = new BloqueMenuEntity(_tmpBloquesMenu,_tmpVersionMenu);
        _result.setIdBloque(_cursor.getInt(_cursorIndexOfIdBloque));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled statement in finally keeps both from leaking
      // when the conversion throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public BloqueMenuEntity loadMenuIdByVersion(final String versionNum) {
    // Uses the same SQL, binding and mapping as loadMenuByVersion and returns the whole entity,
    // not only its id.
    final String _sql = "SELECT * FROM `BLOQUE_MENU` WHERE versionMenu = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (versionNum == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, versionNum);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIdBloque = CursorUtil.getColumnIndexOrThrow(_cursor, "idBloque");
      final int _cursorIndexOfBloquesMenu = CursorUtil.getColumnIndexOrThrow(_cursor, "bloquesMenu");
      final int _cursorIndexOfVersionMenu = CursorUtil.getColumnIndexOrThrow(_cursor, "versionMenu");
      final BloqueMenuEntity _result;
      if(_cursor.moveToFirst()) {
        final List<BloqueMenu> _tmpBloquesMenu;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfBloquesMenu);
        _tmpBloquesMenu = __bloqueMenuConverter.fromString(_tmp);
        final String _tmpVersionMenu;
        _tmpVersionMenu = _cursor.getString(_cursorIndexOfVersionMenu);
        _result = new BloqueMenuEntity(_tmpBloquesMenu,_tmpVersionMenu);
        _result.setIdBloque(_cursor.getInt(_cursorIndexOfIdBloque));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<BloqueMenuEntity> loadLiveMenuByVersion() {
    // ORDER BY 3 sorts by the third column that SELECT * returns, so the LiveData emits the row
    // with the smallest value there, or null while the table is empty.
    final String _sql = "SELECT * FROM `BLOQUE_MENU` ORDER BY 3 ASC LIMIT 1";
    // The statement is acquired once and reused for every re-run of the callable, so it is
    // released in finalize rather than after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The tracker watches BLOQUE_MENU and runs call() again whenever that table changes; false
    // means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"BLOQUE_MENU"}, false, new Callable<BloqueMenuEntity>() {
      @Override
      public BloqueMenuEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfIdBloque = CursorUtil.getColumnIndexOrThrow(_cursor, "idBloque");
          final int _cursorIndexOfBloquesMenu = CursorUtil.getColumnIndexOrThrow(_cursor, "bloquesMenu");
          final int _cursorIndexOfVersionMenu = CursorUtil.getColumnIndexOrThrow(_cursor, "versionMenu");
          final BloqueMenuEntity _result;
          if(_cursor.moveToFirst()) {
            final List<BloqueMenu> _tmpBloquesMenu;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfBloquesMenu);
            _tmpBloquesMenu = __bloqueMenuConverter.fromString(_tmp);
            final String _tmpVersionMenu;
            _tmpVersionMenu = _cursor.getString(_cursorIndexOfVersionMenu);
            _result = new BloqueMenuEntity(_tmpBloquesMenu,_tmpVersionMenu);
            _result.setIdBloque(_cursor.getInt(_cursorIndexOfIdBloque));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }
}
