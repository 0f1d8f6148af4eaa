/*
 * Room database implementation for two tables, BLOQUE_MENU and ITEM_PORTADA, at schema version 2.
 * createOpenHelper wires a RoomOpenHelper delegate that creates, drops, opens and validates the
 * schema, then builds the SQLite open helper from the DatabaseConfiguration. The invalidation
 * tracker watches both tables, clearAllTables empties them in one transaction, and the DAO
 * accessors create each DAO once per database instance.
 */
package app.dallevik.activity.databases;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.dallevik.activity.databases.menu.BloqueMenuDAO;
import app.dallevik.activity.databases.menu.BloqueMenuDAO_Impl;
import app.dallevik.activity.databases.portada.ItemPortadaDAO;
import app.dallevik.activity.databases.portada.ItemPortadaDAO_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class AppDatabase_Impl extends AppDatabase {
  private volatile BloqueMenuDAO _bloqueMenuDAO;

  private volatile ItemPortadaDAO _itemPortadaDAO;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 2 is the schema version the open helper compares with the stored database version to
    // decide whether a migration runs.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BLOQUE_MENU` (`idBloque` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bloquesMenu` TEXT, `versionMenu` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ITEM_PORTADA` (`idItemPortada` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `listItemPortada` TEXT)");
        // room_master_table stores the schema identity hash; the value inserted must match the
        // identity hash passed to RoomOpenHelper below, or opening fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9510fd9256a7b01e724e59c124ee0a1b')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Tables are dropped before callbacks hear of the destructive migration, so they already
        // see them gone.
        _db.execSQL("DROP TABLE IF EXISTS `BLOQUE_MENU`");
        _db.execSQL("DROP TABLE IF EXISTS `ITEM_PORTADA`");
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
        // mDatabase is set and the invalidation tracker initialized before user callbacks run, so
        // any query they issue goes to the open database and is tracked.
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
        final HashMap<String, TableInfo.Column> _columnsBLOQUEMENU = new HashMap<String, TableInfo.Column>(3);
        // Column arguments are name, type affinity, not-null, position in the primary key (0 when
        // not part of it), default value and origin; idBloque is the only not-null column and the
        // sole key.
        _columnsBLOQUEMENU.put("idBloque", new TableInfo.Column("idBloque", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBLOQUEMENU.put("bloquesMenu", new TableInfo.Column("bloquesMenu", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBLOQUEMENU.put("versionMenu", new TableInfo.Column("versionMenu", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBLOQUEMENU = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBLOQUEMENU = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBLOQUEMENU = new TableInfo("BLOQUE_MENU", _columnsBLOQUEMENU, _foreignKeysBLOQUEMENU, _indicesBLOQUEMENU);
        // Reads the live table's columns, foreign keys and indices; any difference from the
        // expected TableInfo fails validation with a message showing both.
        final TableInfo _existingBLOQUEMENU = TableInfo.read(_db, "BLOQUE_MENU");
        if (! _infoBLOQUEMENU.equals(_existingBLOQUEMENU)) {
          return new RoomOpenHelper.ValidationResult(false, "BLOQUE_MENU(app.dallevik.activity.databases.menu.BloqueMenuEntity).\n"
                  + " Expected:\n" + _infoBLOQUEMENU + "\n"
                  + " Found:\n" + _existingBLOQUEMENU);
        }
        final HashMap<String, TableInfo.Column> _columnsITEMPORTADA = new HashMap<String, TableInfo.Column>(2);
        _columnsITEMPORTADA.put("idItemPortada", new TableInfo.Column("idItemPortada", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsITEMPORTADA.put("listItemPortada", new TableInfo.Column("listItemPortada", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysITEMPORTADA = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesITEMPORTADA = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoITEMPORTADA = new TableInfo("ITEM_PORTADA", _columnsITEMPORTADA, _foreignKeysITEMPORTADA, _indicesITEMPORTADA);
        final TableInfo _existingITEMPORTADA = TableInfo.read(_db, "ITEM_PORTADA");
        if (! _infoITEMPORTADA.equals(_existingITEMPORTADA)) {
          return new RoomOpenHelper.ValidationResult(false, "ITEM_PORTADA(app.dallevik.activity.databases.portada.ItemPortadaEntity).\n"
                  + " Expected:\n" + _infoITEMPORTADA + "\n"
                  + " Found:\n" + _existingITEMPORTADA);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "9510fd9256a7b01e724e59c124ee0a1b", "3b90fa7332ae3d89cd2573697fb66ec1");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables or views, so only the two named tables are tracked for change
    // notifications.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "BLOQUE_MENU","ITEM_PORTADA");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, since the deletes and VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both DELETEs share one transaction, so either both tables are emptied or, on failure,
      // neither.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `BLOQUE_MENU`");
      _db.execSQL("DELETE FROM `ITEM_PORTADA`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes the changes into the main file
      // and VACUUM reclaims space; VACUUM is skipped while an outer transaction is still open,
      // since SQLite does not allow it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public BloqueMenuDAO bloqueMenuDAO() {
    // Double-checked lazy creation: the volatile field lets the fast path skip locking once set,
    // and the lock on this makes concurrent first calls share one instance.
    if (_bloqueMenuDAO != null) {
      return _bloqueMenuDAO;
    } else {
      synchronized(this) {
        if(_bloqueMenuDAO == null) {
          _bloqueMenuDAO = new BloqueMenuDAO_Impl(this);
        }
        return _bloqueMenuDAO;
      }
    }
  }

  @Override
  public ItemPortadaDAO itemPortadaDAO() {
    // Same lazy pattern as bloqueMenuDAO, under the same lock.
    if (_itemPortadaDAO != null) {
      return _itemPortadaDAO;
    } else {
      synchronized(this) {
        if(_itemPortadaDAO == null) {
          _itemPortadaDAO = new ItemPortadaDAO_Impl(this);
        }
        return _itemPortadaDAO;
      }
    }
  }
}
