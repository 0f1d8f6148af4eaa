/*
 * Sets up the SQLite store behind MeteringDatabase: one table, id_table, keyed by a text id and
 * carrying an integer fecha. createOpenHelper wraps a RoomOpenHelper delegate around the
 * open-helper factory from the configuration. That delegate creates the tables on first open,
 * drops them on a destructive migration, checks their shape on later opens and passes each event
 * on to any registered callbacks. createInvalidationTracker watches id_table so observers learn of
 * writes, clearAllTables empties it, and dataDao hands every caller the same lazily built
 * DataDao_Impl.
 */
package app.dallevik.compraln.metering.meteringApi;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room database of the ids of the notes read (table id_table), at schema version 1, written the way
 * Room's processor writes it.
 */
@SuppressWarnings("unchecked")
public final class MeteringDatabase_Impl extends MeteringDatabase {
  /**
   * Volatile so that the unlocked read in dataDao sees either null or a fully built DAO.
   */
  private volatile DataDao _dataDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) gives the schema version. The hash passed twice at the end must equal the one
    // createAllTables stores in room_master_table, since RoomOpenHelper compares the stored value
    // on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Because id is the primary key, a second row with an equal id conflicts; how that is
        // resolved depends on the DAO's insert. fecha may never be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `id_table` (`id` TEXT NOT NULL, `fecha` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps one row under the same id even if this runs again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '74828cd2551dfa31ffd9d71a80588e6f')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only id_table is dropped. Each callback's onDestructiveMigration then runs so listeners
        // learn that the stored ids were wiped.
        _db.execSQL("DROP TABLE IF EXISTS `id_table`");
        // The null check lets a database with no callback list skip the notifications.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set first so that the invalidation tracker and the onOpen callbacks work
        // against the connection that was just opened.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The Column arguments are name, type, not-null, primary key position, default and origin.
        // Here id is key position 1, and fecha's 0 keeps it out of the key.
        final HashMap<String, TableInfo.Column> _columnsIdTable = new HashMap<String, TableInfo.Column>(2);
        _columnsIdTable.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIdTable.put("fecha", new TableInfo.Column("fecha", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysIdTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesIdTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoIdTable = new TableInfo("id_table", _columnsIdTable, _foreignKeysIdTable, _indicesIdTable);
        final TableInfo _existingIdTable = TableInfo.read(_db, "id_table");
        // TableInfo.equals compares columns, foreign keys and indices. On a mismatch the message
        // names the entity and prints the expected and found shapes, and RoomOpenHelper turns a
        // failed result into an exception.
        if (! _infoIdTable.equals(_existingIdTable)) {
          return new RoomOpenHelper.ValidationResult(false, "id_table(app.dallevik.compraln.metering.meteringModel.Data).\n"
                  + " Expected:\n" + _infoIdTable + "\n"
                  + " Found:\n" + _existingIdTable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "74828cd2551dfa31ffd9d71a80588e6f", "74828cd2551dfa31ffd9d71a80588e6f");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper comes from the factory in the configuration, so a custom factory given to the
    // builder takes effect here.
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Both maps are empty because id_table has no FTS shadow table and no views depend on it;
    // id_table is the one observed table.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "id_table");
  }

  @Override
  public void clearAllTables() {
    // Emptying the table blocks, so a call from the main thread is refused unless the builder
    // allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `id_table`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction sits in finally so that a failed DELETE is rolled back. The WAL checkpoint
      // and VACUUM then reclaim space, and VACUUM runs only when no outer transaction is still
      // open, because SQLite rejects it inside one.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public DataDao dataDao() {
    // Double-checked locking. The fast path skips the lock once the DAO exists, and the second
    // check inside synchronized means two racing threads still build only one instance.
    if (_dataDao != null) {
      return _dataDao;
    } else {
      synchronized(this) {
        if(_dataDao == null) {
          _dataDao = new DataDao_Impl(this);
        }
        return _dataDao;
      }
    }
  }
}
