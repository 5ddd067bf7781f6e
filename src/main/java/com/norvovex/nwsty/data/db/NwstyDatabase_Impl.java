/*
 * Builds the Room database behind NwstyDatabase. On first open it creates the date, header and
 * news tables, and after a migration it checks that each table's columns match what the entities
 * expect. The open helper is built from the configuration Room passes in, so these schema
 * callbacks run before any DAO query reaches the file. clearAllTables and the invalidation tracker
 * cover the same three tables. Each of the two DAO accessors builds its instance once and hands
 * that same instance to every caller.
 */
package com.norvovex.nwsty.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.norvovex.nwsty.data.db.dao.DateDao;
import com.norvovex.nwsty.data.db.dao.DateDao_Impl;
import com.norvovex.nwsty.data.db.dao.DayCache;
import com.norvovex.nwsty.data.db.dao.NewsDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

public final class NwstyDatabase_Impl extends NwstyDatabase {
    /**
     * Holds the DayCache, built as a NewsDao_Impl on first use; volatile so the unlocked read in
     * dayCache sees a fully constructed instance.
     */
    private volatile DayCache newsDao;

    /**
     * DateDao_Impl built on first use and published the same way as the DayCache field.
     */
    private volatile DateDao dateDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
        // The delegate carries schema version 3. RoomOpenHelper compares the two hash strings
        // passed after the delegate with the hash stored in room_master_table whenever the file is
        // opened.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
            @Override
            public void createAllTables(final SupportSQLiteDatabase _db) {
                // Runs only when the file is first created. Every id column uses AUTOINCREMENT,
                // which the DAOs rely on when they insert nullif(?, 0) for new rows.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `date` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `year` INTEGER NOT NULL, `month` INTEGER NOT NULL, `day` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `header` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mobile` TEXT NOT NULL, `tablet` TEXT NOT NULL, `thumbnail` TEXT NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `news` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `content` TEXT, `tag` TEXT, `sourceName` TEXT, `sourceUri` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the identity hash so later opens can detect a schema that differs from
                // this build; OR REPLACE keeps it to a single row.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"ac4db0fc53880c605c98c33bdfbc4b14\")");
            }

            @Override
            public void dropAllTables(final SupportSQLiteDatabase _db) {
                // Drops the same three tables, so createAllTables can rebuild them from scratch
                // after a destructive migration.
                _db.execSQL("DROP TABLE IF EXISTS `date`");
                _db.execSQL("DROP TABLE IF EXISTS `header`");
                _db.execSQL("DROP TABLE IF EXISTS `news`");
            }

