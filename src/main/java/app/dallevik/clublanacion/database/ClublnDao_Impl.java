/*
 * Keeps four cached response objects (home settings, promo codes, last actives and black benefits)
 * in separate SQLite tables through Room, turning their fields into text with one shared
 * ConverterClubln on write and back into objects on read. Each table has an insert method that
 * replaces on conflict inside its own transaction and a delete method that empties the table. Each
 * table also has a getter returning an RxJava Single that runs its SELECT only when subscribed and
 * rebuilds the object from the first row. Inserts and deletes run synchronously on the calling
 * thread. An empty table makes the getter's Single fail with EmptyResultSetException instead of
 * emitting a value.
 */
package app.dallevik.clublanacion.database;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.dallevik.clublanacion.fichaClubDalleVik.model.response.ficha.Data;
import app.dallevik.clublanacion.homeClubDalleVik.homeClubModel.response.benefitsBlack.BenefitsBlack;
import app.dallevik.clublanacion.homeClubDalleVik.homeClubModel.response.homeSettingsHomeClub.DataApertura;
import app.dallevik.clublanacion.homeClubDalleVik.homeClubModel.response.homeSettingsHomeClub.HomeSettingsResponseClub;
import app.dallevik.clublanacion.homeClubDalleVik.homeClubModel.response.lastActives.LastActives;
import app.dallevik.clublanacion.model.clubDataResponse.promocodeClub.PromocodesClub;
import app.dallevik.clublanacion.model.response.MetadataClub;

import io.reactivex.Single;

