/*
 * Keeps the lock state of launcher apps in a small SQLite table keyed by package name.
 * instanceCommLockInfoTable fills it from a launcher query without touching existing rows, and
 * getAllCommLockInfos reads it back for the list screen. lockCommApplication and
 * unlockCommApplication flip one row. isLockedPackageName is what LockService asks each time a new
 * app comes to the front. Every instance opens the same database file, so changes made through one
 * are seen by the others.
 */
package app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.modelapplock.CommLockInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The lock table: one row per launcher package, with its lock state and whether it is a system
 * app.
 */
public class CommLockInfoManager extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "commlockinfo.db";
    private static final String TABLE = "commlockinfo";
    private static final String PACKAGE_NAME = "packageName";
    private static final String IS_LOCKED = "isLocked";
    private static final String IS_SYS_APP = "isSysApp";

    /**
     * Kept for the PackageManager and this app's package name during the table fill.
     */
    private Context context;

    public CommLockInfoManager(Context context) {
        // Schema version 1. onUpgrade does nothing, so raising this number leaves the old table as
        // it is.
        super(context, DATABASE_NAME, null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // packageName is the primary key, so a package has at most one row; both flags are stored
        // as 0 or 1.
        db.execSQL("CREATE TABLE " + TABLE + " (" + PACKAGE_NAME + " TEXT PRIMARY KEY, "
                + IS_LOCKED + " INTEGER NOT NULL DEFAULT 0, " + IS_SYS_APP + " INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<CommLockInfo> getAllCommLockInfos() {
        List<CommLockInfo> commLockInfos = new ArrayList<>();
        // Sorted by package name, not by label. The entries have no ApplicationInfo or title yet;
        // MainAdapter needs the ApplicationInfo set before it shows them.
        Cursor cursor = getReadableDatabase().query(TABLE, null, null, null, null, null, PACKAGE_NAME);
        try {
            while (cursor.moveToNext()) {
                // A flag reads as true only when the stored value is exactly 1.
                commLockInfos.add(new CommLockInfo(cursor.getString(cursor.getColumnIndexOrThrow(PACKAGE_NAME)),
                        cursor.getInt(cursor.getColumnIndexOrThrow(IS_LOCKED)) == 1,
                        cursor.getInt(cursor.getColumnIndexOrThrow(IS_SYS_APP)) == 1));
            }
        } finally {
            cursor.close();
        }
        return commLockInfos;
    }

    /**
     * Adds a row for each package not in the table yet, unlocked; rows already there keep their
     * lock state. This app itself is left out. A package that is no longer installed throws
     * NameNotFoundException.
     */
    public void instanceCommLockInfoTable(List<ResolveInfo> resolveInfos) throws PackageManager.NameNotFoundException {
        PackageManager packageManager = context.getPackageManager();
        SQLiteDatabase db = getWritableDatabase();
        for (ResolveInfo resolveInfo : resolveInfos) {
            String packageName = resolveInfo.activityInfo.packageName;
            // This app never gets a row, so isLockedPackageName always reports it unlocked.
            if (packageName.equals(context.getPackageName())) {
                continue;
            }
            // If this throws partway through, the rows already inserted stay, since the loop runs
            // without a transaction.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            ContentValues values = new ContentValues();
            values.put(PACKAGE_NAME, packageName);
            values.put(IS_LOCKED, 0);
            if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                values.put(IS_SYS_APP, 1);
            } else {
                values.put(IS_SYS_APP, 0);
            }
            // CONFLICT_IGNORE leaves an existing row untouched, lock state included. An app with
            // two launcher activities appears twice in the list; the first insert adds its row and
            // the second is skipped.
            db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
        }
    }

    public void deleteCommLockInfoTable(List<CommLockInfo> commLockInfos) {
        SQLiteDatabase db = getWritableDatabase();
        for (CommLockInfo commLockInfo : commLockInfos) {
            // Matches by package name only; a package with no row is skipped without error.
            db.delete(TABLE, PACKAGE_NAME + " = ?", new String[]{commLockInfo.getPackageName()});
        }
    }

    public void lockCommApplication(String packageName) {
        setLocked(packageName, true);
    }

    public void unlockCommApplication(String packageName) {
        setLocked(packageName, false);
    }

    private void setLocked(String packageName, boolean locked) {
        ContentValues values = new ContentValues();
        if (locked) {
            values.put(IS_LOCKED, 1);
        } else {
            values.put(IS_LOCKED, 0);
        }
        // A package with no row updates nothing and raises no error, so only packages added by
        // instanceCommLockInfoTable can be locked.
        getWritableDatabase().update(TABLE, values, PACKAGE_NAME + " = ?", new String[]{packageName});
    }

    public boolean isLockedPackageName(String packageName) {
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{IS_LOCKED}, PACKAGE_NAME + " = ?",
                new String[]{packageName}, null, null, null);
        try {
            // A package with no row reads as unlocked.
            return cursor.moveToFirst() && cursor.getInt(0) == 1;
        } finally {
            cursor.close();
        }
    }
}