            @Override
            protected void onCreate(final SupportSQLiteDatabase _db) {
                // Forwards creation to each registered RoomDatabase.Callback; a null list means
                // none were added.
                if (NwstyDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = NwstyDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        NwstyDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(final SupportSQLiteDatabase _db) {
                // Stores the open database first, so the tracker set up next and the user
                // callbacks both see it.
                NwstyDatabase_Impl.this.mDatabase = _db;
                NwstyDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (NwstyDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = NwstyDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        NwstyDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            protected void validateMigration(final SupportSQLiteDatabase _db) {
                // Column arguments are name, SQL type, NOT NULL flag and primary key position: id
                // is key column 1 and the others are 0. All four date columns are NOT NULL.
                final HashMap<String, TableInfo.Column> _columnsDate = (new HashMap<String, TableInfo.Column>(4));
                _columnsDate.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsDate.put("year", new TableInfo.Column("year", "INTEGER", true, 0));
                _columnsDate.put("month", new TableInfo.Column("month", "INTEGER", true, 0));
                _columnsDate.put("day", new TableInfo.Column("day", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDate = (new HashSet<TableInfo.ForeignKey>(0));
                final HashSet<TableInfo.Index> _indicesDate = (new HashSet<TableInfo.Index>(0));
                final TableInfo _infoDate = new TableInfo("date", _columnsDate, _foreignKeysDate, _indicesDate);
                final TableInfo _existingDate = TableInfo.read(_db, "date");
                // Checks stop at the first table that differs, so a bad date table is reported
                // before header and news are examined. The exception stops the open instead of
                // letting queries run against the wrong schema.
                if (!_infoDate.equals(_existingDate)) {
                    throw new IllegalStateException("Migration didn't properly handle date(com.norvovex.nwsty.data.pojo.Date).\n Expected:\n" + _infoDate + "\n" + " Found:\n" + _existingDate);
                } else {
                    final HashMap<String, TableInfo.Column> _columnsHeader = (new HashMap<String, TableInfo.Column>(4));
                    _columnsHeader.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                    _columnsHeader.put("mobile", new TableInfo.Column("mobile", "TEXT", true, 0));
                    _columnsHeader.put("tablet", new TableInfo.Column("tablet", "TEXT", true, 0));
                    _columnsHeader.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", true, 0));
                    final HashSet<TableInfo.ForeignKey> _foreignKeysHeader = (new HashSet<TableInfo.ForeignKey>(0));
                    final HashSet<TableInfo.Index> _indicesHeader = (new HashSet<TableInfo.Index>(0));
                    final TableInfo _infoHeader = new TableInfo("header", _columnsHeader, _foreignKeysHeader, _indicesHeader);
                    final TableInfo _existingHeader = TableInfo.read(_db, "header");
                    if (!_infoHeader.equals(_existingHeader)) {
                        throw new IllegalStateException("Migration didn't properly handle header(com.norvovex.nwsty.data.rest.news.model.response.HeaderImages).\n Expected:\n" + _infoHeader + "\n" + " Found:\n" + _existingHeader);
                    } else {
                        // The news text columns are built with the NOT NULL flag false, matching
                        // the nullable TEXT columns created above; any difference in nullability
                        // would make this check throw.
                        final HashMap<String, TableInfo.Column> _columnsNews = (new HashMap<String, TableInfo.Column>(6));
                        _columnsNews.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                        _columnsNews.put("title", new TableInfo.Column("title", "TEXT", false, 0));
                        _columnsNews.put("content", new TableInfo.Column("content", "TEXT", false, 0));
                        _columnsNews.put("tag", new TableInfo.Column("tag", "TEXT", false, 0));
                        _columnsNews.put("sourceName", new TableInfo.Column("sourceName", "TEXT", false, 0));
                        _columnsNews.put("sourceUri", new TableInfo.Column("sourceUri", "TEXT", false, 0));
                        final HashSet<TableInfo.ForeignKey> _foreignKeysNews = (new HashSet<TableInfo.ForeignKey>(0));
                        final HashSet<TableInfo.Index> _indicesNews = (new HashSet<TableInfo.Index>(0));
                        final TableInfo _infoNews = new TableInfo("news", _columnsNews, _foreignKeysNews, _indicesNews);
                        final TableInfo _existingNews = TableInfo.read(_db, "news");
                        if (!_infoNews.equals(_existingNews)) {
                            throw new IllegalStateException("Migration didn't properly handle news(com.norvovex.nwsty.data.rest.news.model.response.NewsDatum).\n Expected:\n" + _infoNews + "\n" + " Found:\n" + _existingNews);
                        }
                    }
                }
            }
        }, "ac4db0fc53880c605c98c33bdfbc4b14", "97d7ab957beabd88719e1128817a4811");
        // Hands the callback to the configured open helper factory, so creation, migration and
        // validation all run inside that helper's open.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, because the deletes below do blocking disk work.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All three deletes share one transaction. If any of them fails, endTransaction runs
            // without setTransactionSuccessful and rolls back the others.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `date`");
            _db.execSQL("DELETE FROM `header`");
            _db.execSQL("DELETE FROM `news`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Lists the tables whose writes notify observers; DateDao's Flowable re-queries when date
        // is reported as changed.
        return new InvalidationTracker(this, "date", "header", "news");
    }

    @Override
    public DayCache dayCache() {
        // Double-checked locking: the unlocked read covers the common case, and the second check
        // under the lock stops two threads from each building a DAO.
        if (this.newsDao != null) {
            return this.newsDao;
        } else {
            synchronized (this) {
                if (this.newsDao == null) {
                    this.newsDao = new NewsDao_Impl(this);
                }
                return this.newsDao;
            }
        }
    }

    @Override
    public DateDao dateDao() {
        if (this.dateDao != null) {
            return this.dateDao;
        } else {
            synchronized (this) {
                if (this.dateDao == null) {
                    this.dateDao = new DateDao_Impl(this);
                }
                return this.dateDao;
            }
        }
    }
}
