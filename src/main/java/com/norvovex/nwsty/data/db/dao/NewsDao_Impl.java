/*
 * Implements DayCache's storage hooks over the news and header tables: bulk insert of news items,
 * single insert of header images, clearing each table and reading both back. Every write opens its
 * own transaction. saveDay also wraps DayCache's saveDay in an outer transaction, so writes made
 * while it runs commit or roll back as one. Reads run synchronously on the calling thread, map
 * rows back to NewsDatum and HeaderImages, and close their cursor and release their query in
 * finally.
 */
package com.norvovex.nwsty.data.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norvovex.nwsty.data.rest.news.model.response.Day;
import com.norvovex.nwsty.data.rest.news.model.response.HeaderImages;
import com.norvovex.nwsty.data.rest.news.model.response.NewsDatum;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class NewsDao_Impl extends DayCache {
    private final RoomDatabase db;

    /**
     * Inserts news rows, turning id 0 into NULL so AUTOINCREMENT assigns a new id; a nonzero id
     * that already exists aborts the insert.
     */
    private final EntityInsertionAdapter newsInsertionAdapter;

    /**
     * The header table follows the same nullif(?, 0) rule for new ids.
     */
    private final EntityInsertionAdapter headerInsertionAdapter;

    private final SharedSQLiteStatement clearNewsStatement;

    private final SharedSQLiteStatement clearHeaderStatement;

    public NewsDao_Impl(final RoomDatabase _db) {
        this.db = _db;
        newsInsertionAdapter = new EntityInsertionAdapter<NewsDatum>(_db) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `news`(`id`,`title`,`content`,`tag`,`sourceName`,`sourceUri`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt,
                             final NewsDatum value) {
                // The id is a primitive, so it is always bound. Each text field is checked first
                // because bindString rejects null; a missing value becomes SQL NULL, which the
                // news columns allow.
                stmt.bindLong(1, value.getId());
                if (value.getTitle() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getTitle());
                }
                if (value.getContent() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getContent());
                }
                if (value.getTag() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getTag());
                }
                if (value.getSourceName() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getSourceName());
                }
                if (value.getSourceUri() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getSourceUri());
                }
            }
        };
        headerInsertionAdapter = new EntityInsertionAdapter<HeaderImages>(_db) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `header`(`id`,`mobile`,`tablet`,`thumbnail`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final HeaderImages value) {
                stmt.bindLong(1, value.getId());
                // Nulls are bound here too, but every header column is NOT NULL in the schema, so
                // a HeaderImages with a null field makes this insert throw and its transaction
                // roll back.
                if (value.getMobile() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getMobile());
                }
                if (value.getTablet() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getTablet());
                }
                if (value.getThumbnail() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getThumbnail());
                }
            }
        };
        clearNewsStatement = new SharedSQLiteStatement(_db) {
            @Override
            public String createQuery() {
                return "DELETE FROM news";
            }
        };
        clearHeaderStatement = new SharedSQLiteStatement(_db) {
            @Override
            public String createQuery() {
                return "DELETE FROM header";
            }
        };
    }

    @Override
    protected void saveNewsData(final List<NewsDatum> newsData) {
        // All items are inserted together; one failing row discards the whole list.
        db.beginTransaction();
        try {
            newsInsertionAdapter.insert(newsData);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    protected void saveHeaderImages(final HeaderImages headerImages) {
        db.beginTransaction();
        try {
            headerInsertionAdapter.insert(headerImages);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void saveDay(Day day) {
        // Any transactions opened during super.saveDay nest inside this one. If an inner step ends
        // without success or an exception escapes, everything written during saveDay is rolled
        // back.
        db.beginTransaction();
        try {
            super.saveDay(day);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    protected void clearHeaderImages() {
        // Acquired before the transaction and released in finally after it ends, so the shared
        // statement is returned even if the delete throws.
        final SupportSQLiteStatement _stmt = clearHeaderStatement.acquire();
        db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            clearHeaderStatement.release(_stmt);
        }
    }

    @Override
    protected void clearNewsData() {
        final SupportSQLiteStatement _stmt = clearNewsStatement.acquire();
        db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            clearNewsStatement.release(_stmt);
        }
    }

    @Override
    protected HeaderImages getHeaderImages() {
        // LIMIT 1 reads only the first row even if several header rows were saved. If the table is
        // empty, moveToFirst fails and the method returns null.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM header LIMIT 1", 0);
        final Cursor _cursor = db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfMobile = _cursor.getColumnIndexOrThrow("mobile");
            final int _cursorIndexOfTablet = _cursor.getColumnIndexOrThrow("tablet");
            final int _cursorIndexOfThumbnail = _cursor.getColumnIndexOrThrow("thumbnail");
            final HeaderImages _result;
            if (_cursor.moveToFirst()) {
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpMobile;
                _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
                final String _tmpTablet;
                _tmpTablet = _cursor.getString(_cursorIndexOfTablet);
                final String _tmpThumbnail;
                _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
                _result = new HeaderImages(_tmpId, _tmpMobile, _tmpTablet, _tmpThumbnail);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // The query is released right after the cursor closes because, unlike the one behind a
            // Flowable, it runs only once.
            _statement.release();
        }
    }

    @Override
    protected List<NewsDatum> getNewsData() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM news", 0);
        final Cursor _cursor = db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
            final int _cursorIndexOfTag = _cursor.getColumnIndexOrThrow("tag");
            final int _cursorIndexOfSourceName = _cursor.getColumnIndexOrThrow("sourceName");
            final int _cursorIndexOfSourceUri = _cursor.getColumnIndexOrThrow("sourceUri");
            // Returns an empty list, not null, when the news table is empty; columns stored as
            // NULL come back as null strings.
            final List<NewsDatum> _result = new ArrayList<NewsDatum>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final NewsDatum _item;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                final String _tmpContent;
                _tmpContent = _cursor.getString(_cursorIndexOfContent);
                final String _tmpTag;
                _tmpTag = _cursor.getString(_cursorIndexOfTag);
                final String _tmpSourceName;
                _tmpSourceName = _cursor.getString(_cursorIndexOfSourceName);
                final String _tmpSourceUri;
                _tmpSourceUri = _cursor.getString(_cursorIndexOfSourceUri);
                _item = new NewsDatum(_tmpId, _tmpTitle, _tmpContent, _tmpTag, _tmpSourceName, _tmpSourceUri);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
