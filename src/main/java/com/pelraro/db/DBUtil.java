/*
 * Wraps one writable SQLite database from SQLHelper behind a lazily created singleton, with
 * insert, update, delete and query helpers for the channel, fav_news and search tables.
 * insertFavNews(NewsEntity) works as a toggle. It scans fav_news for the same newsId, deletes that
 * row if found or inserts one otherwise, then shows a Toast and calls the registered
 * IOnInsertFavNews listener. close() releases the helper and the database and clears the
 * singleton, so the next getInstance opens them again.
 */
package com.pelraro.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.pelraro.bean.NewsEntity;
import com.pelraro.utils.NewsUtil;

public class DBUtil {

    private SQLHelper mSQLHelp;
    private SQLiteDatabase mSQLiteDatabase;
    /**
     * Shared instance; null until getInstance first runs and null again after close().
     */
    private static DBUtil mInstance;
    private IOnInsertFavNews iOnInsertFavNews;

    private Context mContext;

    /**
     * The database is opened here once, created or upgraded through SQLHelper, and every later
     * call reuses this connection.
     */
    private DBUtil(Context context) {
        mContext = context;
        mSQLHelp = new SQLHelper(context);
        mSQLiteDatabase = mSQLHelp.getWritableDatabase();
    }

    /**
     * Only the context passed on the first call is kept; later contexts are ignored until close()
     * resets the instance.
     */
    public static DBUtil getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DBUtil(context);
        }
        return mInstance;
    }

    /**
     * After this, calls on this same object hit the nulled fields and throw NullPointerException,
     * so callers must take a new object from getInstance.
     */
    public void close() {
        mSQLHelp.close();
        mSQLHelp = null;
        mSQLiteDatabase.close();
        mSQLiteDatabase = null;
        mInstance = null;
    }

    public void insertData(ContentValues values) {
        mSQLiteDatabase.insert("channel", null, values);
    }

    private void insertFavNews(ContentValues values) {
        mSQLiteDatabase.insert("fav_news", null, values);
    }

    public void setOnInsertFavNewsListener(IOnInsertFavNews iOnInsertFavNews) {
        this.iOnInsertFavNews = iOnInsertFavNews;
    }

    public void insertFavNews(NewsEntity newsEntity) {
        ContentValues values = NewsUtil.getNewsEntityContentValues(newsEntity);
        boolean isHas = false;
        // 避免重复插入相同项，先判断一遍
        Cursor cursor = DBUtil.getInstance(mContext).selecFavNewsData(null, null, null, null, null,
                null);
        try {
            // The scan reads every fav_news row with all columns and stops at the first newsId
            // match.
            while (cursor.moveToNext()) {
                int index = cursor.getColumnIndex("newsId");
                // If getNewsId() returns null and any row exists, unboxing throws; the empty catch
                // swallows it, isHas stays false, and the entity is inserted.
                if (newsEntity.getNewsId().intValue()== cursor.getInt(index)){
                    isHas = true;
                    break;
                }
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Example: if newsId 42 is already stored, the row is deleted with newsId=? and "42", a
        // deleted toast shows and onDelete() runs; otherwise the row is inserted and onInsert()
        // runs.
        if (isHas){
            String whereClause = "newsId=?";
            String whereArgs[] = { String.valueOf(newsEntity.getNewsId()) };
            deleteFavNewsData(whereClause, whereArgs);
            Toast.makeText(mContext, "删除成功", Toast.LENGTH_LONG).show();
            // setOnInsertFavNewsListener must be called first, or this throws NullPointerException
            // after the table has already changed.
            iOnInsertFavNews.onDelete();
        }else {
            insertFavNews(values);
            Toast.makeText(mContext, "收藏成功", Toast.LENGTH_LONG).show();
            iOnInsertFavNews.onInsert();
        }
    }

    public void insertSearchHistory(ContentValues values) {
        mSQLiteDatabase.insert("search", null, values);
    }

    public void updateData(ContentValues values, String whereClause, String whereArgs[]) {
        mSQLiteDatabase.update("channel", values, whereClause, whereArgs);
    }

    public void updateFavNewsData(ContentValues values, String whereClause, String whereArgs[]) {
        mSQLiteDatabase.update("fav_news", values, whereClause, whereArgs);
    }

    public void deleteData(String whereClause, String whereArgs[]) {
        mSQLiteDatabase.delete("channel", whereClause, whereArgs);
    }

    public void deleteSearchHistory(String whereClause, String whereArgs[]) {
        mSQLiteDatabase.delete("search", whereClause, whereArgs);
    }

    public void deleteFavNewsData(String whereClause, String whereArgs[]) {
        mSQLiteDatabase.delete("fav_news", whereClause, whereArgs);
    }

    /**
     * The select methods pass straight through to SQLiteDatabase.query; the caller owns the
     * returned Cursor and must close it.
     */
    public Cursor selectData(String columns[], String selection, String selectionXrgs[],
            String groupBy, String having, String orderBy) {
        Cursor cs = mSQLiteDatabase.query("channel", columns, selection, selectionXrgs, groupBy,
                having, orderBy);
        return cs;
    }

    public Cursor selecFavNewsData(String columns[], String selection, String selectionXrgs[],
            String groupBy, String having, String orderBy) {
        Cursor cs = mSQLiteDatabase.query("fav_news", columns, selection, selectionXrgs, groupBy,
                having, orderBy);
        return cs;
    }

    public Cursor selectSearchHistory(String columns[], String selection, String selectionXrgs[],
                                    String groupBy, String having, String orderBy) {
        Cursor cs = mSQLiteDatabase.query("search", columns, selection, selectionXrgs, groupBy,
                having, orderBy);
        return cs;
    }

    /**
     * Callback for the favourite toggle: onInsert fires after a row is added, onDelete after it is
     * removed.
     */
    public interface IOnInsertFavNews{
        public void onInsert();
        public void onDelete();
    }

}
