/*
 * Room's concrete database class. createOpenHelper installs a RoomOpenHelper delegate that
 * creates, drops and validates four text tables and forwards open, create and
 * destructive-migration events to registered callbacks. createInvalidationTracker lists the same
 * four tables so observers learn of writes. clearAllTables empties them, and ClublnDao lazily
 * builds the single DAO. The table names appear in createAllTables, dropAllTables,
 * onValidateSchema, createInvalidationTracker and clearAllTables. A schema change has to be
 * applied to all five places together, along with the version number and the identity hash.
 */
package app.dallevik.clublanacion.database;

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
 * Room database of the club home's cached answers, at schema version 3: one table per answer, each
 * keyed by its converted content.
 */
@SuppressWarnings("unchecked")
public final class AppDatabaseClubln_Impl extends AppDatabaseClubln {
  /**
   * Holds the lazily created DAO. It is volatile so the unsynchronised read in ClublnDao sees a
   * fully built instance.
   */
  private volatile ClublnDao _clublnDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Room compares version 3 with the version stored on disk. A difference runs migrations, or
    // drops and recreates the tables when destructive fallback is configured.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Each table's only key is its data text, so storing the same content twice collides on
        // the key instead of adding a second row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `home_settings_response_club` (`data` TEXT NOT NULL, PRIMARY KEY(`data`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `promocodes_club` (`data` TEXT NOT NULL, `metadata` TEXT NOT NULL, PRIMARY KEY(`data`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `last_actives` (`data` TEXT NOT NULL, `metadata` TEXT NOT NULL, PRIMARY KEY(`data`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `benefits_black` (`data` TEXT NOT NULL, `metadata` TEXT NOT NULL, PRIMARY KEY(`data`))");
        // room_master_table holds one row, id 42, with the schema identity hash. Room reads it on
        // open and compares it with the first hash passed to RoomOpenHelper below, so the two
        // strings must stay equal.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5e13793373a02386cb588216a3f48824')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `home_settings_response_club`");
        _db.execSQL("DROP TABLE IF EXISTS `promocodes_club`");
        _db.execSQL("DROP TABLE IF EXISTS `last_actives`");
        _db.execSQL("DROP TABLE IF EXISTS `benefits_black`");
        // mCallbacks is null when no callbacks were registered on the builder, hence the checks
        // here and below.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs once when the file is first created, after createAllTables.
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
        // The database and invalidation tracker are set up before user callbacks run, so callbacks
        // can already query and observe.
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
        // Room's FTS sync triggers are removed before any migration runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Compares each table as SQLite reports it with the expected shape. The first mismatch
      // returns a failed result whose message names the table, the model class, and the expected
      // and found definitions, and Room treats that as an error.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsHOMESETTINGSRESPONSECLUB = new HashMap<String, TableInfo.Column>(1);
        // The arguments are the column name, type affinity, not-null flag, and position in the
        // primary key (1 for data, 0 for metadata, which is outside the key), with no default
        // value.
        _columnsHOMESETTINGSRESPONSECLUB.put("data", new TableInfo.Column("data", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoHOMESETTINGSRESPONSECLUB = new TableInfo("home_settings_response_club", _columnsHOMESETTINGSRESPONSECLUB, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingHOMESETTINGSRESPONSECLUB = TableInfo.read(_db, "home_settings_response_club");
        if (! _infoHOMESETTINGSRESPONSECLUB.equals(_existingHOMESETTINGSRESPONSECLUB)) {
          return new RoomOpenHelper.ValidationResult(false, "home_settings_response_club(app.dallevik.clublanacion.homeClubDalleVik.homeClubModel.response.homeSettingsHomeClub.HomeSettingsResponseClub).\n"
                  + " Expected:\n" + _infoHOMESETTINGSRESPONSECLUB + "\n"
                  + " Found:\n" + _existingHOMESETTINGSRESPONSECLUB);
        }
        final HashMap<String, TableInfo.Column> _columnsPROMOCODESCLUB = new HashMap<String, TableInfo.Column>(2);
        _columnsPROMOCODESCLUB.put("data", new TableInfo.Column("data", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPROMOCODESCLUB.put("metadata", new TableInfo.Column("metadata", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoPROMOCODESCLUB = new TableInfo("promocodes_club", _columnsPROMOCODESCLUB, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingPROMOCODESCLUB = TableInfo.read(_db, "promocodes_club");
        if (! _infoPROMOCODESCLUB.equals(_existingPROMOCODESCLUB)) {
          return new RoomOpenHelper.ValidationResult(false, "promocodes_club(app.dallevik.clublanacion.model.clubDataResponse.promocodeClub.PromocodesClub).\n"
                  + " Expected:\n" + _infoPROMOCODESCLUB + "\n"
                  + " Found:\n" + _existingPROMOCODESCLUB);
        }
        final HashMap<String, TableInfo.Column> _columnsLASTACTIVES = new HashMap<String, TableInfo.Column>(2);
        _columnsLASTACTIVES.put("data", new TableInfo.Column("data", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLASTACTIVES.put("metadata", new TableInfo.Column("metadata", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoLASTACTIVES = new TableInfo("last_actives", _columnsLASTACTIVES, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingLASTACTIVES = TableInfo.read(_db, "last_actives");
        if (! _infoLASTACTIVES.equals(_existingLASTACTIVES)) {
          return new RoomOpenHelper.ValidationResult(false, "last_actives(app.dallevik.clublanacion.homeClubDalleVik.homeClubModel.response.lastActives.LastActives).\n"
                  + " Expected:\n" + _infoLASTACTIVES + "\n"
                  + " Found:\n" + _existingLASTACTIVES);
        }
        final HashMap<String, TableInfo.Column> _columnsBENEFITSBLACK = new HashMap<String, TableInfo.Column>(2);
        _columnsBENEFITSBLACK.put("data", new TableInfo.Column("data", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBENEFITSBLACK.put("metadata", new TableInfo.Column("metadata", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoBENEFITSBLACK = new TableInfo("benefits_black", _columnsBENEFITSBLACK, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingBENEFITSBLACK = TableInfo.read(_db, "benefits_black");
        if (! _infoBENEFITSBLACK.equals(_existingBENEFITSBLACK)) {
          return new RoomOpenHelper.ValidationResult(false, "benefits_black(app.dallevik.clublanacion.homeClubDalleVik.homeClubModel.response.benefitsBlack.BenefitsBlack).\n"
                  + " Expected:\n" + _infoBENEFITSBLACK + "\n"
                  + " Found:\n" + _existingBENEFITSBLACK);
        }
        // All four tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "5e13793373a02386cb588216a3f48824", "ad1a3131416ad925d6339985e0fcc5c0");
    // A SQLite helper is built under the configured name, with the callback above, through
    // whichever factory the builder supplied.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // There are no shadow tables or views, so invalidation covers just these four tables.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "home_settings_response_club","promocodes_club","last_actives","benefits_black");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four deletes commit or roll back as one unit. The finally block always ends the
      // transaction, even if a delete throws.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `home_settings_response_club`");
      _db.execSQL("DELETE FROM `promocodes_club`");
      _db.execSQL("DELETE FROM `last_actives`");
      _db.execSQL("DELETE FROM `benefits_black`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint moves the deletions into the main file. VACUUM then shrinks it, but
      // it cannot run inside a transaction, so it is skipped while an outer transaction is still
      // open on this connection.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ClublnDao ClublnDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists. The re-check under
    // the lock means two racing threads still get one instance.
    if (_clublnDao != null) {
      return _clublnDao;
    } else {
      synchronized(this) {
        if(_clublnDao == null) {
          _clublnDao = new ClublnDao_Impl(this);
        }
        return _clublnDao;
      }
    }
  }
}
