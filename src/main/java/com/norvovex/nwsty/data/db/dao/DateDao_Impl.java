/*
 * Stores and reads Date rows in the date table through Room helpers built once in the constructor.
 * Writes run inside a transaction, so a list insert or a clear either completes fully or leaves
 * the table as it was. getDates returns a Flowable that runs SELECT * FROM date when subscribed to
 * and again whenever Room reports a change to the date table. Each row is mapped to a Date.
 */
package com.norvovex.nwsty.data.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norvovex.nwsty.data.pojo.Date;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class DateDao_Impl implements DateDao {
    private final RoomDatabase db;

    /**
     * Inserts with nullif(?, 0): a Date whose id is 0 binds NULL, so AUTOINCREMENT picks the next
     * id. A nonzero id that is already present makes INSERT OR ABORT throw.
     */
    private final EntityInsertionAdapter insertionAdapter;

    /**
     * Deletes the row whose id matches; the Date's other fields are not used.
     */
    private final EntityDeletionOrUpdateAdapter deletionAdapter;

    /**
     * A statement reused across calls. Each acquire must be paired with a release, which
     * clearDates does in its finally block.
     */
    private final SharedSQLiteStatement clearStatement;

    public DateDao_Impl(final RoomDatabase _db) {
        this.db = _db;
        insertionAdapter = new EntityInsertionAdapter<Date>(_db) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `date`(`id`,`year`,`month`,`day`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final Date value) {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getYear());
                stmt.bindLong(3, value.getMonth());
                stmt.bindLong(4, value.getDay());
            }
        };
        deletionAdapter = new EntityDeletionOrUpdateAdapter<Date>(_db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `date` WHERE `id` = ?";
            }

            @Override
            protected void bind(final SupportSQLiteStatement stmt, final Date value) {
                stmt.bindLong(1, value.getId());
            }
        };
        clearStatement = new SharedSQLiteStatement(_db) {
            @Override
            public String createQuery() {
                return "DELETE FROM date";
            }
        };
    }

    @Override
    public void saveDates(final List<Date> dateList) {
        // Inserts the whole list in one transaction: if one element aborts, none of the list is
        // kept. An empty list writes nothing.
        db.beginTransaction();
        try {
            insertionAdapter.insert(dateList);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void clearDates() {
        final SupportSQLiteStatement _stmt = clearStatement.acquire();
        db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            // Released after endTransaction, so the compiled statement returns to the pool even
            // when the delete throws.
            clearStatement.release(_stmt);
        }
    }

    @Override
    public Flowable<List<Date>> getDates() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM date", 0);
        // Passing the table name lets Room rerun the callable after each committed write to date,
        // and the Flowable emits a fresh list each time.
        return RxRoom.createFlowable(db, new String[]{"date"}, new Callable<List<Date>>() {
            public List<Date> readDates() {
                final Cursor _cursor = db.query(_statement);
                try {
                    // getColumnIndexOrThrow throws if a column is missing from the result, so a
                    // schema mismatch fails here instead of reading the wrong columns.
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfYear = _cursor.getColumnIndexOrThrow("year");
                    final int _cursorIndexOfMonth = _cursor.getColumnIndexOrThrow("month");
                    final int _cursorIndexOfDay = _cursor.getColumnIndexOrThrow("day");
                    // Sized to the row count; an empty table yields an empty list, never null.
                    final List<Date> _result = new ArrayList<Date>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Date _item;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final int _tmpYear;
                        _tmpYear = _cursor.getInt(_cursorIndexOfYear);
                        final int _tmpMonth;
                        _tmpMonth = _cursor.getInt(_cursorIndexOfMonth);
                        final int _tmpDay;
                        _tmpDay = _cursor.getInt(_cursorIndexOfDay);
                        _item = new Date(_tmpId, _tmpYear, _tmpMonth, _tmpDay);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public List<Date> call() {
                return readDates();
            }

            @Override
            protected void finalize() {
                // The query is released only when the callable is finalized, because the Flowable
                // may run it many times.
                _statement.release();
            }
        });
    }
}