import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ClublnDao_Impl implements ClublnDao {
  // Database that every adapter and shared statement is bound to; it also provides the
  // transactions around each write and the query path used by the getters.
  public final RoomDatabase __db;

  // One insertion adapter per table; each one supplies its INSERT OR REPLACE text and binds the
  // fields of whichever entity is passed to insert.
  public final EntityInsertionAdapter<HomeSettingsResponseClub> __insertionAdapterOfHomeSettingsResponseClub;

  public final EntityInsertionAdapter<PromocodesClub> __insertionAdapterOfPromocodesClub;

  public final EntityInsertionAdapter<LastActives> __insertionAdapterOfLastActives;

  public final EntityInsertionAdapter<BenefitsBlack> __insertionAdapterOfBenefitsBlack;

  // One converter instance serves every adapter and getter, so text written by a fromX method is
  // read back by the matching toX method on the same object.
  public final ConverterClubln __converterClubln = new ConverterClubln();

  // Reusable DELETE statements, one per table; the delete methods acquire and release them so the
  // statement can be reused across calls.
  public final SharedSQLiteStatement __preparedStmtOfDeleteAllHomeSettings;

  public final SharedSQLiteStatement __preparedStmtOfDeletePromocodesClub;

  public final SharedSQLiteStatement __preparedStmtOfDeleteLastActives;

  public final SharedSQLiteStatement __preparedStmtOfDeleteBenefitsBlack;

  public ClublnDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHomeSettingsResponseClub = new EntityInsertionAdapter<HomeSettingsResponseClub>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that clashes with an existing key or unique constraint overwrite
        // the old one instead of failing; only the data column is bound here.
        return "INSERT OR REPLACE INTO `home_settings_response_club` (`data`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HomeSettingsResponseClub value) {
        // The whole DataApertura becomes one string; a null result binds SQL NULL to parameter 1
        // rather than passing null to bindString.
        final String _tmp;
        _tmp = __converterClubln.fromDataApertura(value.getData());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
      }
    };
    this.__insertionAdapterOfPromocodesClub = new EntityInsertionAdapter<PromocodesClub>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `promocodes_club` (`data`,`metadata`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PromocodesClub value) {
        final String _tmp;
        // Parameter 1 holds the Data list and parameter 2 the MetadataClub, each null-checked on
        // its own so either column can be NULL independently.
        _tmp = __converterClubln.fromDataList(value.getData());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __converterClubln.fromMetadataClub(value.getMetadata());
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp_1);
        }
      }
    };
    // Same layout as the promo code adapter, using the same list and metadata conversions, so
    // last_actives stores its columns in the same text format.
    this.__insertionAdapterOfLastActives = new EntityInsertionAdapter<LastActives>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `last_actives` (`data`,`metadata`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LastActives value) {
        final String _tmp;
        _tmp = __converterClubln.fromDataList(value.getData());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __converterClubln.fromMetadataClub(value.getMetadata());
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp_1);
        }
      }
    };
    // Same two-column layout again; benefits_black rows are written with exactly the conversions
    // used for promocodes_club and last_actives.
    this.__insertionAdapterOfBenefitsBlack = new EntityInsertionAdapter<BenefitsBlack>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `benefits_black` (`data`,`metadata`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BenefitsBlack value) {
        final String _tmp;
        _tmp = __converterClubln.fromDataList(value.getData());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __converterClubln.fromMetadataClub(value.getMetadata());
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp_1);
        }
      }
    };
    // None of the four DELETE statements has a WHERE clause, so each one removes every row of its
    // table.
    this.__preparedStmtOfDeleteAllHomeSettings = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM home_settings_response_club";
        return _query;
      }
    };
    this.__preparedStmtOfDeletePromocodesClub = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM promocodes_club";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteLastActives = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM last_actives";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBenefitsBlack = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM benefits_black";
        return _query;
      }
    };
  }

  @Override
  public void insertHomeSettings(HomeSettingsResponseClub dataHomeSettings) {
    // Room throws here if a suspending transaction is open on the database, because this method
    // opens a blocking transaction on the current thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter binds the entity's fields through bind above and executes the INSERT OR
      // REPLACE.
      __insertionAdapterOfHomeSettingsResponseClub.insert(dataHomeSettings);
      // Marking success is what lets endTransaction commit; if insert throws, this line is skipped
      // and endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertPromoCodesClub(PromocodesClub promoCodesClub) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPromocodesClub.insert(promoCodesClub);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertLastActives(LastActives promoCodesClub) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLastActives.insert(promoCodesClub);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertBenefitsBlack(BenefitsBlack promoCodesClub) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBenefitsBlack.insert(promoCodesClub);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Clearing and re-inserting run as two separate transactions, so a getter subscribed between a
  // delete and the next insert finds an empty table and fails with EmptyResultSetException.
  @Override
  public void deleteAllHomeSettings() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released after endTransaction in
    // finally, so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllHomeSettings.acquire();
    __db.beginTransaction();
    try {
      // The count of removed rows returned here is discarded; deleting from an empty table simply
      // changes nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllHomeSettings.release(_stmt);
    }
  }

  @Override
  public void deletePromocodesClub() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePromocodesClub.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletePromocodesClub.release(_stmt);
    }
  }

  @Override
  public void deleteLastActives() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLastActives.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteLastActives.release(_stmt);
    }
  }

  @Override
  public void deleteBenefitsBlack() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBenefitsBlack.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteBenefitsBlack.release(_stmt);
    }
  }

  // The SQL is set up now, but the query runs only when the returned Single is subscribed, on the
  // subscriber's thread, and each subscription reads the table as it is at that moment.
  @Override
  public Single<HomeSettingsResponseClub> getHomeSettings() {
    final String _sql = "SELECT * FROM home_settings_response_club";
    // Zero bind arguments; the pooled query object stays held by the callable until its finalize
    // releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<HomeSettingsResponseClub>() {
      @Override
      public HomeSettingsResponseClub call() throws Exception {
        // The false and null arguments ask for no cursor copy and no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // A lookup by column name throws if the result has no data column, and that exception
          // reaches the subscriber as the Single's error.
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          final HomeSettingsResponseClub _result;
          // Only the first row is read; if three rows were inserted without a key conflict, two
          // are ignored, and with no ORDER BY which row comes first isn't fixed.
          if(_cursor.moveToFirst()) {
            final DataApertura _tmpData;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfData);
            // Whatever toDataApertura returns for the stored text, including for a NULL column, is
            // wrapped unchanged in the new object.
            _tmpData = __converterClubln.toDataApertura(_tmp);
            _result = new HomeSettingsResponseClub(_tmpData);
          } else {
            _result = null;
          }
          // An empty table leaves _result null, and an RxJava Single can't emit null, so the
          // result is an error whose message ends with the SQL, e.g. "Query returned empty result
          // set: SELECT * FROM home_settings_response_club".
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor whether conversion succeeds or throws.
          _cursor.close();
        }
      }

      // Runs when the callable is garbage-collected, returning the query object to Room's pool, so
      // its timing depends on the collector rather than on the subscription.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Same lazy, first-row-only read as getHomeSettings, over the two columns written by
  // insertPromoCodesClub.
  @Override
  public Single<PromocodesClub> getPromoCodesClub() {
    final String _sql = "SELECT * FROM promocodes_club";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<PromocodesClub>() {
      @Override
      public PromocodesClub call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          // Both column indexes are looked up before moving the cursor, so a missing metadata
          // column fails even when the table is empty.
          final int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata");
          final PromocodesClub _result;
          if(_cursor.moveToFirst()) {
            final List<Data> _tmpData;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfData);
            // Each column goes through its converter even when it holds NULL; what toDataList or
            // toMetadataClub returns for a null string is left to the converter.
            _tmpData = __converterClubln.toDataList(_tmp);
            final MetadataClub _tmpMetadata;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfMetadata);
            _tmpMetadata = __converterClubln.toMetadataClub(_tmp_1);
            // The object is rebuilt from the converted list and metadata, the reverse of what
            // fromDataList and fromMetadataClub produced when the row was inserted.
            _result = new PromocodesClub(_tmpData,_tmpMetadata);
          } else {
            _result = null;
          }
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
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

  // Reads last_actives the same way: lazily, on subscription, taking only the first row and
  // failing with EmptyResultSetException when the table is empty.
  @Override
  public Single<LastActives> getLastActives() {
    final String _sql = "SELECT * FROM last_actives";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<LastActives>() {
      @Override
      public LastActives call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          final int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata");
          final LastActives _result;
          if(_cursor.moveToFirst()) {
            final List<Data> _tmpData;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfData);
            _tmpData = __converterClubln.toDataList(_tmp);
            final MetadataClub _tmpMetadata;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfMetadata);
            _tmpMetadata = __converterClubln.toMetadataClub(_tmp_1);
            // The row's list and metadata are combined into one LastActives, mirroring the two
            // parameters bound by its insertion adapter.
            _result = new LastActives(_tmpData,_tmpMetadata);
          } else {
            _result = null;
          }
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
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

  // Reads benefits_black with the same lazy, first-row-only pattern used by the other getters.
  @Override
  public Single<BenefitsBlack> getBenefitsBlack() {
    final String _sql = "SELECT * FROM benefits_black";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<BenefitsBlack>() {
      @Override
      public BenefitsBlack call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          final int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata");
          final BenefitsBlack _result;
          if(_cursor.moveToFirst()) {
            final List<Data> _tmpData;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfData);
            _tmpData = __converterClubln.toDataList(_tmp);
            final MetadataClub _tmpMetadata;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfMetadata);
            _tmpMetadata = __converterClubln.toMetadataClub(_tmp_1);
            // A BenefitsBlack written by insertBenefitsBlack comes back through
            // fromDataList/toDataList and fromMetadataClub/toMetadataClub, so the two directions
            // of the converter must stay in step.
            _result = new BenefitsBlack(_tmpData,_tmpMetadata);
          } else {
            _result = null;
          }
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Returns this getter's pooled query object when the callable is collected, as in the
        // other getters.
        _statement.release();
      }
    });
  }
}
